package app.data.repository.impl;

import c.a.m;
import c.a.n;
import c.a.o;

import app.data.repository.BoxFunctionRepository;

import com.pritedor.data.bean.ResponseBean;
import com.pritedor.data.dao.BoxFunctionDao;
import com.pritedor.data.dao.DaoSession;
import com.pritedor.data.dao.bean.BoxFunction;
import com.pritedor.data.dao.db.DBManager;

import i.a.a.l.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and updates BoxFunction rows through the greenDAO session.
 */
public class BoxFunctionRepositoryImpl implements BoxFunctionRepository {

    /**
     * The session is fetched once, when the repository is built.
     */
    private DaoSession daoSession = DBManager.getInstance().getDaoSession();

    @Override
    public m<ResponseBean<List<BoxFunction>>> loadAll() {
        // Emits one ResponseBean made from 0, an empty string and the list, then completes.
        return m.a(new o<ResponseBean<List<BoxFunction>>>() {
            @Override
            public void a(n<ResponseBean<List<BoxFunction>>> e) {
                List<BoxFunction> items = new ArrayList<>();
                g_2<BoxFunction> query = daoSession.getBoxFunctionDao()
                        .queryBuilder();
                query.a(BoxFunctionDao.Properties.Active, BoxFunctionDao.Properties.OrderNum);
                List<BoxFunction> result = query.c();
                // A null query result becomes an empty list, so subscribers never receive null.
                if (result != null) {
                    items.addAll(result);
                }
                e.onNext(new ResponseBean<>(0, "", items));
                e.onComplete();
            }

        }).b(c.a.f0.b_2.b()).a(c.a.x.b.a_2.a());
    }

    @Override
    public BoxFunction findByType(int type) {
        g_2<BoxFunction> query = daoSession.getBoxFunctionDao()
                .queryBuilder();
        query.a(BoxFunctionDao.Properties.Type.a(type));
        return query.d();
    }

    @Override
    public BoxFunction findById(long id) {
        g_2<BoxFunction> query = daoSession.getBoxFunctionDao()
                .queryBuilder();
        query.a(BoxFunctionDao.Properties.Id.a(id));
        return query.d();
    }

    @Override
    public void update(BoxFunction item) {
        // greenDAO matches the row by the entity's key, so the item must carry one.
        daoSession.getBoxFunctionDao().update(item);
    }

}
