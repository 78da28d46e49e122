package com.pritedor.module.decday.event;

/**
 * Posted after a day is deleted.
 */
public class DecDayDeletedEvent {
}
