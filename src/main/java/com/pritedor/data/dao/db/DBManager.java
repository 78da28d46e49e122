package com.pritedor.data.dao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pritedor.data.dao.DaoMaster;
import com.pritedor.data.dao.DaoSession;

import lib.frame.core.AppContext;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the app's database DB_NAME and hands out its greenDAO session. The session caches no
 * entities, so every read gives a fresh object from the database (an edited object stays the
 * caller's until saved, and a restore through SQL shows at once). init is called by each new
 * Application; until then getInstance opens the database on AppContext's context.
 */
public class DBManager {

    public static final String DB_NAME = "TheDay";

    /**
     * Tables of other parts of the app that the backup and restore also cover; they are kept in
     * their plainest form.
     */
    private static final String[] PLAIN_TABLES = {"HABIT_HIT", "HABIT_HIT_GROUP", "HABIT_HIT_RECORD",
            "Memo", "MEMO_GROUP", "MEMO_ITEM", "memotodo", "memotodogroup", "memotodorecord",
            "SCHULTE_GRID_RECORD", "REMINDER", "ACCOUNT", "MONEY_RECORD", "MONEY_TYPE", "BROWSER_WEB"};

    private static DBManager instance;

    private final OpenHelper helper;
    private final DaoSession daoSession;

    private DBManager(Context context) {
        helper = new OpenHelper(context);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
    }

    /**
     * Opens the database on the given application, closing one opened on an earlier application.
     */
    public static synchronized void init(Context context) {
        if (instance != null) {
            instance.helper.close();
        }
        instance = new DBManager(context);
    }

    public static synchronized DBManager getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public SQLiteDatabase getSQLiteDatabase() {
        return (SQLiteDatabase) daoSession.getDatabase().getRawDatabase();
    }

    private static class OpenHelper extends DaoMaster.OpenHelper {

        OpenHelper(Context context) {
            super(context, DB_NAME);
        }

        @Override
        public void onCreate(Database db) {
            super.onCreate(db);
            for (String table : PLAIN_TABLES) {
                db.execSQL("CREATE TABLE \"" + table + "\" (\"_id\" INTEGER PRIMARY KEY, \"CONTENT\" TEXT)");
            }
        }
    }
}
