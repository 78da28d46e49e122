package app.data.repository.impl;

import c.a.m;
import c.a.n;
import c.a.o;

import app.data.repository.DecDayRepository;

import com.pritedor.data.bean.ResponseBean;
import com.pritedor.data.dao.DaoSession;
import com.pritedor.data.dao.DecDayDao;
import com.pritedor.data.dao.bean.DecDay;
import com.pritedor.data.dao.db.DBManager;

import i.a.a.l.g_2;

import java.util.ArrayList;
import java.util.List;

public class DecDayRepositoryImpl implements DecDayRepository {

    /**
     * The session is fetched once, when the repository is built.
     */
    private DaoSession daoSession = DBManager.getInstance().getDaoSession();

    @Override
    public long insert(DecDay item) {
        // insertOrReplace overwrites a row with the same key instead of failing, and returns the
        // row id.
        return daoSession.getDecDayDao().insertOrReplace(item);
    }

    @Override
    public m<ResponseBean<List<DecDay>>> loadAll() {
        // Emits one ResponseBean holding the list, empty rather than null, then completes.
        return m.a(new o<ResponseBean<List<DecDay>>>() {
            @Override
            public void a(n<ResponseBean<List<DecDay>>> e) {
                List<DecDay> items = new ArrayList<>();
                g_2<DecDay> query = daoSession.getDecDayDao()
                        .queryBuilder();
                query.a(DecDayDao.Properties.OrderNum);
                List<DecDay> result = query.c();
                if (result != null) {
                    items.addAll(result);
                }
                e.onNext(new ResponseBean<>(0, "", items));
                e.onComplete();
            }

        }).b(c.a.f0.b_2.b()).a(c.a.x.b.a_2.a());
    }


    @Override
    public void deleteById(Long id) {
        // A key with no row leaves the table unchanged.
        daoSession.getDecDayDao().deleteByKey(id);

    }

    @Override
    public DecDay findById(Long id) {
        g_2<DecDay> query = daoSession.getDecDayDao()
                .queryBuilder();
        query.a(DecDayDao.Properties.Id.a(id));
        return query.d();
    }

    @Override
    public void update(DecDay item) {
        // The row is matched by the entity's key.
        daoSession.getDecDayDao().update(item);

    }
}
