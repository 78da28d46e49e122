package com.pritedor.appbase.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritedor.appbase.R;

/**
 * A row of options of which one is selected: the repeat types, in the order of
 * DateHelper.REPEAT_* (不重复, 每周, 每月, 每年). A tap selects an option and reports its index and
 * text.
 */
public class SwitchMultiButton extends LinearLayout {

    public interface OnTypeSelectedListener {
        void onTypeSelected(int index, String type);
    }

    private OnTypeSelectedListener listener;

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] types = context.getResources().getStringArray(R.array.switch_repeat_types);
        for (int i = 0; i < types.length; i++) {
            final int index = i;
            final TextView option = new TextView(context);
            option.setText(types[i]);
            option.setGravity(Gravity.CENTER);
            option.setTextColor(Color.parseColor("#212121"));
            option.setBackgroundResource(R.drawable.decday_option_bg);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(index);
                    if (listener != null) {
                        listener.onTypeSelected(index, option.getText().toString());
                    }
                }
            });
            addView(option, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setSelected(0);
    }

    /** Marks the option at index as the selected one. */
    public void setSelected(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setOnSwitchListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }
}
