/*
 * Binds a date string into five text views. Each view is filled with DateHelper.getDateString
 * using a different format code, and the formatting rules themselves live in DateHelper.
 */
package com.pritedor.module.note.provider;

import android.content.Context;

import com.pritedor.appbase.utils.DateHelper;
import com.pritedor.appbase.view.BaseViewHolder;
import com.pritedor.appbase.view.ItemBinder;
import com.pritedor.module.note.NoteIds;
import com.pritedor.module.note.NoteLayouts;

public class NoteHeaderProvider extends ItemBinder<String> {

  public NoteHeaderProvider(final Context context) {
    super(NoteLayouts.note_provider_note_header);
  }

  @Override
  public void convert(BaseViewHolder v, final String date) {

    v.setText(NoteIds.tv_day, DateHelper.getDateString(date, 1));
    v.setText(NoteIds.tv_month, DateHelper.getDateString(date, 2));
    v.setText(NoteIds.tv_year, DateHelper.getDateString(date, 4));
    v.setText(NoteIds.tv_week, DateHelper.getDateString(date, 0));
    v.setText(NoteIds.tv_time, DateHelper.getDateString(date, 3));
  }
}
