/*
 * Covers the second, simpler widget: its configure screen, provider refresh and delete. It reuses
 * the store, bind, configure, text and widgets helpers from the first widget's tests, so days and
 * widget links are set up the same way, with links of type 3.
 */
package com.pritedor.module.decday.widget2;

import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static android.os.Looper.getMainLooper;
import static com.pritedor.module.decday.widget.DecDayWidgetTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.repository.impl.SunAppWidgetRepositoryImpl;

import com.pritedor.data.dao.bean.SunAppWidget;
import com.pritedor.module.decday.R;
import com.pritedor.module.decday.widget.DayAppWidgetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DecDayWidget2Test {

    /**
     * The day count is drawn in the day's bgColor, here #3F51B5.
     */
    private static int dayColour(View root) {
        return ((TextView) root.findViewById(R.id.tv_day)).getCurrentTextColor();
    }

    @Test
    public void configure2ListsSimpleCardsAndBindsType3() throws Exception {
        // Without a widget id, the configure screen finishes straight away.
        assertTrue(configure(DecDayAppWidgetConfigure2.class, null, 0).isFinishing());
        long d = store("丁", 6, 0);
        bind(4, DecDayAppWidgetProvider2.class, -1, 0);
        DecDayAppWidgetConfigure2 c = configure(DecDayAppWidgetConfigure2.class, 4, 1);
        View card = ((ViewGroup) c.findViewById(R.id.rv_note)).getChildAt(0);
        assertEquals("丁还有 6", text(card, R.id.tv_title) + " " + text(card, R.id.tv_day));
        assertEquals(Color.parseColor("#3F51B5"), dayColour(card));
        // Choosing the card links widget 4 to the day with type 3, draws it with the same text and
        // colour, and returns RESULT_OK with the widget id.
        card.findViewById(R.id.cl_container).performClick();

        SunAppWidget w = new SunAppWidgetRepositoryImpl().findByWidgetId(4);
        assertEquals(d + " 3", w.sourceId + " " + w.type);
        View v = widgets().getViewFor(4);
        assertEquals("丁还有 6", text(v, R.id.tv_title) + " " + text(v, R.id.tv_day));
        assertEquals(Color.parseColor("#3F51B5"), dayColour(v));
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals(4, shadowOf(c).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, 0));
    }

    @Test
    public void provider2UpdatesRefreshesAndDeletes() {
        // A day whose target is today is linked to widget 2; creating a further widget runs the
        // provider's update and starts DayAppWidgetService.
        bind(2, DecDayAppWidgetProvider2.class, store("今日", 0, 0), 3);
        widgets().createWidget(DecDayAppWidgetProvider2.class, R.layout.decday_appwidget_provider2);
        assertEquals(DayAppWidgetService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        Intent refresh = new Intent("com.pritedor.module.decday.widget2.action.refresh").setPackage(app().getPackageName());
        // The refresh action carries the widget id: widget 8 has no link and shows no toast, while
        // widget 2 is refreshed and shows the success toast.
        app().sendBroadcast(refresh.putExtra("widgetId", 8));
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        app().sendBroadcast(refresh.putExtra("widgetId", 2));
        shadowOf(getMainLooper()).idle();
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        View v = widgets().getViewFor(2);
        // A target of today is shown with 就是 and 今 in place of a number.
        assertEquals("今日就是 今", text(v, R.id.tv_title) + " " + text(v, R.id.tv_day));

        // onDeleted drops the stored link for widget 2.
        new DecDayAppWidgetProvider2().onDeleted(app(), new int[]{2});
        assertNull(new SunAppWidgetRepositoryImpl().findByWidgetId(2));
    }
}
