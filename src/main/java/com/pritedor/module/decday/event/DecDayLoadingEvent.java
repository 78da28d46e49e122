package com.pritedor.module.decday.event;

/**
 * Posted around the detail screen's card capture: true while it runs, false when done.
 */
public class DecDayLoadingEvent {

    public boolean loading;

    public DecDayLoadingEvent(boolean loading) {
        this.loading = loading;
    }
}
