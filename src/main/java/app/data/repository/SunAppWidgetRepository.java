/*
 * Declares storage access for SunAppWidget records: insertion, listing by source id with one or
 * several types, by several types or by one type, and lookup or deletion by widget id.
 */
package app.data.repository;

import com.pritedor.data.dao.bean.SunAppWidget;

import java.util.List;

public interface SunAppWidgetRepository {

    long insertWidget(SunAppWidget item);

    List<SunAppWidget> findBySourceAndType(long sourceId, int type);

    List<SunAppWidget> findBySourceAndTypes(long sourceId, Integer... types);

    List<SunAppWidget> findByTypes(Integer... types);

    void deleteByWidgetId(int widgetId);

    List<SunAppWidget> findByType(int type);

    SunAppWidget findByWidgetId(int id);

}
