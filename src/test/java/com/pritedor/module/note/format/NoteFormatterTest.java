package com.pritedor.module.note.format;

import static org.junit.Assert.*;

import com.pritedor.data.bean.NoteStyle;
import com.pritedor.data.dao.bean.NoteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteFormatterTest {

  /**
   * Returns the content and cursor joined by a bar, after one indent or unindent of a note item.
   */
  private static String shift(boolean in, String content, int cursor) {
    NoteItem i = new NoteItem();
    i.content = content;
    i.focursPosition = cursor;
    i = in ? NoteFormatter.indent(i) : NoteFormatter.unindent(i);
    return i.content + "|" + i.focursPosition;
  }

  @Test
  public void indentsAndUnindents() {
    // Indent adds eight spaces and moves the cursor from 1 to 9, and null content becomes empty
    // with cursor 0. Unindent removes eight spaces, clamping cursor 3 to 0, and leaves fewer than
    // eight leading spaces alone.
    assertEquals("        ab|9", shift(true, "ab", 1));
    assertEquals("|0", shift(true, null, 5));
    assertEquals("ab|0", shift(false, "        ab", 3));
    assertEquals("  ab|1", shift(false, "  ab", 1));
  }

  @Test
  public void stylesToggleAndStayInBounds() {
    NoteStyle s = new NoteStyle();
    NoteFormatter.toggleBold(NoteFormatter.toggleItalic(s));
    NoteFormatter.toggleUnderline(NoteFormatter.toggleStrikeThrough(s));
    // Each toggle flips a 0/1 flag and returns the style, so calls can be chained.
    assertEquals(4, s.bold + s.italic + s.underline + s.strikeThrough);
    assertEquals(0, NoteFormatter.toggleBold(s).bold);
    s.textSize = 10;
    // Text size is held between 9 and 40: from 10, two steps down reach only 9, and from 39, two
    // steps up reach only 40.
    NoteFormatter.adjustTextSize(NoteFormatter.adjustTextSize(s, -1), -1);
    assertEquals(9, s.textSize);
    s.textSize = 39;
    NoteFormatter.adjustTextSize(NoteFormatter.adjustTextSize(s, 1), 1);
    assertEquals(40, s.textSize);
    assertEquals(2, NoteFormatter.setTextGravity(s, 2).textGravity);
    assertEquals("#f00", NoteFormatter.setTextColor(s, "#f00").textColor);
  }
}
