package com.pritedor.module.decday.event;

import com.pritedor.data.dao.bean.DecDay;

/**
 * Posted after a day is added or edited; carries the saved day with its id.
 */
public class DecDayChangeEvent {

    public DecDay decDay;
}
