/*
 * Shows a dialog for picking a day on the solar calendar, with a radio choice of solar or lunar.
 * The choice is kept in the shared isSolar field, which the radio listener updates and the OK
 * button reports. In lunar mode, showLunar recomputes the lunar name from the picker's day
 * whenever the kind or the date changes. OK passes the kind and the picked day to the listener.
 * Both the cancel button and back end in the cancel listener, so they reach onCancel the same way.
 */
package com.pritedor.module.decday.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pritedor.module.decday.R;

import base.lunar.calendar.LunarDate;

import java.util.Calendar;
import java.util.Date;

/**
 * Dialog to pick a day as a solar or a lunar date. The day itself is always picked on the solar
 * calendar; in lunar mode its lunar name is shown under the picker. OK reports the kind and the
 * day, cancel or back reports onCancel.
 */
public class DecDayDatePicker {

    /**
     * Exactly one method is called per dialog that closes through its buttons or back:
     * onDateSelected for OK, onCancel otherwise.
     */
    public interface OnDateSelectedListener {
        void onCancel();

        /**
         * date is midnight, in the default time zone, of the day shown on the picker, whichever
         * kind was chosen.
         */
        void onDateSelected(boolean isSolar, Date date);
    }

    private final AlertDialog dialog;
    private final DatePicker datePicker;
    private final TextView lunarText;
    /**
     * Not final because the radio listener changes it after construction, and OK reads the latest
     * value.
     */
    private boolean isSolar;

    public DecDayDatePicker(Context context, Calendar calendar, boolean isSolar,
                            final OnDateSelectedListener listener) {
        this.isSolar = isSolar;
        View view = LayoutInflater.from(context).inflate(R.layout.decday_dialog_date_picker, null);
        datePicker = (DatePicker) view.findViewById(R.id.dp_date);
        lunarText = (TextView) view.findViewById(R.id.tv_lunar);
        RadioGroup kind = (RadioGroup) view.findViewById(R.id.rg_calendar);
        kind.check(isSolar ? R.id.rb_solar : R.id.rb_lunar);
        kind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                DecDayDatePicker.this.isSolar = checkedId == R.id.rb_solar;
                showLunar();
            }
        });
        // The change listener is given to init, so each scroll of the picker refreshes the lunar
        // line.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        showLunar();
                    }
                });
        // Sets the lunar line's first state before the dialog is shown; otherwise it would stay
        // hidden until the first change.
        showLunar();
        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(R.string.decday_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onDateSelected(DecDayDatePicker.this.isSolar, pickedDate());
                    }
                })
                .setNegativeButton(R.string.decday_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // cancel() rather than dismiss(), so that the cancel listener below runs
                        // and the caller hears onCancel.
                        d.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel();
                    }
                })
                .create();
    }

    private Date pickedDate() {
        Calendar picked = Calendar.getInstance();
        // clear() resets the time fields of getInstance's current moment, so the result is
        // midnight of the picked day and not that day at the present time.
        picked.clear();
        // DatePicker and Calendar both count months from 0, so the month passes through unchanged.
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return picked.getTime();
    }

    private void showLunar() {
        if (isSolar) {
            lunarText.setVisibility(View.GONE);
        } else {
            // Converts the picked solar day, so the text names the lunar date of the same day.
            LunarDate lunar = LunarDate.fromDate(pickedDate());
            lunarText.setText(lunar.getYearName() + "年" + lunar.getMonthName() + "月" + lunar.getDayName());
            lunarText.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        dialog.show();
    }
}
