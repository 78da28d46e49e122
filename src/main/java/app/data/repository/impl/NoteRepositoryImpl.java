package app.data.repository.impl;

import c.a.m;
import c.a.n;
import c.a.o;

import app.data.repository.NoteRepository;

import com.pritedor.data.bean.ResponseBean;
import com.pritedor.data.dao.DaoSession;
import com.pritedor.data.dao.NoteDao;
import com.pritedor.data.dao.NoteGroupDao;
import com.pritedor.data.dao.NoteItemDao;
import com.pritedor.data.dao.bean.Note;
import com.pritedor.data.dao.bean.NoteGroup;
import com.pritedor.data.dao.bean.NoteItem;
import com.pritedor.data.dao.db.DBManager;

import i.a.a.l.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Notes, groups and items live in separate tables; items point at their note through NoteId.
 */
public class NoteRepositoryImpl implements NoteRepository {

    private DaoSession daoSession = DBManager.getInstance().getDaoSession();

    @Override
    public m<ResponseBean<List<Note>>> loadPage(int page, int pageSize) {
        return m.a(new o<ResponseBean<List<Note>>>() {
            @Override
            public void a(n<ResponseBean<List<Note>>> e) {
                // page is 1-based: page 3 with pageSize 20 gives offset 40. Page 0 gives a
                // negative offset.
                int offset = (page - 1) * pageSize;

                List<Note> datas = new ArrayList<>();
                g_2<Note> query = daoSession.getNoteDao()
                        .queryBuilder();
                query.a(NoteDao.Properties.Status.a(0));
                query.b(NoteDao.Properties.CreateDate);
                query.b(offset);
                query.a(pageSize);
                List<Note> result = query.c();
                if (result != null) {
                    datas.addAll(result);
                }
                // Emits once with a list that is never null, then completes.
                e.onNext(new ResponseBean<>(0, "", datas));
                e.onComplete();
            }

        }).b(c.a.f0.b_2.b()).a(c.a.x.b.a_2.a());
    }

    @Override
    public Long insertNote(Note note) {
        // insertOrReplace overwrites a row with the same key and returns the row id; the two
        // inserts below work the same way.
        return daoSession.getNoteDao().insertOrReplace(note);
    }

    @Override
    public Long insertGroup(NoteGroup item) {
        return daoSession.getNoteGroupDao().insertOrReplace(item);
    }

    @Override
    public Long insertItem(NoteItem item) {
        return daoSession.getNoteItemDao().insertOrReplace(item);
    }

    @Override
    public List<NoteGroup> loadGroups() {
        List<NoteGroup> datas = new ArrayList<>();
        g_2<NoteGroup> query = daoSession.getNoteGroupDao()
                .queryBuilder();
        query.b(NoteGroupDao.Properties.CreateDate);
        query.a(1);
        List<NoteGroup> result = query.c();
        datas.addAll(result);
        return datas;
    }

    @Override
    public void deleteItemsByNoteId(Long id) {
        // Removes only the note's items; the note row itself stays.
        g_2<NoteItem> query = daoSession.getNoteItemDao()
                .queryBuilder();
        query.a(NoteItemDao.Properties.NoteId.a(id));
        query.b().b();
    }

    @Override
    public List<NoteItem> findItemsByNoteId(Long id) {
        g_2<NoteItem> query = daoSession.getNoteItemDao()
                .queryBuilder();
        query.a(NoteItemDao.Properties.NoteId.a(id));
        List<NoteItem> items = query.c();
        // Callers always get a list, never null.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    @Override
    public void updateNote(Note item) {
        daoSession.getNoteDao().update(item);
    }

    @Override
    public Note findNote(Long id) {
        g_2<Note> query = daoSession.getNoteDao()
                .queryBuilder();
        query.a(NoteDao.Properties.Id.a(id));
        return query.d();
    }

    @Override
    public void deleteNote(Long id) {
        // The note goes before its items. If the item delete throws, those items remain without
        // their note.
        daoSession.getNoteDao().deleteByKey(id);
        deleteItemsByNoteId(id);
    }

    @Override
    public NoteItem findPendingItem(Long id) {
        g_2<NoteItem> query = daoSession.getNoteItemDao()
                .queryBuilder();
        query.a(NoteItemDao.Properties.NoteId.a(id), NoteItemDao.Properties.Type.a(1), NoteItemDao.Properties.Sync.a(1));
        query.a(NoteItemDao.Properties.Id);
        query.a(1);
        List<NoteItem> item = query.c();
        // Returns the first match only, or null when there is none.
        if (item != null && item.size() > 0) {
            return item.get(0);
        }
        return null;
    }

}
