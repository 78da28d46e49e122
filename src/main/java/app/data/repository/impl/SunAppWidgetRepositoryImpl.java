/*
 * Stores SunAppWidget rows through the greenDAO session that DBManager hands out when the
 * repository is constructed. Every method runs synchronously on the caller's thread. Rows are
 * matched by SourceId, Type or WidgetId, and the list queries copy their results into a new list
 * so callers never receive null.
 */
package app.data.repository.impl;

import app.data.repository.SunAppWidgetRepository;

import com.pritedor.data.dao.DaoSession;
import com.pritedor.data.dao.SunAppWidgetDao;
import com.pritedor.data.dao.bean.SunAppWidget;
import com.pritedor.data.dao.db.DBManager;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class SunAppWidgetRepositoryImpl implements SunAppWidgetRepository {

    private DaoSession daoSession = DBManager.getInstance().getDaoSession();

    @Override
    public long insertWidget(SunAppWidget item) {

        // Plain insert rather than insertOrReplace, so an entity whose key is already stored makes
        // the insert fail instead of overwriting the row; the row id is returned.
        return daoSession.getSunAppWidgetDao().insert(item);
    }

    @Override
    public List<SunAppWidget> findBySourceAndType(long sourceId, int type) {
        List<SunAppWidget> items = new ArrayList<>();
        QueryBuilder<SunAppWidget> query = daoSession.getSunAppWidgetDao()
                .queryBuilder();
        // The two conditions are joined with AND: a row must have both this source id and this
        // type.
        query.where(SunAppWidgetDao.Properties.SourceId.eq(sourceId)
                , SunAppWidgetDao.Properties.Type.eq(type)
        );

        List<SunAppWidget> result = query.list();
        if (result != null) {
            items.addAll(result);
        }
        return items;
    }

    @Override
    public List<SunAppWidget> findBySourceAndTypes(long sourceId, Integer... type) {
        List<SunAppWidget> items = new ArrayList<>();
        QueryBuilder<SunAppWidget> query = daoSession.getSunAppWidgetDao()
                .queryBuilder();
        // Type must be one of the given values; passing 2 and 5 matches rows of type 2 or 5 that
        // also have this source id.
        query.where(SunAppWidgetDao.Properties.SourceId.eq(sourceId)
                , SunAppWidgetDao.Properties.Type.in(type)
        );

        List<SunAppWidget> result = query.list();
        if (result != null) {
            items.addAll(result);
        }
        return items;
    }

    @Override
    public List<SunAppWidget> findByTypes(Integer... type) {
        List<SunAppWidget> items = new ArrayList<>();
        QueryBuilder<SunAppWidget> query = daoSession.getSunAppWidgetDao()
                .queryBuilder();
        // Matches rows of any listed type, whatever their source.
        query.where(SunAppWidgetDao.Properties.Type.in(type)
        );

        List<SunAppWidget> result = query.list();
        if (result != null) {
            items.addAll(result);
        }
        return items;
    }

    @Override
    public void deleteByWidgetId(int widgetId) {
        QueryBuilder<SunAppWidget> query = daoSession.getSunAppWidgetDao().queryBuilder();
        query.where(SunAppWidgetDao.Properties.WidgetId.eq(widgetId));
        // Deletes every row with this widget id in one statement; instances already loaded in the
        // session stay in its cache.
        query.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Override
    public List<SunAppWidget> findByType(int type) {
        List<SunAppWidget> items = new ArrayList<>();
        QueryBuilder<SunAppWidget> query = daoSession.getSunAppWidgetDao().queryBuilder();
        query.where(SunAppWidgetDao.Properties.Type.eq(type));

        List<SunAppWidget> result = query.list();
        if (result != null) {
            items.addAll(result);
        }
        return items;
    }

    @Override
    public SunAppWidget findByWidgetId(int id) {
        QueryBuilder<SunAppWidget> query = daoSession.getSunAppWidgetDao()
                .queryBuilder();
        query.where(SunAppWidgetDao.Properties.WidgetId.eq(id));
        // Null when no row has this widget id; greenDAO throws if several rows share it.
        return query.unique();
    }

}
