/*
 * Binds the empty-state row. A tap anywhere on the row calls onEmptyClick, and nothing happens
 * while no listener is set.
 */
package com.pritedor.module.note.provider;

import android.content.Context;
import android.view.View;

import com.pritedor.appbase.view.BaseViewHolder;
import com.pritedor.appbase.view.ItemBinder;
import com.pritedor.module.note.NoteLayouts;
import com.pritedor.module.note.empty.EmptyNoteItem;

public class NoteEmptyItemProvider extends ItemBinder<EmptyNoteItem> {

  /**
   * Set after construction. Replacing it affects taps on rows that are already bound, because the
   * click handler reads the field when tapped.
   */
  private OnEmptyClickListener listener;

  public NoteEmptyItemProvider(final Context context) {
    super(NoteLayouts.note_provider_note_empty);
  }

  @Override
  public void convert(BaseViewHolder v, final EmptyNoteItem item) {

    v.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        if (listener != null) {
          listener.onEmptyClick();
        }
      }
    });

  }

  public void setListener(OnEmptyClickListener listener) {
    this.listener = listener;
  }

  public interface OnEmptyClickListener {

    void onEmptyClick();
  }

}
