/*
 * Week header whose day-name TextViews, inflated from a layout, are relabelled when the first
 * weekday changes and marked selected for the picked date's column. selectedIndex remembers the
 * marked column so it can be cleared first.
 */
package com.pritedor.module.decday.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.pritedor.module.decday.R;
import com.haibin.calendarview.WeekBar;
import com.haibin.calendarview.Calendar;

public class CustomWeekBar extends WeekBar {

  private int selectedIndex;

  public CustomWeekBar(Context context) {
    super(context);
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.custom_week_bar, this, true);
    setBackgroundColor(Color.WHITE);
  }

  /**
   * startDay 1 uses the array as it is; 2 shifts it one forward, so position 0 reads index 1 and
   * position 6 wraps to 0; any other value shifts it one back, so position 0 reads index 6.
   */
  private String getWeekName(int position, int startDay) {
    String[] stringArray = getContext().getResources().getStringArray(R.array.chinese_week_string_array);

    if (startDay == 1) {
      return stringArray[position];
    } else if (startDay == 2) {
      return position == 6 ? stringArray[0] : stringArray[position + 1];
    } else {
      return position == 0 ? stringArray[6] : stringArray[position - 1];
    }
  }

  @Override
  protected void onWeekStartChange(int startDay) {
    for (int i = 0; i < getChildCount(); i++) {
      TextView tv = (TextView) getChildAt(i);
      tv.setText(getWeekName(i, startDay));
    }
  }

  @Override
  protected void onDateSelected(Calendar calendar, int pos, boolean hasScheme) {
    getChildAt(selectedIndex).setSelected(false);
    int _selectedIndex = getViewIndexByCalendar(calendar, pos);
    getChildAt(_selectedIndex).setSelected(true);
    selectedIndex = _selectedIndex;

  }

}
