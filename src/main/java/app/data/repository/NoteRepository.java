/*
 * Declares storage access for notes and their groups and items: a paged asynchronous load of
 * notes, inserts of each kind returning the row id, group listing, item lookup and deletion by
 * owning note id, and update, lookup and deletion of a single note.
 */
package app.data.repository;

import io.reactivex.Observable;

import com.pritedor.data.bean.ResponseBean;
import com.pritedor.data.dao.bean.Note;
import com.pritedor.data.dao.bean.NoteGroup;
import com.pritedor.data.dao.bean.NoteItem;

import java.util.List;

public interface NoteRepository {

    Observable<ResponseBean<List<Note>>> loadPage(int page, int pageSize);

    Long insertNote(Note note);

    Long insertGroup(NoteGroup note);

    Long insertItem(NoteItem note);

    List<NoteGroup> loadGroups();

    void deleteItemsByNoteId(Long id);

    List<NoteItem> findItemsByNoteId(Long id);

    void updateNote(Note item);

    Note findNote(Long id);

    void deleteNote(Long id);

    NoteItem findPendingItem(Long id);
}
