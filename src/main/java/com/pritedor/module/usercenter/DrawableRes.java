package com.pritedor.module.usercenter;

/**
 * Drawable ids of the user centre's rows.
 */
public class DrawableRes {
    public static final int common_ic_done_white = R.drawable.common_ic_done_white;
    public static final int usercenter_ic_head = R.drawable.usercenter_ic_head;
    public static final int usercenter_head_defalt = R.drawable.usercenter_head_defalt;
}
