/*
 * Compact variant of DecDayProvider's binding that shows only the title with its past/future
 * phrase and the absolute day count, with no target-date line. The count comes from the same
 * createNewDate, millisecondInterval and dayInterval chain, and clicks go to the listener with the
 * adapter position and the tagged record.
 */
package com.pritedor.module.decday.provider;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.pritedor.appbase.utils.DateHelper;
import com.pritedor.appbase.view.BaseViewHolder;
import com.pritedor.appbase.view.ItemBinder;
import com.pritedor.data.dao.bean.DecDay;
import com.pritedor.module.decday.R;
import com.pritedor.module.decday.util.DateFormats;

import java.util.Date;

public class DecDaySimpleProvider extends ItemBinder<DecDay> {

  private OnItemClickListener listener;

  public DecDaySimpleProvider() {
    super(R.layout.decday_item_decday_provider2);
  }

  @Override
  public void convert(final BaseViewHolder holder, final DecDay data) {
    TextView tvDay = (TextView) holder.getView(R.id.tv_title);
    TextView tvIntevalDay = (TextView) holder.getView(R.id.tv_day);
    Date targetDate = DateHelper.createNewDate(data.cardType == 0,
        DateFormats.toDate(data.targetDate),
        data.repeatType);
    long millsecond = DateHelper.millisecondInterval(targetDate);
    int day = DateHelper.dayInterval(millsecond);
    String dayStr = String.valueOf(Math.abs(day));
    // A zero count shows the single character "今" instead of a number; any other value shows its
    // absolute value.
    tvIntevalDay.setText(day == 0 ? "今" : dayStr);
    // Unlike DecDayProvider, the record's colour tints the count text rather than the title
    // background.
    tvIntevalDay.setTextColor(Color.parseColor(data.bgColor));
    StringBuilder title = new StringBuilder(data.title);
    title.append(day < 0 ? "已经" : (day > 0 ? "还有" : "就是"));
    tvDay.setText(title.toString());

    holder.getView(R.id.cl_container).setTag(data);
    holder.getView(R.id.cl_container).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.onItemClick(holder.getAdapterPosition(), (DecDay) view.getTag());
        }
      }
    });
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.listener = onItemClickListener;
  }

  public interface OnItemClickListener {

    void onItemClick(int position, DecDay data);
  }
}
