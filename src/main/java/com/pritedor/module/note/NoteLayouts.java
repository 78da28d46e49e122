/*
 * Gives fixed names to this module's layout ids, each copied from R.layout.
 */
package com.pritedor.module.note;

/**
 * Layout ids of the note module.
 */
public final class NoteLayouts {

  /**
   * Each field has the same name as its layout file, so renaming a layout also means renaming its
   * field here.
   */
  public static final int note_item_note_provider = R.layout.note_item_note_provider;
  public static final int note_provider_note_header = R.layout.note_provider_note_header;
  public static final int note_provider_note_item_header = R.layout.note_provider_note_item_header;
  public static final int note_provider_note_empty = R.layout.note_provider_note_empty;
  public static final int note_provider_note_editimage = R.layout.note_provider_note_editimage;
  public static final int note_provider_note_edittext = R.layout.note_provider_note_edittext;
  public static final int note_popupwindow = R.layout.note_popupwindow;
}
