/*
 * Binder for spacer rows: it supplies only the blank-line layout, and bind does nothing because
 * the item carries no data.
 */
package com.pritedor.module.usercenter.m;

import com.pritedor.appbase.view.BaseViewHolder;
import com.pritedor.appbase.view.ItemBinder;
import com.pritedor.module.usercenter.LayoutRes;
import com.pritedor.module.usercenter.j.BlankLineItem;

/**
 * 空格
 */

public class BlankLineHolder extends ItemBinder<BlankLineItem> {
    public BlankLineHolder() {
        super(LayoutRes.usercenter_item_blankline);
    }

    @Override
    public void bind(BaseViewHolder holder, BlankLineItem item) {

    }
}
