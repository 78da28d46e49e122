/*
 * Tests NoteRepositoryImpl: paged note loading, group listing, item lookup including the
 * pending-item search, note deletion removing its items, and which NoteItem fields survive a store
 * and reload. The helpers insert through the repository under test. The note and group dates
 * differ only in the day digit, so string order matches date order.
 */
package app.data.repository.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pritedor.data.bean.NoteStyle;
import com.pritedor.data.dao.bean.Note;
import com.pritedor.data.dao.bean.NoteGroup;
import com.pritedor.data.dao.bean.NoteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteRepositoryImplTest {

    private final NoteRepositoryImpl repo = new NoteRepositoryImpl();

    private String page(int page) throws InterruptedException {
        StringBuilder s = new StringBuilder();
        for (Note note : Rx.first(repo.loadPage(page, 2)).getData()) {
            s.append(note.content);
        }
        return s.toString();
    }

    /**
     * day must be 1 to 9, because it is appended after a fixed "0".
     */
    private Long note(String content, int day, int status) {
        Note note = new Note();
        note.content = content;
        note.createDate = "2024-01-0" + day + " 10:00:00";
        note.status = status;
        return repo.insertNote(note);
    }

    private NoteItem item(Long noteId, int type, int sync) {
        NoteItem item = new NoteItem();
        item.noteId = noteId;
        item.type = type;
        item.sync = sync;
        item.content = "i" + type + sync;
        repo.insertItem(item);
        return item;
    }

    @Test
    public void loadPageIsOneBasedNewestFirstLiveOnly() throws Exception {
        note("b", 2, 0);
        note("d", 4, 0);
        note("x", 9, 1);
        note("a", 1, 0);
        note("e", 5, 0);
        note("c", 3, 0);
        // Note "x" has status 1 and is left out even though it is newest. The other five, newest
        // first, are e d c b a. With a page size of 2, page 1 is the first page, giving "ed",
        // "cb", "a", then an empty page.
        assertEquals("ed", page(1));
        assertEquals("cb", page(2));
        assertEquals("a", page(3));
        assertEquals("", page(4));
    }

    @Test
    public void loadGroupsReturnsEveryGroupNewestFirst() {
        for (int day = 1; day <= 3; day++) {
            NoteGroup group = new NoteGroup();
            group.createDate = "2024-01-0" + day + " 10:00:00";
            repo.insertGroup(group);
        }
        StringBuilder dates = new StringBuilder();
        for (NoteGroup group : repo.loadGroups()) {
            // Index 9 of the date string is the day's digit, so "321" means newest first.
            dates.append(group.createDate.charAt(9));
        }
        assertEquals("321", dates.toString());
    }

    @Test
    public void itemsPendingItemAndDelete() {
        Long a = note("a", 1, 0);
        Long b = note("b", 2, 0);
        item(a, 0, 1);
        item(a, 1, 0);
        NoteItem pending = item(a, 1, 1);
        item(a, 1, 1);
        item(b, 0, 1);
        // Of a's items, only the two with type 1 and sync 1 can match; the test expects the
        // earlier-inserted one. Note b has only a type 0 item, so it has no pending item.
        assertEquals(pending.id, repo.findPendingItem(a).id);
        assertNull(repo.findPendingItem(b));

        repo.deleteNote(a);
        assertNull(repo.findNote(a));
        // Deleting a note also removes its items but leaves other notes' items. An unknown note id
        // gives an empty list, not null.
        assertTrue(repo.findItemsByNoteId(a).isEmpty());
        assertEquals(1, repo.findItemsByNoteId(b).size());
        assertTrue(repo.findItemsByNoteId(99L).isEmpty());
    }

    @Test
    public void noteStyleIsStoredFocusIsNot() {
        // No note with id 1 is inserted in this test, so the item is stored without a note row.
        NoteItem item = item(1L, 0, 0);
        item.noteStyle = new NoteStyle();
        item.noteStyle.bold = 1;
        item.noteStyle.textGravity = 2;
        item.noteStyle.textColor = "#ff0000";
        item.isFocurs = true;
        repo.insertItem(item);
        Rx.session();
        NoteItem back = new NoteRepositoryImpl().findItemsByNoteId(1L).get(0);
        assertEquals(1, back.noteStyle.bold);
        assertEquals(2, back.noteStyle.textGravity);
        assertEquals("#ff0000", back.noteStyle.textColor);
        // textSize was never set here, yet it reads back as 16, which is the value a stored style
        // gets by default.
        assertEquals(16, back.noteStyle.textSize);
        // isFocurs was set to true but reads back false, so it is not persisted.
        assertFalse(back.isFocurs);
    }
}
