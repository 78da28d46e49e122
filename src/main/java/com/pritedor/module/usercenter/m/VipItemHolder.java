/*
 * Binds a VipItem's title and divider line to the vip row layout and forwards row taps to the
 * item's listener. The icon is not bound.
 */
package com.pritedor.module.usercenter.m;

import android.view.View;

import com.pritedor.appbase.view.BaseViewHolder;
import com.pritedor.appbase.view.ItemBinder;
import com.pritedor.module.usercenter.IdRes;
import com.pritedor.module.usercenter.LayoutRes;
import com.pritedor.module.usercenter.j.VipItem;

/**
 * vip item
 */

public class VipItemHolder extends ItemBinder<VipItem> {

    public VipItemHolder() {
        super(LayoutRes.usercenter_item_vip);
    }

    @Override
    public void bind(final BaseViewHolder holder,final VipItem item) {
        holder.setText(IdRes.tv_title,item.getTitle());
        // Same divider rule as the common row: a hidden divider takes no space.
        holder.getView(IdRes.view_line).setVisibility(item.isLineVisible() ?  View.VISIBLE : View.GONE);
        holder.getView(IdRes.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no listener is set. The position is taken when the tap
                // happens.
                if(item.getClickListener() != null){
                    item.getClickListener().onItemClick(holder.itemView.getContext(),
                            holder.getView(IdRes.layout_item),holder.getAdapterPosition());
                }
            }
        });
    }
}
