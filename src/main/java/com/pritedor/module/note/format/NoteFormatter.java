/*
 * Static helpers that change a NoteItem's text indent or a NoteStyle's formatting in place and
 * return the same object, so calls can be chained. Indent adds or removes a fixed eight-space
 * prefix and moves the stored cursor position with it. The style toggles flip 0/1 flags. Gravity
 * and color are stored as given, and text size changes only within limits.
 */
package com.pritedor.module.note.format;

import android.text.TextUtils;

import com.pritedor.data.bean.NoteStyle;
import com.pritedor.data.dao.bean.NoteItem;

public class NoteFormatter {

  /**
   * Returns null for a null item. Example: content "abc" with focursPosition 2 becomes "
   * abc" with position 10. Empty or null content becomes "" with position 0, and no spaces are
   * added.
   */
  public static NoteItem indent(NoteItem noteItem) {
    if (noteItem == null) {
      return null;
    }

    int focursPosition;
    if (TextUtils.isEmpty(noteItem.content)) {
      noteItem.content = "";
      focursPosition = 0;
    } else {

      noteItem.content = "        " + noteItem.content;
      focursPosition = noteItem.focursPosition + 8;
    }

    noteItem.focursPosition = focursPosition;

    return noteItem;
  }

  public static NoteItem unindent(NoteItem noteItem) {
    if (noteItem == null) {
      return null;
    }

    if (TextUtils.isEmpty(noteItem.content)) {
      noteItem.content = "";
      noteItem.focursPosition = 0;
    } else if (noteItem.content.startsWith("        ")) {
      noteItem.content = noteItem.content.substring(8);
      noteItem.focursPosition -= 8;
      // Clamps the cursor so it never goes negative. Example: position 3 minus 8 gives -5, which
      // becomes 0.
      if (noteItem.focursPosition < 0) {
        noteItem.focursPosition = 0;
      }
    }

    return noteItem;
  }

  /**
   * noteStyle must be non-null. (t + 1) % 2 maps 0 to 1 and 1 to 0, and the other three toggles
   * work the same way.
   */
  public static NoteStyle toggleBold(NoteStyle noteStyle) {

    int t = noteStyle.bold;

    t = (t + 1) % 2;

    noteStyle.bold = t;

    return noteStyle;
  }

  public static NoteStyle toggleItalic(NoteStyle noteStyle) {

    int t = noteStyle.italic;

    t = (t + 1) % 2;

    noteStyle.italic = t;

    return noteStyle;
  }

  public static NoteStyle toggleUnderline(NoteStyle noteStyle) {

    int t = noteStyle.underline;

    t = (t + 1) % 2;

    noteStyle.underline = t;

    return noteStyle;
  }

  public static NoteStyle toggleStrikeThrough(NoteStyle noteStyle) {

    int t = noteStyle.strikeThrough;

    t = (t + 1) % 2;

    noteStyle.strikeThrough = t;

    return noteStyle;
  }

  public static NoteStyle setTextGravity(NoteStyle noteStyle, int gravity) {

    noteStyle.textGravity = gravity;

    return noteStyle;
  }

  public static NoteStyle adjustTextSize(NoteStyle noteStyle, int size) {


    // The step is applied only when shrinking from above 9 or growing from below 40. Example: size
    // 10 with -1 becomes 9, and a second -1 is then ignored.
    if ((size < 0 && noteStyle.textSize > 9)
        || (size > 0 && noteStyle.textSize < 40)) {
      noteStyle.textSize += size;
    }

    return noteStyle;
  }

  public static NoteStyle setTextColor(NoteStyle noteStyle, String color) {

    noteStyle.textColor = color;

    return noteStyle;
  }
}
