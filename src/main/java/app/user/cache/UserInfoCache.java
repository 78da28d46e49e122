/*
 * Keeps the current user and token in static fields shared by the whole process and mirrors them
 * to a file named sunframe_user_info_cache in the app's files directory. saveCache writes a JSON
 * object holding the user serialized as JSON text, the token and the save time in milliseconds;
 * loadCache reads it back into the fields and returns that save time. setUserInfo(null) and the
 * clear methods replace the user with an empty UserInfo and rewrite the file.
 */
package app.user.cache;

import android.text.TextUtils;

import lib.frame.core.AppContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.pritedor.appbase.utils.FileUtils;
import com.pritedor.data.bean.UserInfo;

import java.util.Calendar;

public class UserInfoCache {
    /**
     * Replaced wholesale by setUserInfo and loadCache; getUserInfo creates an empty one on demand.
     */
    private static UserInfo userInfo;
    private static String token;

    public static void clearUser() {
        setUserInfo((UserInfo) null);
    }


    /**
     * A null argument is turned into a new empty UserInfo that is stored and saved; a non-null one
     * is only stored, not written to the file.
     */
    public static void setUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            userInfo = new UserInfo();
            UserInfoCache.userInfo = userInfo;
            // The field must hold the new object before saveCache runs, because saveCache reads
            // the field rather than this parameter.
            saveCache(false);
        }
        UserInfoCache.userInfo = userInfo;
    }

    private static void writeCacheFile(String content) {
        // A null content becomes an empty string, which loadCache treats as no cache.
        content = content == null ? "" : content;
        String cacheFilePath = AppContext.getContext().getFilesDir() + "/sunframe_user_info_cache";
        // The file is created first in case it does not exist yet, then overwritten with the
        // content.
        FileUtils.createFile(AppContext.getContext().getFilesDir().getAbsolutePath(), "sunframe_user_info_cache");
        FileUtils.writeFile(cacheFilePath, content);
    }

    // Writes an empty cache when no user is logged in
    public static void saveCache(boolean workThread) {
        String content;
        // Reads the field, so it must be non-null here; setUserInfo and getUserInfo are what fill
        // it.
        if (!userInfo.isUserLogin()) {
            content = null;
        } else {
            JSONObject cacheBean = new JSONObject();
            // The user is stored as a JSON string inside the object, which is why loadCache parses
            // that field a second time.
            cacheBean.put("userInfo", JSON.toJSONString(userInfo));
            cacheBean.put("token", token);
            // This save time is what loadCache returns.
            cacheBean.put("updatetime", Calendar.getInstance().getTimeInMillis());
            content = cacheBean.toJSONString();
        }
        writeCacheFile(content);
    }

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        UserInfoCache.token = token;
    }

    public static UserInfo getUserInfo() {
        // Never returns null: an empty UserInfo is created the first time, without being saved.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    private static String readCacheFile() {
        String cacheFilePath = AppContext.getContext().getFilesDir().getAbsolutePath() + "/sunframe_user_info_cache";
        return FileUtils.readFile(cacheFilePath);
    }

    public static long loadCache() {
        try {
            String content = readCacheFile();
            // An empty read leaves the current fields untouched and returns 0.
            if (!(TextUtils.isEmpty(content))) {
                JSONObject cacheBean = JSON.parseObject(content);
                // InitStringFieldAsEmpty makes fastjson give absent string fields an empty string
                // instead of null.
                UserInfo old_userInfo = JSON.parseObject(cacheBean.getString("userInfo"), UserInfo.class, Feature.InitStringFieldAsEmpty);
                setUserInfo(old_userInfo);
                setToken(cacheBean.getString("token"));
                return cacheBean.getLong("updatetime");
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Clears the user first, which saves the cache before the token is blanked; the blank token
     * itself is only changed in memory.
     */
    public static void clear() {
        clearUser();
        setToken("");
    }
}
