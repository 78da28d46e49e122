package com.pritedor.module.note.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritedor.data.bean.NoteStyle;
import com.pritedor.data.dao.bean.NoteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteFormatterTest {

    private static NoteItem item(String content, int cursor) {
        NoteItem i = new NoteItem();
        i.content = content;
        i.focursPosition = cursor;
        return i;
    }

    @Test
    public void indentsAndUnindents() {
        NoteItem i = NoteFormatter.indent(item("ab", 1));
        assertEquals("        ab", i.content);
        assertEquals(9, i.focursPosition);
        i = NoteFormatter.unindent(item("        ab", 3));
        assertEquals("ab", i.content);
        assertEquals(0, i.focursPosition);
        assertEquals(1, NoteFormatter.unindent(item("  ab", 1)).focursPosition);
        assertEquals("  ab", NoteFormatter.unindent(item("  ab", 1)).content);
        i = NoteFormatter.indent(item(null, 5));
        assertEquals("", i.content);
        assertEquals(0, i.focursPosition);
    }

    @Test
    public void stylesToggleAndStayInBounds() {
        NoteStyle s = new NoteStyle();
        NoteFormatter.toggleBold(NoteFormatter.toggleItalic(s));
        NoteFormatter.toggleUnderline(NoteFormatter.toggleStrikeThrough(s));
        assertEquals(4, s.bold + s.italic + s.underline + s.strikeThrough);
        NoteFormatter.toggleBold(s);
        assertEquals(0, s.bold);
        s.textSize = 10;
        NoteFormatter.adjustTextSize(NoteFormatter.adjustTextSize(s, -1), -1);
        assertEquals(9, s.textSize);
        s.textSize = 39;
        NoteFormatter.adjustTextSize(NoteFormatter.adjustTextSize(s, 1), 1);
        assertEquals(40, s.textSize);
        assertEquals(2, NoteFormatter.setTextGravity(s, 2).textGravity);
        assertEquals("#ff0000", NoteFormatter.setTextColor(s, "#ff0000").textColor);
    }

    @Test
    public void firstUseFlagRoundTrip() {
        assertFalse(NoteSettings.isFirstUse());
        NoteSettings.setFirstUse(true);
        assertTrue(NoteSettings.isFirstUse());
        NoteSettings.setFirstUse(false);
        assertFalse(NoteSettings.isFirstUse());
    }
}
