/*
 * Binds a date string into one text view: DateHelper's result for format code 6, wrapped as "◆
 * text  ◆".
 */
package com.pritedor.module.note.provider;

import android.content.Context;

import com.pritedor.appbase.utils.DateHelper;
import com.pritedor.appbase.view.BaseViewHolder;
import com.pritedor.appbase.view.ItemBinder;
import com.pritedor.module.note.NoteIds;
import com.pritedor.module.note.NoteLayouts;

public class NoteItemHeaderProvider extends ItemBinder<String> {

  public NoteItemHeaderProvider(final Context context) {
    super(NoteLayouts.note_provider_note_item_header);
  }

  @Override
  public void convert(BaseViewHolder v, final String date) {

    v.setText(NoteIds.tv_year_month, "◆  " + DateHelper.getDateString(date, 6) + "  ◆");

  }
}
