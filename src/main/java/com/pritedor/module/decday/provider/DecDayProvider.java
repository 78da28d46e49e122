/*
 * Binds one DecDay record into a list item: a coloured title ending with a past/future phrase, a
 * day count or the today label, and the target date in solar or lunar form. The displayed date
 * comes from DateHelper.createNewDate, and its day distance from now decides both the count and
 * the phrase. A click on the container sends the adapter position and the record, read back from
 * the view tag, to the listener set through setOnItemClickListener.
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

import base.lunar.calendar.LunarDate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DecDayProvider extends ItemBinder<DecDay> {


  /**
   * Optional; while it is null, clicks are ignored.
   */
  private OnItemClickListener listener;

  public DecDayProvider() {
    super(R.layout.decday_item_decday_provider);
  }


  @Override
  public void convert(final BaseViewHolder holder, final DecDay data) {
    TextView tvDay = (TextView) holder.getView(R.id.tv_title);
    TextView tvIntevalDay = (TextView) holder.getView(R.id.tv_day);
    TextView tvDate = (TextView) holder.getView(R.id.tv_date);
    tvDay.setBackgroundColor(Color.parseColor(data.bgColor));
    // cardType 0 marks a solar date; the same flag chooses the date format below, and repeatType
    // is passed along so the helper can return the date to show.
    Date targetDate = DateHelper.createNewDate(data.cardType == 0,
        DateFormats.toDate(data.targetDate),
        data.repeatType);
    long millsecond = DateHelper.millisecondInterval(targetDate);
    int day = DateHelper.dayInterval(millsecond);
    // The sign is dropped for display: a date 3 days ago and one 3 days ahead both show "3", and
    // the phrase appended to the title tells them apart.
    String dayStr = String.valueOf(Math.abs(day));
    tvIntevalDay.setText(day == 0 ? "今天" : dayStr);
    StringBuilder title = new StringBuilder(data.title);
    // A negative count means the date has passed ("已经"), a positive one that it is still ahead
    // ("还有"), and zero that it is today ("就是").
    title.append(day < 0 ? "已经" : (day > 0 ? "还有" : "就是"));
    boolean isSolarDate = data.cardType == 0;
    String date;
    if (isSolarDate) {
      date = "目标日:" + new SimpleDateFormat("yyyy年MM月dd日").format(targetDate);
    } else {
      LunarDate lunarDate = LunarDate.fromDate(targetDate);
      date = "目标日:" + lunarDate.getYearName() + "年" + lunarDate.getMonthName() + "月" + lunarDate.getDayName();
    }
    tvDate.setText(date);

    tvDay.setText(title.toString());
    // The record is stored as the tag so the click handler reads the record bound at click time,
    // because holders are reused for other records.
    holder.getView(R.id.cl_container).setTag(data);
    holder.getView(R.id.cl_container).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (listener != null) {
          listener.onItemClick(holder.getAdapterPosition(), (DecDay) v.getTag());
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
