package com.pritedor.data.dao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Ties a home-screen widget id to a source record (sourceId) and a widget type.
 */
@Entity
public class SunAppWidget {

    @Id(autoincrement = true)
    public Long id;
    public long sourceId;
    public int widgetId;
    public int type;

    public long getSourceId() {
        return sourceId;
    }

    public int getWidgetId() {
        return widgetId;
    }
}
