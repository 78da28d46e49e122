/*
 * Restores app data from a backup archive that this activity receives as its intent data. Once the
 * permission callback grants access, setupToolbar resolves the intent Uri to an existing file
 * (applyTheme), requires the name to end in "box", and asks for confirmation. restoreDatabase then
 * unzips the archive next to itself on an io thread, empties a fixed list of tables and refills
 * them from the extracted data. The activity finishes on denial, on a rejected path, on cancel,
 * and after the restore reports success or error.
 */
package com.pritedor.module.usercenter;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.pritedor.appbase.ui.BaseActivity;
import com.pritedor.appbase.utils.FileUtils;
import com.pritedor.core.permissions.PermissionUtils;
import com.pritedor.core.uikit.materialdialogs.DialogAction;
import com.pritedor.core.uikit.materialdialogs.MaterialDialog;
import com.pritedor.core.utils.ToastUtils;
import com.pritedor.data.dao.db.DBManager;
import com.pritedor.module.usercenter.backup.DbBackupHelper;
import com.pritedor.module.usercenter.backup.DbRestoreHelper;

import java.io.File;

/**
 * 恢复数据
 */
public class ResumeDataActivity extends BaseActivity {
    private final String TAG = ResumeDataActivity.class.getSimpleName();
    private ActionBar actionBar;
    /**
     * Absolute path of the chosen backup file and its bare file name. Both stay null until
     * applyTheme confirms the file exists, and restoreDatabase reads dataPath.
     */
    private String dataPath;
    private String fileName;
    /**
     * Kept as a field so that onError and onComplete can dismiss the spinner that restoreDatabase
     * opens.
     */
    private ProgressDialog progressDialog;

    /**
     * 通过URI得到文件的真实地址
     */
    private String getFilePathFromUri(Uri uri) {
        // A file Uri already carries the path. Any other scheme is asked from its content provider
        // for the MediaStore DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // If the provider returns no cursor, the next line throws a NullPointerException, and
            // the catch turns it into the Uri's own path. A missing column or an empty result
            // (moveToFirst false, then getString throws) ends up there too.
            cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } catch (Exception e) {
            // A provider with no file column: its Uri path may still name the file.
            return uri.getPath();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Reports the menu as shown but adds no items, so the toolbar carries only the home arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Home finishes the activity. Unlike the other screens, any other item returns false here
     * instead of reaching the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home://返回键的id
                finish();
                return true;
        }
        return false;
    }

    /**
     * applyTheme must run first because it is what sets fileName. The && also stops endsWith from
     * running on a null name when resolution fails. Example: a resolved
     * "/storage/emulated/0/data.box" leads to the overwrite prompt, while "data.zip" or an
     * unresolved Uri leads to the error dialog.
     */
    private void setupToolbar() {
        if (applyTheme() && fileName.endsWith("box")) {
            showOverwriteConfirm();
        } else {
            showInvalidPathDialog();
        }
    }

    /**
     * 文件路径错误，退出应用
     */
    private void showInvalidPathDialog() {
        // The dialog cannot be cancelled and has one button, so the user can only leave through
        // it, and that button finishes the activity.
        new MaterialDialog.Builder(activity)
                .title("提示")
                .content("文件路径错误！")
                .cancelable(false)
                .positiveText("退出")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    private void restoreDatabase() {
        // The spinner covers the activity while the io-thread work runs. onNext finishes the
        // activity, then onComplete dismisses the spinner.
        progressDialog = ProgressDialog.show(this, null, "数据恢复中...");
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                //解压路径
                String path = new File(dataPath).getParentFile().getPath();
                if (!TextUtils.isEmpty(path)) {
                    FileUtils.unzip(dataPath, path);
                    SQLiteDatabase db = DBManager.getInstance().getSQLiteDatabase();
                    // Clearing and restoring is one transaction: a backup that fails to restore
                    // leaves the current data in place, and its error reaches onError.
                    db.beginTransaction();
                    try {
                        // The deletes below and the addTable calls further down name the same
                        // twenty tables. A table listed in only one place would either keep stale
                        // rows next to the restored ones or stay empty after the restore.
                        db.execSQL("DELETE FROM " + "HABIT_HIT");
                        db.execSQL("DELETE FROM " + "HABIT_HIT_GROUP");
                        db.execSQL("DELETE FROM " + "HABIT_HIT_RECORD");
                        db.execSQL("DELETE FROM " + "Memo");
                        db.execSQL("DELETE FROM " + "MEMO_GROUP");
                        db.execSQL("DELETE FROM " + "MEMO_ITEM");
                        db.execSQL("DELETE FROM " + "memotodo");
                        db.execSQL("DELETE FROM " + "memotodogroup");
                        db.execSQL("DELETE FROM " + "memotodorecord");
                        db.execSQL("DELETE FROM " + "NOTE");
                        db.execSQL("DELETE FROM " + "NOTE_GROUP");
                        db.execSQL("DELETE FROM " + "NOTE_ITEM");
                        db.execSQL("DELETE FROM " + "DEC_DAY");
                        db.execSQL("DELETE FROM " + "SCHULTE_GRID_RECORD");
                        db.execSQL("DELETE FROM " + "REMINDER");
                        db.execSQL("DELETE FROM " + "ACCOUNT");
                        db.execSQL("DELETE FROM " + "MONEY_RECORD");
                        db.execSQL("DELETE FROM " + "MONEY_TYPE");
                        db.execSQL("DELETE FROM " + "BROWSER_WEB");
                        db.execSQL("DELETE FROM " + "BOX_FUNCTION");
                        // The backup helper only collects the database, the name "TheDay", the
                        // extraction folder and the table list. No backup is run from it here.
                        DbBackupHelper dbBackupHelper = new DbBackupHelper(db, "TheDay", new File(path));
                        dbBackupHelper.addTable("HABIT_HIT");
                        dbBackupHelper.addTable("HABIT_HIT_GROUP");
                        dbBackupHelper.addTable("HABIT_HIT_RECORD");
                        dbBackupHelper.addTable("Memo");
                        dbBackupHelper.addTable("MEMO_GROUP");
                        dbBackupHelper.addTable("MEMO_ITEM");
                        dbBackupHelper.addTable("memotodo");
                        dbBackupHelper.addTable("memotodogroup");
                        dbBackupHelper.addTable("memotodorecord");
                        dbBackupHelper.addTable("NOTE");
                        dbBackupHelper.addTable("NOTE_GROUP");
                        dbBackupHelper.addTable("NOTE_ITEM");
                        dbBackupHelper.addTable("DEC_DAY");
                        dbBackupHelper.addTable("SCHULTE_GRID_RECORD");
                        dbBackupHelper.addTable("REMINDER");
                        dbBackupHelper.addTable("ACCOUNT");
                        dbBackupHelper.addTable("MONEY_RECORD");
                        dbBackupHelper.addTable("MONEY_TYPE");
                        dbBackupHelper.addTable("BROWSER_WEB");
                        dbBackupHelper.addTable("BOX_FUNCTION");
                        // The restore helper gets the backup helper's database, name and
                        // directory. Each collected table is then restored in the order it was
                        // added, all inside the open transaction.
                        DbRestoreHelper dbRestoreHelper = new DbRestoreHelper(dbBackupHelper.database, dbBackupHelper.getDatabaseName(), dbBackupHelper.directory);
                        for (String tableName : dbBackupHelper.tables) {
                            dbRestoreHelper.restoreTable(dbBackupHelper.database, tableName, null);
                        }
                        db.setTransactionSuccessful();
                    } finally {
                        // Runs even when a statement throws, so the database never stays inside an
                        // open transaction. The exception still propagates out of subscribe.
                        db.endTransaction();
                    }
                    emitter.onNext(true);
                } else {
                    // An empty parent path emits false, which onNext reports with the error toast.
                    emitter.onNext(false);
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // true shows the success toast and false the error toast. The activity
                        // finishes either way, and onComplete, which follows, closes the spinner.
                        ToastUtils.show(aBoolean ? "恢复成功" : "出错");
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete is not called after onError, so the spinner has to be
                        // dismissed here as well.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.show("出错");
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_resume_data;
    }

    /**
     * Returns true only when the intent's data Uri resolves to a file that exists; dataPath and
     * fileName are set only in that case. A missing Uri or an empty path returns false silently. A
     * missing file, or any exception during resolution, shows a toast and returns false.
     */
    protected boolean applyTheme() {
        Uri uri = getIntent().getData();
        String error = "" + getIntent().toString();
        if (uri != null) {
            try {
                String path = getFilePathFromUri(uri);
                if (!TextUtils.isEmpty(path)) {
                    // Anything before "/storage/" is cut off, e.g.
                    // "/root/storage/emulated/0/b.box" becomes "/storage/emulated/0/b.box". Paths
                    // without that segment are used as they are.
                    if (path.contains("/storage/")) {
                        int start = path.indexOf("/storage/");
                        path = path.substring(start);
                    }
                    File file = new File(path);
                    if (file.exists()) {
                        dataPath = path;
                        fileName = file.getName();
                        return true;
                    } else {
                        ToastUtils.show("文件不存在");
                    }
                }
            } catch (Exception e) {
                ToastUtils.show("文件出错了");
            }
        }
        return false;
    }

    /**
     * The action bar is set up right away, but validation waits for the permission callback.
     * Denial finishes the activity without showing any dialog.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("从本地恢复数据");
        }

        PermissionUtils.request(activity, new PermissionUtils.PermissionCallback() {
            @Override
            public void onDenied() {
                finish();
            }

            @Override
            public void onGranted() {
                setupToolbar();
            }
        });

    }

    @Override
    protected void loadData() {

    }

    /**
     * 数据恢复会覆盖掉当前的应用数据，是否继续？
     */
    private void showOverwriteConfirm() {
        // The dialog cannot be cancelled, so the user must choose. Confirm starts restoreDatabase;
        // cancel finishes the activity without touching any data.
        new MaterialDialog.Builder(activity)
                .title("数据恢复")
                .content("数据恢复将覆盖当前的应用数据，是否继续？")
                .cancelable(false)
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        restoreDatabase();
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void bindListeners() {
    }
}
