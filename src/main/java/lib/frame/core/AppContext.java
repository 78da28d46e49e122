/*
 * Sets up process-wide state when the app starts: stores the application context in a static
 * field, loads the user cache, resets the static activity list and current activity, registers
 * ActivityTracker for lifecycle callbacks, then initialises the database and the note uploader.
 * The static getters and setters let any code reach the context and the tracked activities without
 * holding the Application.
 */
package lib.frame.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.oss.ReadingNoteUploader;
import app.user.cache.UserInfoCache;

import com.pritedor.appbase.ui.lifecycle.ActivityTracker;
import com.pritedor.data.dao.db.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps its context and the activities that ActivityTracker reports.
 */
public class AppContext extends Application {

    private static Context context;
    private static final List<Activity> activities = new ArrayList<>();
    private static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before every call below, so any of them that calls getContext gets a non-null
        // value.
        context = getApplicationContext();
        UserInfoCache.loadCache();
        // Static fields outlive an Application instance within one process, so each onCreate
        // starts again from an empty list and no current activity.
        activities.clear();
        currentActivity = null;
        registerActivityLifecycleCallbacks(new ActivityTracker());
        DBManager.init(this);
        ReadingNoteUploader.getInstance().init();
    }

    public static Context getContext() {
        return context;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
