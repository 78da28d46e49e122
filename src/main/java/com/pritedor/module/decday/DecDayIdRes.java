package com.pritedor.module.decday;

/**
 * View ids of the countdown-day widgets and their configure screens, taken from this module's R.
 */
public class DecDayIdRes {

    public static final int iv_close = R.id.iv_close;
    public static final int toolbar = R.id.toolbar;
    public static final int tv_empty_tip = R.id.tv_empty_tip;
    public static final int rv_note = R.id.rv_note;
    public static final int refreshLayout = R.id.refreshLayout;
    public static final int fab_add = R.id.fab_add;
    public static final int tv_tip = R.id.tv_tip;
    public static final int ll_content = R.id.ll_content;
    public static final int iv_title = R.id.iv_title;
    public static final int tv_day = R.id.tv_day;
    public static final int tv_date = R.id.tv_date;
    public static final int tv_title = R.id.tv_title;
}
