/*
 * Binds one colour string per row: convert draws an oval filled with the parsed colour into
 * iv_color, sets the colour as its content description, and adds a row click that reports the
 * holder's adapter position.
 */
package com.pritedor.appbase.ui.binder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.pritedor.appbase.R;
import com.pritedor.appbase.view.BaseViewHolder;
import com.pritedor.appbase.view.ItemBinder;

/**
 * A colour dot for a "#RRGGBB" item; a tap reports the item's position and colour.
 */
public class ColorItemBinder extends ItemBinder<String> {

    public interface OnColorClickListener {
        void onColorClick(int pos, String color);
    }

    private final OnColorClickListener listener;

    public ColorItemBinder(Context context, OnColorClickListener listener) {
        super(R.layout.appbase_item_color);
        this.listener = listener;
    }

    @Override
    public void convert(final BaseViewHolder holder, final String color) {
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so every
        // item must be a valid colour.
        dot.setColor(Color.parseColor(color));
        ImageView colorImage = (ImageView) holder.getView(R.id.iv_color);
        colorImage.setImageDrawable(dot);
        colorImage.setContentDescription(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so it follows moved items; it can be
                    // NO_POSITION during a pending layout.
                    listener.onColorClick(holder.getAdapterPosition(), color);
                }
            }
        });
    }
}
