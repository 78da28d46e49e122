/*
 * Serves DecDay rows from the greenDAO session that DBManager hands out when the repository is
 * constructed. loadAll queries inside an Observable that subscribes on the io scheduler and
 * delivers on the Android main thread, emitting one ResponseBean with code 0, an empty message and
 * the rows in OrderNum order, then completing. Every other method runs synchronously on the
 * caller's thread.
 */
package app.data.repository.impl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.data.repository.DecDayRepository;

import com.pritedor.data.bean.ResponseBean;
import com.pritedor.data.dao.DaoSession;
import com.pritedor.data.dao.DecDayDao;
import com.pritedor.data.dao.bean.DecDay;
import com.pritedor.data.dao.db.DBManager;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DecDayRepositoryImpl implements DecDayRepository {

    private DaoSession daoSession = DBManager.getInstance().getDaoSession();

    @Override
    public long insert(DecDay item) {
        // insertOrReplace overwrites a row that already has the entity's key instead of failing,
        // so this also serves as a save; the returned value is the row id.
        return daoSession.getDecDayDao().insertOrReplace(item);
    }

    @Override
    public Observable<ResponseBean<List<DecDay>>> loadAll() {
        return Observable.create(new ObservableOnSubscribe<ResponseBean<List<DecDay>>>() {
            @Override
            public void subscribe(ObservableEmitter<ResponseBean<List<DecDay>>> e) {
                List<DecDay> items = new ArrayList<>();
                QueryBuilder<DecDay> query = daoSession.getDecDayDao()
                        .queryBuilder();
                // Only OrderNum orders the rows; rows with equal OrderNum come back in whatever
                // order SQLite returns them.
                query.orderAsc(DecDayDao.Properties.OrderNum);
                List<DecDay> result = query.list();
                // The emitted list is always the one created above, so subscribers get an empty
                // list rather than null when there are no rows.
                if (result != null) {
                    items.addAll(result);
                }
                e.onNext(new ResponseBean<>(0, "", items));
                e.onComplete();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void deleteById(Long id) {
        // Deletes by primary key; an id with no row deletes nothing.
        daoSession.getDecDayDao().deleteByKey(id);

    }

    @Override
    public DecDay findById(Long id) {
        QueryBuilder<DecDay> query = daoSession.getDecDayDao()
                .queryBuilder();
        query.where(DecDayDao.Properties.Id.eq(id));
        // Null when no row has this id.
        return query.unique();
    }

    @Override
    public void update(DecDay item) {
        daoSession.getDecDayDao().update(item);

    }
}
