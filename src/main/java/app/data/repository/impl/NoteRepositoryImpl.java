/*
 * Stores notes, note groups and note items through the greenDAO session that DBManager hands out
 * when the repository is constructed. Items point back to their note by NoteId, so item lookups
 * and deletes go by the owning note's id and deleteNote removes both levels. loadPage is the only
 * asynchronous method: it queries inside an Observable that subscribes on the io scheduler and
 * delivers on the Android main thread, while the rest block the caller.
 */
package app.data.repository.impl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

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

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class NoteRepositoryImpl implements NoteRepository {

    private DaoSession daoSession = DBManager.getInstance().getDaoSession();

    @Override
    public Observable<ResponseBean<List<Note>>> loadPage(int page, int pageSize) {
        return Observable.create(new ObservableOnSubscribe<ResponseBean<List<Note>>>() {
            @Override
            public void subscribe(ObservableEmitter<ResponseBean<List<Note>>> e) {
                // Pages count from 1: page 3 with pageSize 20 gives offset 40, so rows 41 to 60 of
                // the ordered result are returned.
                int offset = (page - 1) * pageSize;

                List<Note> datas = new ArrayList<>();
                QueryBuilder<Note> query = daoSession.getNoteDao()
                        .queryBuilder();
                // Only notes whose Status is 0 are listed.
                query.where(NoteDao.Properties.Status.eq(0));
                // Newest CreateDate first, so page 1 holds the most recent notes.
                query.orderDesc(NoteDao.Properties.CreateDate);
                query.offset(offset);
                // The limit equals the page size, so a returned list shorter than pageSize means
                // there are no further pages.
                query.limit(pageSize);
                List<Note> result = query.list();
                if (result != null) {
                    datas.addAll(result);
                }
                e.onNext(new ResponseBean<>(0, "", datas));
                e.onComplete();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Long insertNote(Note note) {
        // insertOrReplace overwrites an existing note with the same key, so this both creates and
        // saves; the row id is returned.
        return daoSession.getNoteDao().insertOrReplace(note);
    }

    @Override
    public Long insertGroup(NoteGroup item) {
        // Same replace-on-key behavior as insertNote, for groups.
        return daoSession.getNoteGroupDao().insertOrReplace(item);
    }

    @Override
    public Long insertItem(NoteItem item) {
        // Same replace-on-key behavior as insertNote, for items.
        return daoSession.getNoteItemDao().insertOrReplace(item);
    }

    @Override
    public List<NoteGroup> loadGroups() {
        List<NoteGroup> datas = new ArrayList<>();
        QueryBuilder<NoteGroup> query = daoSession.getNoteGroupDao()
                .queryBuilder();
        // Groups are listed newest CreateDate first.
        query.orderDesc(NoteGroupDao.Properties.CreateDate);
        List<NoteGroup> result = query.list();
        datas.addAll(result);
        return datas;
    }

    @Override
    public void deleteItemsByNoteId(Long id) {
        QueryBuilder<NoteItem> query = daoSession.getNoteItemDao()
                .queryBuilder();
        query.where(NoteItemDao.Properties.NoteId.eq(id));
        // Runs one SQL DELETE for every item of the note; item objects already loaded in the
        // session stay in its cache and are not detached.
        query.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public List<NoteItem> findItemsByNoteId(Long id) {
        QueryBuilder<NoteItem> query = daoSession.getNoteItemDao()
                .queryBuilder();
        query.where(NoteItemDao.Properties.NoteId.eq(id));
        List<NoteItem> items = query.list();
        // Callers always get a list, empty when the note has no items.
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
        QueryBuilder<Note> query = daoSession.getNoteDao()
                .queryBuilder();
        query.where(NoteDao.Properties.Id.eq(id));
        return query.unique();
    }

    @Override
    public void deleteNote(Long id) {
        // The note row goes first, then its items; the two deletes are separate statements with no
        // transaction around them.
        daoSession.getNoteDao().deleteByKey(id);
        deleteItemsByNoteId(id);
    }

    @Override
    public NoteItem findPendingItem(Long id) {
        QueryBuilder<NoteItem> query = daoSession.getNoteItemDao()
                .queryBuilder();
        // All three conditions must hold: the item belongs to the note, its Type is 1 and its Sync
        // is 1.
        query.where(NoteItemDao.Properties.NoteId.eq(id), NoteItemDao.Properties.Type.eq(1), NoteItemDao.Properties.Sync.eq(1));
        // Ordering by id with a limit of 1 picks the matching item with the lowest id.
        query.orderAsc(NoteItemDao.Properties.Id);
        query.limit(1);
        List<NoteItem> item = query.list();
        // Null when no item matches.
        if (item != null && item.size() > 0) {
            return item.get(0);
        }
        return null;
    }

}
