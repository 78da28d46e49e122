/*
 * Gives fixed names to the user centre's row layouts, each copied from this module's R.layout.
 */
package com.pritedor.module.usercenter;

/**
 * Layout ids of the user centre's rows.
 */
public class LayoutRes {
    public static final int usercenter_item_blankline = R.layout.usercenter_item_blankline;
    public static final int usercenter_item_circle_color = R.layout.usercenter_item_circle_color;
    public static final int usercenter_item_common = R.layout.usercenter_item_common;
    public static final int usercenter_item_userinfo = R.layout.usercenter_item_userinfo;
    public static final int usercenter_item_vip = R.layout.usercenter_item_vip;
}
