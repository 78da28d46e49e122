/*
 * Backs up the app database in the background. A worker thread exports every table in TABLES to
 * JSON files in a cache directory through DbBackupHelper, zips them into one timestamped .box file
 * in getBackupDir, deletes the staging files, and records the backup date. The result reaches the
 * UI thread either as a BackupSuccessEvent on success or as a toast on failure.
 */
package com.pritedor.module.usercenter.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.pritedor.appbase.manager.PreferenceManager;
import com.pritedor.appbase.utils.FileUtils;
import com.pritedor.core.utils.ThreadUtils;
import com.pritedor.core.utils.ToastUtils;
import com.pritedor.data.dao.db.DBManager;
import com.pritedor.module.usercenter.backup.DbBackupHelper;
import com.pritedor.module.usercenter.k.BackupSuccessEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lib.frame.core.log.Logger;

/**
 * Local backup: on a background thread, writes the database's tables into one .box zip archive
 * in the backup folder under external storage (getBackupDir), records the backup date, then posts
 * BackupSuccessEvent on the main thread.
 */
public class LocalBackupService {

    /** The tables ResumeDataActivity restores. */
    public static final String[] TABLES = {"HABIT_HIT", "HABIT_HIT_GROUP", "HABIT_HIT_RECORD", "Memo",
            "MEMO_GROUP", "MEMO_ITEM", "memotodo", "memotodogroup", "memotodorecord", "NOTE", "NOTE_GROUP",
            "NOTE_ITEM", "DEC_DAY", "SCHULTE_GRID_RECORD", "REMINDER", "ACCOUNT", "MONEY_RECORD",
            "MONEY_TYPE", "BROWSER_WEB", "BOX_FUNCTION"};

    /**
     * Returns at once; the outcome is reported only through the event or the toast.
     */
    public static void startBackup(Context context) {
        // The application context is used so the worker thread does not keep an Activity alive.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from the export, the zip or the preference write ends up in
                    // the catch below.
                    backup(appContext);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted only after backup returns, so the archive and the recorded
                            // date already exist.
                            EventBus.getDefault().post(new BackupSuccessEvent());
                        }
                    });
                } catch (Exception e) {
                    Logger.log("LocalBackupService", "backup failed: " + e);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show("备份失败");
                        }
                    });
                }
            }
        }, "local-backup").start();
    }

    /**
     * The archive location under external storage, shared by the backup and whatever lists the
     * archives.
     */
    public static File getBackupDir() {
        return new File(Environment.getExternalStorageDirectory(), "TheDay/backup");
    }

    private static File backup(Context context) throws IOException {
        SQLiteDatabase db = DBManager.getInstance().getSQLiteDatabase();
        // Staging files go in the cache directory, named with the same database name that
        // DBManager uses, so the restore can find them inside the archive.
        DbBackupHelper helper = new DbBackupHelper(db, "TheDay", new File(context.getCacheDir(), "local_backup"));
        for (String table : TABLES) {
            helper.addTable(table);
        }
        // A single timestamp names the archive and sets the recorded date, so the two always
        // agree.
        Date now = new Date();
        List<File> files = helper.backup();
        File box = new File(getBackupDir(),
                "backup_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(now) + ".box");
        try {
            FileUtils.zip(files, box);
        } finally {
            // Staging files are deleted whether or not the zip succeeds.
            for (File file : files) {
                file.delete();
            }
        }
        // Reached only after a successful zip, so a failed backup leaves the earlier date in
        // place.
        new PreferenceManager(context).setLocalBackDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
        return box;
    }
}
