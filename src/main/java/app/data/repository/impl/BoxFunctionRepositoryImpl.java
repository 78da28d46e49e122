/*
 * Serves BoxFunction rows from the greenDAO session that DBManager hands out when the repository
 * is constructed. loadAll runs its query inside an Observable that subscribes on the io scheduler
 * and delivers on the Android main thread, emitting one ResponseBean with code 0, an empty message
 * and the rows, then completing. The lookups and the update run synchronously on the caller's
 * thread, so they block it for the length of the database call.
 */
package app.data.repository.impl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.data.repository.BoxFunctionRepository;

import com.pritedor.data.bean.ResponseBean;
import com.pritedor.data.dao.BoxFunctionDao;
import com.pritedor.data.dao.DaoSession;
import com.pritedor.data.dao.bean.BoxFunction;
import com.pritedor.data.dao.db.DBManager;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class BoxFunctionRepositoryImpl implements BoxFunctionRepository {

    /**
     * Taken once at construction; every method of this instance queries through this one session.
     */
    private DaoSession daoSession = DBManager.getInstance().getDaoSession();

    @Override
    public Observable<ResponseBean<List<BoxFunction>>> loadAll() {
        return Observable.create(new ObservableOnSubscribe<ResponseBean<List<BoxFunction>>>() {
            @Override
            public void subscribe(ObservableEmitter<ResponseBean<List<BoxFunction>>> e) {
                // The query runs only when something subscribes, so each subscription reads the
                // table afresh.
                List<BoxFunction> items = new ArrayList<>();
                QueryBuilder<BoxFunction> query = daoSession.getBoxFunctionDao()
                        .queryBuilder();
                // Ascending by Active, then by OrderNum among rows with equal Active.
                query.orderAsc(BoxFunctionDao.Properties.Active, BoxFunctionDao.Properties.OrderNum);
                List<BoxFunction> result = query.list();
                // Copying into the list created here means the emitted list is never null, just
                // empty when the table has no rows.
                if (result != null) {
                    items.addAll(result);
                }
                e.onNext(new ResponseBean<>(0, "", items));
                e.onComplete();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public BoxFunction findByType(int type) {
        QueryBuilder<BoxFunction> query = daoSession.getBoxFunctionDao()
                .queryBuilder();
        query.where(BoxFunctionDao.Properties.Type.eq(type));
        // Yields null when no row has this type; greenDAO throws if several rows share it.
        return query.unique();
    }

    @Override
    public BoxFunction findById(long id) {
        QueryBuilder<BoxFunction> query = daoSession.getBoxFunctionDao()
                .queryBuilder();
        query.where(BoxFunctionDao.Properties.Id.eq(id));
        return query.unique();
    }

    @Override
    public void update(BoxFunction item) {
        // The row is found by the entity's primary key and all its columns are overwritten.
        daoSession.getBoxFunctionDao().update(item);
    }

}
