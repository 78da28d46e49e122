/*
 * Holds the data for one settings-style list row: a title, an icon resource, an optional click
 * listener and whether a divider line shows. Setters return the same object, so a row can be built
 * in one chained expression.
 */
package com.pritedor.module.usercenter.j;

import com.pritedor.module.usercenter.h.ItemClickListener;

/**
 * 通用模块
 */

public class CommonItem {

    private ItemClickListener clickListener;

    private String title;

    private int iconRes;

    /**
     * The divider stays hidden unless setLineVisible(true) is called.
     */
    private boolean lineVisible = false;

    /**
     * The click listener starts null, and a row without one ignores taps.
     */
    public CommonItem(String title,int iconRes){
        this.title = title;
        this.iconRes = iconRes;
    }

    public ItemClickListener getClickListener() {
        return clickListener;
    }

    public CommonItem setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public CommonItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonItem setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
        return this;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLineVisible() {
        return lineVisible;
    }
}
