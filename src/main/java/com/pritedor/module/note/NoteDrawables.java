package com.pritedor.module.note;

/**
 * Drawable ids of the note module.
 */
public final class NoteDrawables {

  public static final int note_bg_default_image = R.drawable.note_bg_default_image;
}
