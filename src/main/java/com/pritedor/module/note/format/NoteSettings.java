/*
 * Saves and reads a first-use flag under key "first_use" in the "note_settings" preferences
 * through PreferenceUtils.
 */
package com.pritedor.module.note.format;

import com.pritedor.core.utils.PreferenceUtils;

public class NoteSettings {


  public static void setFirstUse(boolean isFirst) {
    PreferenceUtils.putBoolean("note_settings", "first_use", isFirst);
  }

  public static boolean isFirstUse() {
    return PreferenceUtils.getBoolean("note_settings", "first_use");
  }
}
