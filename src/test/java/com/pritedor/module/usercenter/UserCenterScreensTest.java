/*
 * Drives the user-centre screens end to end under Robolectric: it launches activities, clicks rows
 * and dialog buttons, and checks the views, UserInfoCache, the database, toasts and EventBus
 * events. Each test registers the instance on the default bus, so every posted event lands in
 * events, and clears the cached user first so that tests begin signed out. Work that finishes off
 * the test thread, such as backup, restore, saving and upload, is awaited by polling with
 * main-looper idles. The Backups provider stands in for a file picker, turning content Uris into
 * paths inside the backup directory.
 */
package com.pritedor.module.usercenter;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import app.data.repository.impl.DecDayRepositoryImpl;
import app.frame.base.config.AppConfig;
import app.oss.*;
import app.user.cache.UserInfoCache;
import base.foundation.business.event.LogoutEvent;

import com.pritedor.appbase.manager.PreferenceManager;
import com.pritedor.appbase.utils.FileUtils;
import com.pritedor.core.permissions.PermissionRequester;
import com.pritedor.data.bean.UserInfo;
import com.pritedor.data.dao.db.DBManager;
import com.pritedor.module.decday.AddDecDayActivity;
import com.pritedor.module.decday.AppWidgetGuideActivity;
import com.pritedor.module.decday.DecDayDetailActivity;
import com.pritedor.module.usercenter.k.BackupSuccessEvent;
import com.pritedor.module.usercenter.l.SettingsFragment;
import com.pritedor.module.usercenter.service.LocalBackupService;
import com.xrcandroid.readnote2.event.UserInfoChangedEvent;

import java.io.*;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UserCenterScreensTest {

    /**
     * A copy-on-write list, because subscribers run on the posting thread and background work can
     * add events while the test thread reads them.
     */
    public final List<Object> events = new CopyOnWriteArrayList<>();

    /**
     * Taking Object makes this subscriber receive every event type posted on the default bus.
     */
    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Before
    public void listen() {
        // Registration must come before anything posts, or early events are missed; the unregister
        // in stop keeps later instances from sharing a bus subscriber.
        EventBus.getDefault().register(this);
        UserInfoCache.clear();
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Polls up to 300 times at 10 ms each, about 3 seconds in all, idling the main looper every
     * round so posted callbacks run. It never fails by itself; the caller's next assertion detects
     * a timeout.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * Clicks the positive button of the most recent alert dialog, which must be on screen, then
     * runs what the click posted.
     */
    static void confirm() {
        View button = ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE);
        assertTrue(button.isShown());
        button.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A user id and a token in the cache make the screens treat the user as signed in.
     */
    static void signIn() {
        UserInfo user = new UserInfo();
        user.userId = "u1";
        user.account = "ann";
        user.nickName = "Ann";
        user.email = "ann@mail.example";
        UserInfoCache.setUserInfo(user);
        UserInfoCache.setToken("t1");
    }

    /**
     * Finds the SettingsFragment in the container and clicks the list row whose preference key
     * matches. A null key clicks nothing and just returns the fragment.
     */
    static SettingsFragment settings(Activity a, String key) {
        SettingsFragment f = (SettingsFragment) a.getFragmentManager().findFragmentById(R.id.container);
        ListView list = f.getView().findViewById(android.R.id.list);
        for (int i = 0; key != null && i < list.getCount(); i++) {
            if (key.equals(((android.preference.Preference) list.getItemAtPosition(i)).getKey())) {
                list.performItemClick(null, i, 0);
            }
        }
        return f;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void firstScreenOpensEachScreenAndRedrawsTheUser() throws Exception {
        signIn();
        // The first screen is found by resolving the package's launcher activity instead of naming
        // a class.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        String name = app().getPackageManager().resolveActivity(main, 0).activityInfo.name;
        Activity a = start((Class<? extends Activity>) Class.forName(name), main);
        ViewGroup list = a.findViewById(R.id.rv_list);
        assertEquals("Ann", text(a, R.id.tv_name));
        List<String> opened = new ArrayList<>();
        // Rows without layout_item are skipped; each clickable row must start an activity, and the
        // list below fixes both the targets and their order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.layout_item);
            if (row != null) {
                row.performClick();
                opened.add(shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            }
        }
        assertEquals(Arrays.asList(UserInfoDetailActivity.class.getName(), DecDayDetailActivity.class.getName(),
                AddDecDayActivity.class.getName(), AppWidgetGuideActivity.class.getName(), SettingActivity.class.getName(),
                QAActivity.class.getName(), AboutActivity.class.getName()), opened);

        // After the cache is cleared, posting LogoutEvent must redraw the header with an empty
        // name and the VIP tip.
        UserInfoCache.clear();
        EventBus.getDefault().post(new LogoutEvent());
        assertEquals("", text(a, R.id.tv_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_vip_tip).getVisibility());
    }

    @Test
    public void aboutShowsAppFacts() {
        AboutActivity a = start(AboutActivity.class, new Intent());
        assertEquals("1.0.0", text(a, R.id.tv_version));
        assertEquals("倒数日", text(a, R.id.tv_appname));
        assertEquals(AppConfig.author, text(a, R.id.tv_author));
        assertEquals(AppConfig.email, text(a, R.id.tv_email));
        assertEquals(AppConfig.wechatId, text(a, R.id.tv_weixin));
    }

    @Test
    public void feedbackCopiesIdAndOpensWeChat() {
        QAActivity a = start(QAActivity.class, new Intent());
        assertTrue(text(a, R.id.tv_weixin).contains(AppConfig.wechatId));
        // The click first copies the id to the clipboard. Confirming with no WeChat installed
        // gives the toast, and once a launcher activity is registered for its package, the same
        // steps start it.
        a.findViewById(R.id.wechat).performClick();
        assertEquals(AppConfig.wechatId, a.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        confirm();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(wechat);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(wechat, filter);
        a.findViewById(R.id.wechat).performClick();
        confirm();
        assertEquals(wechat, shadowOf(a).getNextStartedActivity().getComponent());
    }

    @Test
    public void logoutOnlyForSignedInUser() {
        // Signed out, the logout button is GONE; signed in, the screen has three preferences and
        // shows the button.
        View logout = start(SettingActivity.class, new Intent()).findViewById(R.id.tv_logout);
        assertEquals(View.GONE, logout.getVisibility());
        signIn();
        SettingActivity a = start(SettingActivity.class, new Intent());
        assertEquals(3, settings(a, null).getPreferenceScreen().getPreferenceCount());
        logout = a.findViewById(R.id.tv_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        confirm();
        assertEquals(View.GONE, logout.getVisibility());
        // Logging out must clear the user, leave an empty token, make loadCache return 0, post
        // LogoutEvent and show the success toast.
        assertFalse(UserInfoCache.getUserInfo().isUserLogin());
        assertEquals("", UserInfoCache.getToken());
        assertEquals(0, UserInfoCache.loadCache());
        assertTrue(events.get(0) instanceof LogoutEvent);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPageInWebView() throws Exception {
        settings(start(SettingActivity.class, new Intent()), "privacy");
        // The privacy page opens in a dialog whose content view's first child is the WebView.
        WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
        // open throws if the asset is missing, so this also checks that the page is packaged.
        app().getAssets().open("privacy.html").close();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void grant() {
        // Backup, restore and the avatar picker run with storage permissions already granted.
        shadowOf(app()).grantPermissions(PermissionRequester.storagePermissions());
    }

    static String query(SQLiteDatabase db, String sql) {
        // Returns the first column of the first row, used here with group_concat to read a whole
        // column as one string.
        return DatabaseUtils.stringForQuery(db, sql, null);
    }

    /** A file picker's provider: its Uris name the picked backup by the file column. */
    public static class Backups extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Always one row whose DATA column is the backup-dir file named by the Uri's last segment,
         * so ".../document/x.box" maps to "<backup dir>/x.box".
         */
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{new File(LocalBackupService.getBackupDir(), uri.getLastPathSegment())});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void backupThenRestore() throws Exception {
        grant();
        SQLiteDatabase db = DBManager.getInstance().getSQLiteDatabase();
        // Known rows are written straight to the database before the backup and changed
        // afterwards, so a restore is proven by the values coming back.
        db.execSQL("INSERT INTO DEC_DAY VALUES (1, 'Birthday', NULL, 0, NULL, NULL, 0, 0, 0, 0)");
        db.execSQL("INSERT INTO Memo (CONTENT) VALUES (?)", new Object[]{"milk"});
        // The backup runs after its confirm dialog; success posts BackupSuccessEvent and closes
        // the progress dialog.
        settings(start(SettingActivity.class, new Intent()), "local_backup");
        confirm();
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !events.isEmpty());
        assertTrue(events.get(0) instanceof BackupSuccessEvent);
        assertFalse(progress.isShowing());
        File box = LocalBackupService.getBackupDir().listFiles()[0];
        assertTrue(box.getName().endsWith(".box"));
        try (ZipFile zip = new ZipFile(box)) {
            // The .box archive must hold exactly one JSON entry per table, named by database and
            // table.
            assertEquals(LocalBackupService.TABLES.length, zip.size());
            for (String table : LocalBackupService.TABLES) {
                assertNotNull(zip.getEntry(DBManager.DB_NAME + "_" + table + ".json"));
            }
        }
        assertFalse(new PreferenceManager(app()).getLocalBackDate().isEmpty());

        db.execSQL("UPDATE DEC_DAY SET TITLE = 'Party'");
        // The repository read shows the change before restore, so the later read of "Birthday"
        // proves the repository sees restored data too.
        assertEquals("Party", new DecDayRepositoryImpl().findById(1L).title);
        db.execSQL("UPDATE Memo SET CONTENT = 'tea'");
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The restore screen opens the picked Uri through this provider, which gives back the .box
        // file path.
        Robolectric.setupContentProvider(Backups.class, "backups.example");
        Uri picked = Uri.parse("content://backups.example/document/" + box.getName());
        start(ResumeDataActivity.class, new Intent(Intent.ACTION_VIEW, picked));
        // Opening the file shows exactly one new dialog, the restore confirmation, before anything
        // is overwritten.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        confirm();
        await(() -> "恢复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("恢复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Birthday", query(db, "SELECT group_concat(TITLE) FROM DEC_DAY"));
        assertEquals("Birthday", new DecDayRepositoryImpl().findById(1L).title);
        assertEquals("milk", query(db, "SELECT group_concat(CONTENT) FROM Memo"));
    }

    @Test
    public void restoreRefusesOtherFiles() throws Exception {
        grant();
        // A path without the .box suffix is refused with a path-error dialog; a .box path that
        // does not exist gives a toast.
        File notes = new File(app().getFilesDir(), "sunframe_user_info_cache");
        start(ResumeDataActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(notes)));
        assertEquals("文件路径错误！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        start(ResumeDataActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(notes + ".box"))));
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());

        SQLiteDatabase db = DBManager.getInstance().getSQLiteDatabase();
        db.execSQL("INSERT INTO Memo (CONTENT) VALUES (?)", new Object[]{"milk"});
        // A .box file that is not a zip must end the restore with the progress dialog closed, the
        // Memo row unchanged and no success toast.
        File junk = new File(app().getFilesDir(), "junk.box");
        Files.write(junk.toPath(), "not a zip".getBytes());
        start(ResumeDataActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(junk)));
        confirm();
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        assertEquals("milk", query(db, "SELECT group_concat(CONTENT) FROM Memo"));
        assertNotEquals("恢复成功", ShadowToast.getTextOfLatestToast());

        // A valid zip with a truncated DEC_DAY JSON entry must also fail without touching Memo.
        File table = new File(app().getCacheDir(), DBManager.DB_NAME + "_DEC_DAY.json");
        Files.write(table.toPath(), "{".getBytes());
        File broken = new File(app().getFilesDir(), "broken.box");
        FileUtils.zip(Arrays.asList(table), broken);
        start(ResumeDataActivity.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(broken)));
        confirm();
        Dialog restoring = ShadowDialog.getLatestDialog();
        await(() -> !restoring.isShowing());
        assertEquals("milk", query(db, "SELECT group_concat(CONTENT) FROM Memo"));
        assertNotEquals("恢复成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userInfoSavesNicknameAndRemovesAccount() throws Exception {
        signIn();
        UserInfoDetailActivity a = start(UserInfoDetailActivity.class, new Intent());
        assertEquals("ann", text(a, R.id.tv_username));
        assertEquals("Ann", text(a, R.id.et_nickname));
        assertEquals("ann@mail.example", text(a, R.id.et_email));
        ((TextView) a.findViewById(R.id.et_nickname)).setText("Annie");
        a.onBackPressed();
        assertEquals("你还有未保存的修改信息，是否保存？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        confirm();
        await(() -> !events.isEmpty());
        assertTrue(events.get(0) instanceof UserInfoChangedEvent);
        assertTrue(a.isFinishing());
        // The in-memory user is replaced before loadCache, so "Annie" must come from the saved
        // cache.
        UserInfoCache.setUserInfo(new UserInfo());
        UserInfoCache.loadCache();
        assertEquals("Annie", UserInfoCache.getUserInfo().getNickName());

        a = start(UserInfoDetailActivity.class, new Intent());
        // Account removal needs two confirmations, then posts LogoutEvent as the second event and
        // signs the user out.
        a.findViewById(R.id.ll_log_off).performClick();
        confirm();
        confirm();
        await(() -> events.size() > 1);
        assertTrue(events.get(1) instanceof LogoutEvent);
        assertFalse(UserInfoCache.getUserInfo().isUserLogin());
        assertTrue(a.isFinishing());
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        signIn();
        grant();
        UserInfoDetailActivity a = start(UserInfoDetailActivity.class, new Intent());
        // The head click opens a picker for a result; the test answers it with a real PNG Uri.
        a.findViewById(R.id.ll_head).performClick();
        File picked = new File(a.getFilesDir(), "head.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Saving after the upload stores an avatar URL under the user's avatar key, and the
        // uploaded bytes must equal the copy kept in the album folder.
        shadowOf(a).clickMenuItem(R.id.action_save);
        await(() -> !events.isEmpty());
        String url = UserInfoCache.getUserInfo().getAvatar();
        String key = "readingnote/" + ReadingNoteUploader.getInstance().getRootDir() + "/u1/avatar/";
        assertTrue(url.startsWith("https://files.example/" + key));
        File album = new File(a.getFilesDir(), "album").listFiles()[0];
        assertArrayEquals(Files.readAllBytes(album.toPath()), Files.readAllBytes(ReadingNoteUploaderTest.storedCopy(url).toPath()));
    }
}
