/*
 * Exercises the day widgets end to end: the configure screen that links a widget to a day, the
 * provider's update, refresh, resize and delete handling, the update service, and the once-a-day
 * refresh check. Widgets are bound in Robolectric's AppWidgetManager shadow and linked to days
 * through SunAppWidget rows, the two things the widget code reads when it draws. The public static
 * helpers are shared with the second widget's tests through a static import.
 */
package com.pritedor.module.decday.widget;

import static android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.data.repository.impl.DecDayRepositoryImpl;
import app.data.repository.impl.SunAppWidgetRepositoryImpl;

import com.pritedor.data.dao.bean.DecDay;
import com.pritedor.data.dao.bean.SunAppWidget;
import com.pritedor.module.decday.AddDecDayActivity;
import com.pritedor.module.decday.R;
import com.pritedor.module.decday.event.DecDayChangeEvent;
import com.pritedor.module.decday.util.DateFormats;
import com.pritedor.module.decday.util.DecDayPrefs;
import com.pritedor.module.decday.widget2.DecDayAppWidgetProvider2;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DecDayWidgetTest {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app()));
    }

    public static Date inDays(int days) {
        // The L suffix makes the product a long; as an int, 30 days would be 2,592,000,000 ms and
        // overflow.
        return new Date(System.currentTimeMillis() + days * 86400000L);
    }

    public static long store(String title, int days, int order) {
        DecDay day = new DecDay();
        day.title = title;
        // Dates relative to now keep counts such as 还有 10 stable on whatever day the test runs.
        day.targetDate = DateFormats.format(inDays(days));
        day.bgColor = "#3F51B5";
        day.orderNum = order;
        return new DecDayRepositoryImpl().insert(day);
    }

    /**
     * A negative day binds the widget without linking it, leaving a widget that still waits for
     * its configure screen.
     */
    public static void bind(int widgetId, Class<?> provider, long day, int type) {
        widgets().bindAppWidgetId(widgetId, new ComponentName(app(), provider));
        if (day >= 0) link(widgetId, day, type);
    }

    /**
     * The type is 0 for the first provider's widgets and 3 for the second's, as their configure
     * screens store them.
     */
    public static void link(int widgetId, long day, int type) {
        SunAppWidget w = new SunAppWidget();
        w.widgetId = widgetId;
        w.sourceId = day;
        w.type = type;
        new SunAppWidgetRepositoryImpl().insertWidget(w);
    }

    /**
     * Gives up silently after 200 tries of 10 ms each, so callers still assert the expected state
     * afterwards.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A null widgetId leaves out EXTRA_APPWIDGET_ID; cards is the number of list rows to wait for.
     */
    public static <T extends Activity> T configure(Class<T> type, Integer widgetId, int cards) throws InterruptedException {
        Intent intent = new Intent(app(), type);
        if (widgetId != null) intent.putExtra(EXTRA_APPWIDGET_ID, widgetId);
        T a = Robolectric.buildActivity(type, intent).setup().get();
        ViewGroup list = a.findViewById(R.id.rv_note);
        await(() -> list.getChildCount() == cards);
        return a;
    }

    @Test
    public void configurePicksDayBindsAndDrawsWidget() throws Exception {
        store("甲", 3, 0);
        long b = store("乙", 10, 1);
        bind(7, DecDayAppWidgetProvider.class, -1, 0);
        // Widget 7 is bound but not linked, so the configure screen lists both days in orderNum
        // order.
        DecDayAppWidgetConfigure c = configure(DecDayAppWidgetConfigure.class, 7, 2);
        ViewGroup list = c.findViewById(R.id.rv_note);
        assertEquals("甲还有", text(list.getChildAt(0), R.id.tv_title));
        // Choosing the second card links widget 7 to day b with type 0, draws the widget at once
        // and returns RESULT_OK carrying the widget id.
        list.getChildAt(1).findViewById(R.id.cl_container).performClick();

        SunAppWidget w = new SunAppWidgetRepositoryImpl().findByWidgetId(7);
        assertEquals(b + " 0", w.sourceId + " " + w.type);
        View v = widgets().getViewFor(7);
        assertEquals("乙还有 10", text(v, R.id.tv_title) + " " + text(v, R.id.tv_day));
        assertEquals("目标日:" + new SimpleDateFormat("yyyy年MM月dd日").format(inDays(10)), text(v, R.id.tv_date));
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_content).getVisibility());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals(7, shadowOf(c).getResultIntent().getIntExtra(EXTRA_APPWIDGET_ID, 0));
        assertTrue(c.isFinishing());
    }

    @Test
    public void configureWithoutIdCancelsEmptyTipAddButtonAndReload() throws Exception {
        // Without a widget id, the screen cancels and finishes at once.
        DecDayAppWidgetConfigure c = configure(DecDayAppWidgetConfigure.class, null, 0);
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());

        c = configure(DecDayAppWidgetConfigure.class, 5, 0);
        assertEquals(View.VISIBLE, c.findViewById(R.id.tv_empty_tip).getVisibility());
        c.findViewById(R.id.fab_add).performClick();
        assertEquals(AddDecDayActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());

        store("丙", 1, 0);
        // A change event makes the open configure screen reload its list, which now holds the new
        // day and hides the empty tip.
        EventBus.getDefault().post(new DecDayChangeEvent());
        ViewGroup list = c.findViewById(R.id.rv_note);
        await(() -> list.getChildCount() == 1);
        assertEquals(1, list.getChildCount());
        assertEquals(View.GONE, c.findViewById(R.id.tv_empty_tip).getVisibility());
    }

    /** A host that draws a partial update onto the widget and keeps its full views for a rebuild. */
    @Implements(AppWidgetManager.class)
    public static class PartialUpdateHost extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            // reapply changes the view that getViewFor returns, so parts set only by partial
            // updates, such as the title strip, can be read back from it.
            views.reapply(app(), getViewFor(appWidgetId));
        }
    }

    static int updatePeriod(int xml) throws Exception {
        XmlResourceParser info = app().getResources().getXml(xml);
        // Skips to the first start tag, the root element of the widget info, and reads its
        // android:updatePeriodMillis with 0 as the default.
        while (info.next() != XmlResourceParser.START_TAG) { }
        return info.getAttributeIntValue("http://schemas.android.com/apk/res/android", "updatePeriodMillis", 0);
    }

    @Test
    @Config(shadows = PartialUpdateHost.class)
    public void providerUpdatesRefreshesDeletesAndResizes() throws Exception {
        // 86400000 ms is 24 hours, for both widget kinds.
        assertEquals(86400000, updatePeriod(R.xml.decday_appwidget_info));
        assertEquals(86400000, updatePeriod(R.xml.decday_appwidget_info2));
        assertTrue(app().getApplicationInfo().targetSdkVersion < 31);
        long a = store("甲", 4, 0);
        bind(5, DecDayAppWidgetProvider.class, a, 0);
        // Creating a widget runs the provider's update, which starts DayAppWidgetService; the new
        // id is linked only afterwards.
        int id = widgets().createWidget(DecDayAppWidgetProvider.class, R.layout.decday_appwidget_provider);
        assertEquals(DayAppWidgetService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        link(id, a, 0);

        Intent refresh = new Intent("com.pritedor.module.decday.widget.action.refresh").setPackage(app().getPackageName());
        // Widget 9 has no link, so its refresh shows no toast; the linked id gets the success
        // toast and is redrawn with 4 days left.
        app().sendBroadcast(refresh.putExtra("widgetId", 9));
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        app().sendBroadcast(refresh.putExtra("widgetId", id));
        shadowOf(getMainLooper()).idle();
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        View v = widgets().getViewFor(id);
        assertEquals("甲还有 4", text(v, R.id.tv_title) + " " + text(v, R.id.tv_day));

        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 200);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 100);
        AppWidgetManager.getInstance(app()).updateAppWidgetOptions(id, size);
        Bitmap strip = ((BitmapDrawable) ((ImageView) widgets().getViewFor(id).findViewById(R.id.iv_title)).getDrawable()).getBitmap();
        // A maximum width of 200 gives a title strip 200 wide and 20 high.
        assertEquals("200x20", strip.getWidth() + "x" + strip.getHeight());
        // The rebuild draws from the widget's full views, so the title and the count survive it.
        widgets().reconstructWidgetViewAsIfPhoneWasRotated(id);
        v = widgets().getViewFor(id);
        assertEquals("甲还有 4", text(v, R.id.tv_title) + " " + text(v, R.id.tv_day));

        // onDeleted removes only the listed widget's link, and widget 5 keeps its own. The options
        // update after deletion has no assertion and only has to finish without throwing.
        new DecDayAppWidgetProvider().onDeleted(app(), new int[]{id});
        assertNull(new SunAppWidgetRepositoryImpl().findByWidgetId(id));
        assertNotNull(new SunAppWidgetRepositoryImpl().findByWidgetId(5));
        AppWidgetManager.getInstance(app()).updateAppWidgetOptions(id, size);
    }

    @Test
    public void serviceNotifiesRedrawsAllOrOneDaysWidgetsAndStops() {
        long a = store("甲", -2, 0);
        long b = store("乙", 5, 1);
        bind(1, DecDayAppWidgetProvider.class, a, 0);
        bind(2, DecDayAppWidgetProvider.class, b, 0);
        bind(3, DecDayAppWidgetProvider2.class, a, 3);
        // refreshById starts the service. Its start command posts foreground notification 20012,
        // redraws every widget linked to day a from either provider, leaves widget 2 undrawn and
        // stops itself.
        WidgetUpdater.refreshById(app(), a);
        DayAppWidgetService s = Robolectric.buildService(DayAppWidgetService.class,
                shadowOf(app()).getNextStartedService()).create().startCommand(0, 1).get();
        assertEquals(20012, shadowOf(s).getLastForegroundNotificationId());
        assertTrue(shadowOf(s).isStoppedBySelf());
        // Day a was 2 days ago, so the title reads 已经 with a count of 2.
        assertEquals("甲已经 2", text(widgets().getViewFor(1), R.id.tv_title) + " " + text(widgets().getViewFor(1), R.id.tv_day));
        assertEquals("甲已经 2", text(widgets().getViewFor(3), R.id.tv_title) + " " + text(widgets().getViewFor(3), R.id.tv_day));
        assertNull(widgets().getViewFor(2));

        // refreshAll starts the service for every widget, and this time widget 2 is drawn as well.
        WidgetUpdater.refreshAll(app());
        Robolectric.buildService(DayAppWidgetService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 2);
        assertEquals("乙还有", text(widgets().getViewFor(2), R.id.tv_title));
    }

    @Test
    public void dayChangeCheckStoresTodayAndRefreshesOncePerDay() {
        String today = DateFormats.format(new Date());
        // The first check is only required to record today as the last open date.
        WidgetUpdater.refreshIfDayChanged(app());
        assertEquals(today, DecDayPrefs.getLastOpenDate());

        // With yesterday stored, the check starts the service and stores today; a second check on
        // the same day starts nothing.
        DecDayPrefs.setLastOpenDate(DateFormats.format(inDays(-1)));
        bind(1, DecDayAppWidgetProvider.class, store("甲", 1, 0), 0);
        WidgetUpdater.refreshIfDayChanged(app());
        assertEquals(DayAppWidgetService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals(today, DecDayPrefs.getLastOpenDate());

        WidgetUpdater.refreshIfDayChanged(app());
        assertNull(shadowOf(app()).getNextStartedService());
    }
}
