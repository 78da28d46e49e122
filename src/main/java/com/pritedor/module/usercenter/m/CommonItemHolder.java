/*
 * Binds a CommonItem to the common row layout: its icon, title, divider visibility and a click
 * handler on the row container.
 */
package com.pritedor.module.usercenter.m;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritedor.appbase.view.BaseViewHolder;
import com.pritedor.appbase.view.ItemBinder;
import com.pritedor.module.usercenter.IdRes;
import com.pritedor.module.usercenter.LayoutRes;
import com.pritedor.module.usercenter.j.CommonItem;

/**
 * 通用模块
 */

public class CommonItemHolder extends ItemBinder<CommonItem> {

    public CommonItemHolder() {
        super(LayoutRes.usercenter_item_common);
    }

    @Override
    public void bind(final BaseViewHolder holder, final CommonItem item) {
        TextView titleView = holder.getView(IdRes.tv_title);
        ImageView iconView = holder.getView(IdRes.imgv_icon);
        iconView.setImageResource(item.getIconRes());
        titleView.setText(item.getTitle());
        // GONE rather than INVISIBLE, so a hidden divider takes no space.
        holder.getView(IdRes.view_line).setVisibility(item.isLineVisible() ?  View.VISIBLE : View.GONE);
        // A new listener is set on every bind, replacing the one from the item that last used this
        // recycled view.
        holder.getView(IdRes.layout_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a listener ignore taps. The position is read at click time, so it
                // reflects moves made since binding.
                if(item.getClickListener() != null){
                    item.getClickListener().onItemClick(holder.itemView.getContext(),
                            holder.getView(IdRes.layout_item),holder.getAdapterPosition());
                }
            }
        });
    }
}
