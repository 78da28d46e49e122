/*
 * Checks the week-header bar: the seven weekday labels rotate to begin at the chosen first day,
 * and selecting a date highlights only the one column holding that weekday.
 */
package com.pritedor.module.decday.view;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.haibin.calendarview.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CustomWeekBarTest {

    /**
     * Applies the start day, then joins the children's texts left to right; start day 1 begins on
     * Sunday, 2 on Monday and 7 on Saturday.
     */
    private static String names(CustomWeekBar bar, int startDay) {
        bar.onWeekStartChange(startDay);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            names.append(((TextView) bar.getChildAt(i)).getText());
        }
        return names.toString();
    }

    @Test
    public void namesPerStartDayAndOneSelectedColumn() {
        CustomWeekBar bar = new CustomWeekBar(RuntimeEnvironment.getApplication());
        assertEquals("日一二三四五六", names(bar, 1));
        assertEquals("一二三四五六日", names(bar, 2));
        assertEquals("六日一二三四五", names(bar, 7));

        bar.onDateSelected(new Calendar(2024, 5, 15), 2, true); // a Wednesday: column 2 from Monday
        assertTrue(bar.getChildAt(2).isSelected());
        bar.onDateSelected(new Calendar(2024, 5, 19), 1, true); // a Sunday: column 0 from Sunday
        assertTrue(bar.getChildAt(0).isSelected());
        // Selecting a new date clears the previous column, so only one column stays selected.
        assertFalse(bar.getChildAt(2).isSelected());
        bar.onDateSelected(new Calendar(2024, 5, 18), 7, true); // a Saturday: column 0 from Saturday
        assertTrue(bar.getChildAt(0).isSelected());
        for (int i = 1; i < 7; i++) assertFalse(bar.getChildAt(i).isSelected());
    }
}
