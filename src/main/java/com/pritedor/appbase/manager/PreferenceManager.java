/*
 * Stores a launch counter, a local backup date string and two boolean flags in the private
 * "sunframe" SharedPreferences file. Each getter opens that file through getSharedPreferences and
 * gives a default when its key is absent. Each setter opens a new editor, puts one key and writes
 * it at once with commit.
 */
package com.pritedor.appbase.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置管理器
 *
 */
public class PreferenceManager {
    private Context context;

    public PreferenceManager(Context context) {
        this.context = context;
    }

    private SharedPreferences.Editor createEditor() {
        return getSharedPreferences().edit();
    }

    public int getOpenTimes() {
        // Returns 0 until setOpenTimes has stored a value. Nothing here increments it, so callers
        // read the count, add to it and write it back.
        return getSharedPreferences().getInt("open_times", 0);
    }

    public void setOpenTimes(int times) {
        SharedPreferences.Editor editor = createEditor();
        editor.putInt("open_times", times);
        editor.commit();
    }


    /**
     * 获取本地备份日期
     * @return
     */
    public String getLocalBackDate() {
        // An empty string means no backup date has been stored yet.
        return getSharedPreferences().getString("local_back_date", "");
    }

    /**
     * 设置本地备份日期
     * @param time
     */
    public void setLocalBackDate(String time) {
        SharedPreferences.Editor editor = createEditor();
        editor.putString("local_back_date", time);
        editor.commit();
    }

    public void setAppWidgetGuide(boolean value) {
        SharedPreferences.Editor editor = createEditor();
        editor.putBoolean("app_widget_guide", value);
        editor.commit();
    }

    /**
     * 设置跳过备份提示
     * @param value
     */
    public void setSkipBackupTip(boolean value) {
        SharedPreferences.Editor editor = createEditor();
        editor.putBoolean("skip_backup_tip", value);
        editor.commit();
    }

    public boolean isAppWidgetGuide() {
        // Defaults to true, so the widget guide counts as pending until setAppWidgetGuide(false)
        // is stored.
        return getSharedPreferences().getBoolean("app_widget_guide", true);
    }

    public SharedPreferences getSharedPreferences() {
        // Every accessor goes through this method, so changing the file name here moves all keys
        // to a new file. MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences("sunframe", Context.MODE_PRIVATE);
    }

    public boolean isSkipBackupTip() {
        return getSharedPreferences().getBoolean("skip_backup_tip", false);
    }

}
