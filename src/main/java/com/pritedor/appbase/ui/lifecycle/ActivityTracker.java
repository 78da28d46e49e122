/*
 * Application lifecycle listener that keeps AppContext's activity list and current activity up to
 * date. Each created activity is added unless its intent carries is_not_add_activity_list=true.
 * Each destroyed activity is removed. On resume, an activity becomes current. On stop, it is
 * cleared only if it is still current.
 */
package com.pritedor.appbase.ui.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import lib.frame.core.AppContext;
import lib.frame.core.log.Logger;

/**
 * 活动跟踪器
 *
 */

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {

            // Defaults to adding, so activities started without the extra are tracked.
            boolean isAdd = true;
            /*判断当前的Activity是否需要加入栈*/
            if (activity.getIntent() != null) {
                // An intent extra is_not_add_activity_list=true keeps the activity out of the
                // list.
                isAdd = !activity.getIntent().getBooleanExtra("is_not_add_activity_list", false);
            } else {
                isAdd = true;
            }

            if (isAdd) {
                Logger.log("ActivityLifecycle","onActivityCreated activitName ="+activity.getClass().getName());
                AppContext.addActivity(activity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.log("ActivityLifecycle","onActivityResumed activitName ="+activity.getClass().getName());
        AppContext.setCurrentActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Activity B resumes before activity A stops. Without this check, A's stop would clear B
        // as current.
        if (activity == AppContext.getCurrentActivity()) {
            Logger.log("ActivityLifecycle","onActivityStopped activitName ="+activity.getClass().getName());
            AppContext.setCurrentActivity(null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.log("ActivityLifecycle","onActivityDestroyed activitName ="+activity.getClass().getName());
        try {
            // Exceptions are caught and printed, so a failed removal does not break the destroy
            // callback.
            AppContext.removeActivity(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
