/*
 * Drives the day-countdown screens through Robolectric: adding, editing and deleting a day, the
 * detail pager, its share action, a launch from a home-screen widget, and the widget guide. Each
 * test starts a screen from a bare host activity, then builds that screen from the intent the host
 * just started. The main looper is idled after every click so posted work finishes before the test
 * asserts. Days are written and read back through the repository, and change and delete events on
 * the default EventBus are captured in order so tests can check what a save or delete announced.
 */
package com.pritedor.module.decday;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import androidx.viewpager.widget.ViewPager;

import app.data.repository.impl.DecDayRepositoryImpl;

import com.pritedor.core.permissions.PermissionRequest;
import com.pritedor.data.dao.bean.DecDay;
import com.pritedor.data.dao.db.DBManager;
import com.pritedor.module.decday.event.*;
import com.pritedor.module.decday.util.*;
import com.pritedor.module.decday.widget.*;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DecDayScreensTest {

    /**
     * Filled by the two subscriber methods below, in posting order; the tests read index 0 as the
     * first save or delete.
     */
    private final List<Object> events = new ArrayList<>();
    private Application app;
    private DecDayRepositoryImpl repo;
    private Activity host;

    @Subscribe public void on(DecDayChangeEvent e) { events.add(e); }
    @Subscribe public void on(DecDayDeletedEvent e) { events.add(e); }

    @Before public void setUp() {
        app = RuntimeEnvironment.getApplication();
        repo = new DecDayRepositoryImpl();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering here and unregistering in tearDown take each test's instance off the bus
        // when it ends, so a finished test records no later posts.
        EventBus.getDefault().register(this);
    }

    @After public void tearDown() { EventBus.getDefault().unregister(this); }

    /**
     * Must follow a static start call on host, because the intent is taken from host's queue of
     * started activities, and each call removes one entry from that queue.
     */
    private <T extends Activity> T launch(Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * A negative id opens the screen for a new day; any other value opens it in edit mode for that
     * stored id.
     */
    private AddDecDayActivity add(long id) {
        if (id < 0) AddDecDayActivity.start(host); else AddDecDayActivity.startEdit(host, id);
        return launch(AddDecDayActivity.class);
    }

    private DecDayDetailActivity detail(long id) throws InterruptedException {
        DecDayDetailActivity.start(host, id);
        DecDayDetailActivity d = launch(DecDayDetailActivity.class);
        ViewGroup pager = d.findViewById(R.id.view_pager);
        // Polls at most 200 times, 10 ms apart (about 2 s), idling the main looper each round so
        // results loaded off the main thread reach the pager; it returns even if no page appeared.
        for (int i = 0; i < 200 && pager.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return d;
    }

    private long store(String title, int order) {
        DecDay day = new DecDay();
        day.title = title;
        day.targetDate = "2031-04-05";
        // The fixed target date and repeat type 2 are what the edit test expects to see
        // pre-filled, with child 2 of the repeat selector selected.
        day.repeatType = 2;
        day.bgColor = "#3F51B5";
        day.orderNum = order;
        return repo.insert(day);
    }

    private DecDay read(long id) {
        return repo.findById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * DatePicker months are zero-based, so updateDate(2030, 2, 15) is shown as 2030年03月15日; the
     * lunar radio is clicked before the date is set so the dialog treats it as a lunar choice.
     */
    private static void pickDate(Activity a, boolean lunar, int y, int m, int d) {
        click(a.findViewById(R.id.tv_choose_date));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (lunar) click(dialog.findViewById(R.id.rb_lunar));
        ((DatePicker) dialog.findViewById(R.id.dp_date)).updateDate(y, m, d);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void addWithColourDateRepeatAndImage() throws IOException {
        AddDecDayActivity a = add(-1);
        ((EditText) a.findViewById(R.id.et_title)).setText(" 生日 ");
        click(((ViewGroup) a.findViewById(R.id.rv_colors)).getChildAt(1));
        pickDate(a, false, 2030, 2, 15);
        assertEquals("2030年03月15日", text(a, R.id.tv_choose_date));
        // Child 3 of the repeat selector is expected to be stored as repeatType 3.
        click(((ViewGroup) a.findViewById(R.id.smb_repeat_type)).getChildAt(3));

        // Permissions are granted first so that tapping the background goes straight to the
        // ACTION_GET_CONTENT picker checked below.
        shadowOf(app).grantPermissions(PermissionRequest.defaultPermissions());
        click(a.findViewById(R.id.iv_bg));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picker returns a 40 by 20 image; the stored background is expected to be a 20 by 20
        // square, and the same 20-pixel-wide bitmap is shown in the background view.
        File png = new File(app.getCacheDir(), "p.png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(a).clickMenuItem(R.id.action_save);

        DecDay day = read(((DecDayChangeEvent) events.get(0)).decDay.id);
        String colour = app.getResources().getStringArray(R.array.array_colors3)[1];
        // A Gregorian date gives cardType 0, and a picked image sets bgType 1.
        assertEquals("生日 " + colour + " 2030-03-15 3 0 1", day.title + " " + day.bgColor + " "
                + day.targetDate + " " + day.repeatType + " " + day.cardType + " " + day.bgType);
        Bitmap crop = BitmapFactory.decodeFile(day.bgContent);
        assertEquals("20x20", crop.getWidth() + "x" + crop.getHeight());
        ImageView bg = a.findViewById(R.id.iv_bg);
        assertEquals(20, ((BitmapDrawable) bg.getDrawable()).getBitmap().getWidth());
        assertTrue(a.isFinishing());
    }

    @Test
    public void blankTitleRefusedAndLunarDateLabelled() {
        AddDecDayActivity a = add(-1);
        ((EditText) a.findViewById(R.id.et_title)).setText("   ");
        shadowOf(a).clickMenuItem(R.id.action_save);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DBManager.getInstance().getDaoSession().getDecDayDao().count());
        assertTrue(events.isEmpty());
        assertFalse(a.isFinishing());

        // Month index 1 with day 3 is 2030-02-03; the button shows it in lunar form, while the
        // stored targetDate stays Gregorian and cardType becomes 1.
        pickDate(a, true, 2030, 1, 3);
        assertEquals("二〇三〇年正月初一", text(a, R.id.tv_choose_date));
        ((EditText) a.findViewById(R.id.et_title)).setText("春节");
        shadowOf(a).clickMenuItem(R.id.action_save);
        DecDay day = read(((DecDayChangeEvent) events.get(0)).decDay.id);
        assertEquals("2030-02-03 1", day.targetDate + " " + day.cardType);
    }

    @Test
    public void editShowsStoredDaySavesAndCancels() {
        long id = store("旧", 0);
        AddDecDayActivity a = add(id);
        assertEquals("旧", text(a, R.id.et_title));
        assertEquals("2031年04月05日", text(a, R.id.tv_choose_date));
        // The child index of the repeat selector matches the stored repeatType 2.
        assertTrue(((ViewGroup) a.findViewById(R.id.smb_repeat_type)).getChildAt(2).isSelected());
        ((EditText) a.findViewById(R.id.et_title)).setText("新");
        shadowOf(a).clickMenuItem(R.id.action_save);
        assertEquals("新", read(id).title);
        // Editing updates the existing row in place, so the event carries the same id rather than
        // a new one.
        assertEquals(id, (long) ((DecDayChangeEvent) events.get(0)).decDay.id);

        a = add(id);
        ((EditText) a.findViewById(R.id.et_title)).setText("丢弃");
        click(((ViewGroup) a.findViewById(R.id.rv_colors)).getChildAt(1));
        click(((ViewGroup) a.findViewById(R.id.smb_repeat_type)).getChildAt(3));
        pickDate(a, false, 2032, 0, 1);
        // Leaving through the home button discards every unsaved change made above: the stored row
        // keeps its earlier values and no second event is posted.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
        DecDay kept = read(id);
        assertEquals("新 #3F51B5 2031-04-05 2", kept.title + " " + kept.bgColor + " " + kept.targetDate + " " + kept.repeatType);
        assertEquals(1, events.size());
    }

    @Test
    public void deleteAfterConfirm() {
        long id = store("旧", 0);
        AddDecDayActivity a = add(id);
        // The delete item only opens a confirmation dialog; the row is removed once the dialog's
        // positive button is clicked.
        shadowOf(a).clickMenuItem(R.id.action_delete);
        assertNotNull(read(id));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(read(id));
        assertTrue(events.get(0) instanceof DecDayDeletedEvent);
        assertTrue(a.isFinishing());
    }

    @Test
    public void detailOpensOnDayEditsAndClosesOnDelete() throws Exception {
        store("一", 0);
        long id = store("二", 1);
        store("三", 2);
        // A TestScheduler never advances unless told to, so the detail load on the io scheduler
        // never finishes, and tapping edit while loading must start nothing; reset restores the
        // normal scheduler before the real open.
        RxJavaPlugins.setIoSchedulerHandler(io -> new TestScheduler());
        DecDayDetailActivity.start(host, id);
        DecDayDetailActivity loading = launch(DecDayDetailActivity.class);
        click(loading.findViewById(R.id.iv_edit));
        assertNull(shadowOf(loading).getNextStartedActivity());
        RxJavaPlugins.reset();
        DecDayDetailActivity d = detail(id);
        ViewPager pager = d.findViewById(R.id.view_pager);
        String shown = null;
        // shown keeps the title of the last VISIBLE child, which the assertion expects to be the
        // opened middle day; 还有 is appended because the target date lies in the future.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getVisibility() == View.VISIBLE) shown = ((TextView) page.findViewById(R.id.tv_title)).getText().toString();
        }
        assertEquals("二还有", shown);
        click(d.findViewById(R.id.iv_edit));
        Intent edit = shadowOf(d).getNextStartedActivity();
        assertEquals(AddDecDayActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen receives the day through the decdayId extra.
        assertEquals(id, edit.getLongExtra("decdayId", -1));
        // Any deleted event closes the detail screen, even one carrying no day.
        EventBus.getDefault().post(new DecDayDeletedEvent());
        assertTrue(d.isFinishing());
    }

    @Test
    public void widgetLaunchChecksTheDay() {
        long id = store("一", 0);
        // Widget 7 is linked to the day and the last open date is set in the past, so opening from
        // the widget finds the day changed, starts DayAppWidgetService and records today.
        DecDayWidgetTest.link(7, id, 0);
        DecDayPrefs.setLastOpenDate("2020-01-01");
        Intent fromWidget = new Intent(app, DecDayDetailActivity.class).putExtra("decdayId", id).putExtra("widgetId", 7);
        Robolectric.buildActivity(DecDayDetailActivity.class, fromWidget).setup();
        assertEquals(DayAppWidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(DateFormats.format(new Date()), DecDayPrefs.getLastOpenDate());
    }

    @Test
    public void shareOffersCardImage() throws Exception {
        DecDayDetailActivity d = detail(store("一", 0));
        click(d.findViewById(R.id.iv_share));
        // Sharing completes only after delayed main-thread work, so the looper is idled for 300 ms
        // of time rather than just its pending tasks.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent chooser = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        try (InputStream in = app.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            BitmapFactory.decodeStream(in, null, size);
        }
        // Only the bounds are decoded; a width equal to the card container's shows the shared
        // image is a capture of that container.
        assertEquals(d.findViewById(R.id.cl_container).getWidth(), size.outWidth);
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_share).getVisibility());

        // The first share left files in this cache folder; replacing the folder with a plain file
        // of the same name stops the next capture being written, and the test then expects no
        // chooser and the share button still visible.
        File folder = new File(app.getCacheDir(), "screenshot");
        for (File shot : folder.listFiles()) shot.delete();
        assertTrue(folder.delete() && folder.createNewFile());
        click(d.findViewById(R.id.iv_share));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(d).getNextStartedActivity());
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_share).getVisibility());
    }

    @Test
    public void guideShowsPageAndCloses() {
        AppWidgetGuideActivity.start(host);
        AppWidgetGuideActivity g = launch(AppWidgetGuideActivity.class);
        // The guide screen shows the guide title, and its close icon finishes it.
        assertEquals(app.getString(R.string.guide_title), text(g, R.id.tv_guide_title));
        click(g.findViewById(R.id.iv_close));
        assertTrue(g.isFinishing());
    }
}
