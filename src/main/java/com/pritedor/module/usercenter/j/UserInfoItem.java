/*
 * Carries only an optional click listener for the profile header row. Its setter returns this for
 * chaining.
 */
package com.pritedor.module.usercenter.j;

import com.pritedor.module.usercenter.h.ItemClickListener;

/**
 * 用户头像信息
 */

public class UserInfoItem {

    private ItemClickListener clickListener;

    public ItemClickListener getClickListener() {
        return clickListener;
    }

    public UserInfoItem setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
