package com.pritedor.appbase.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes and binds the rows of one item type from a layout. Binding runs
 * onBindViewHolder -> bindData -> convert and bind; a subclass overrides convert or bind (or
 * one of the earlier hooks, calling super.bindData to reach them).
 */
public abstract class ItemBinder<T> {

    private final int layoutId;

    public ItemBinder(int layoutId) {
        this.layoutId = layoutId;
    }

    /** Called by the adapter. */
    public final BaseViewHolder createViewHolder(ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /** Called by the adapter. */
    public final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        onBindViewHolder(holder, item);
    }

    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindData((BaseViewHolder) holder, item);
    }

    @SuppressWarnings("unchecked")
    protected void bindData(BaseViewHolder holder, Object item) {
        convert(holder, (T) item);
        bind(holder, (T) item);
    }

    public void convert(BaseViewHolder holder, T item) {
    }

    public void bind(BaseViewHolder holder, T item) {
    }
}
