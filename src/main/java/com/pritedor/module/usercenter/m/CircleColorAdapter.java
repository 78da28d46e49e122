/*
 * Adapter for color swatches, where each list entry is a drawable resource id rather than a color
 * value. getView reuses recycled rows through a holder kept in the view tag and draws a check on
 * the row matching selectedPosition.
 */
package com.pritedor.module.usercenter.m;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pritedor.module.usercenter.DrawableRes;
import com.pritedor.module.usercenter.IdRes;
import com.pritedor.module.usercenter.LayoutRes;

import java.util.List;

/**
 * 颜色适配器
 */
public class CircleColorAdapter extends BaseAdapter {

    private final Context context;
    private final List<Integer> colors;
    /**
     * Defaults to 0, so the first swatch shows as selected until set. The caller must refresh the
     * list after setSelectedPosition for the change to appear.
     */
    private int selectedPosition;

    public CircleColorAdapter(Context context, List<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColorViewHolder holder;
        // A new row is inflated and its two image views looked up once. A recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(LayoutRes.usercenter_item_circle_color, null);
            holder = new ColorViewHolder();
            holder.colorView = (ImageView) convertView.findViewById(IdRes.img_1);
            holder.doneView = (ImageView) convertView.findViewById(IdRes.img_2);
            convertView.setTag(holder);
        } else {
            holder = (ColorViewHolder) convertView.getTag();
        }
        holder.colorView.setImageResource(colors.get(position));
        if(selectedPosition == position) {
            holder.doneView.setImageResource(DrawableRes.common_ic_done_white);
        } else {
            // The check must be cleared because a recycled row may still show it from an earlier
            // position.
            holder.doneView.setImageDrawable(null);
        }
        return convertView;
    }

    static class ColorViewHolder {
        ImageView colorView;
        ImageView doneView;
    }
}
