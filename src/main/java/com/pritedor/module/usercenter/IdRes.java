/*
 * Gives the user centre's row holders fixed names for view ids, each copied from this module's
 * R.id.
 */
package com.pritedor.module.usercenter;

/**
 * View ids of the user centre's rows.
 */
public class IdRes {
    public static final int img_1 = R.id.img_1;
    public static final int img_2 = R.id.img_2;
    public static final int tv_title = R.id.tv_title;
    public static final int imgv_icon = R.id.imgv_icon;
    public static final int view_line = R.id.view_line;
    public static final int layout_item = R.id.layout_item;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_vip_tip = R.id.tv_vip_tip;
    /**
     * The head image and its VIP badge, used on the user-info row.
     */
    public static final int iv_head = R.id.iv_head;
    public static final int iv_head_vip = R.id.iv_head_vip;
}
