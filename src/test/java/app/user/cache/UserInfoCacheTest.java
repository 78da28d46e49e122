/*
 * Tests UserInfoCache's round trip through its file. A saved user and token load back after the
 * in-memory values are replaced, and loadCache returns the save time. A cleared or truncated cache
 * file makes loadCache return 0.
 */
package app.user.cache;

import static org.junit.Assert.*;

import com.pritedor.appbase.utils.FileUtils;
import com.pritedor.data.bean.UserInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class UserInfoCacheTest {

    @Test
    public void savedUserLoadsBackWithTokenAndTime() {
        UserInfo user = new UserInfo();
        user.userId = "u1";
        user.nickName = "Ann";
        UserInfoCache.setUserInfo(user);
        UserInfoCache.setToken("t1");
        long before = System.currentTimeMillis();
        // before is taken just ahead of the save, so the time returned by loadCache must fall
        // between it and now.
        UserInfoCache.saveCache(false);
        // The in-memory user and token are overwritten so the checks below can pass only from data
        // read out of the file.
        UserInfoCache.setUserInfo(new UserInfo());
        UserInfoCache.setToken(null);

        long time = UserInfoCache.loadCache();
        assertTrue(time >= before && time <= System.currentTimeMillis());
        assertEquals("u1", UserInfoCache.getUserInfo().userId);
        assertEquals("Ann", UserInfoCache.getUserInfo().nickName);
        assertEquals("t1", UserInfoCache.getToken());
    }

    @Test
    public void signedOutOrBrokenCacheLoadsNothing() {
        // clear leaves the cache file in place but empty, rather than deleting it.
        UserInfoCache.clear();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sunframe_user_info_cache");
        assertTrue(file.exists());
        assertEquals(0, file.length());
        assertEquals(0, UserInfoCache.loadCache());
        // Truncated JSON must make loadCache return 0 instead of throwing.
        FileUtils.writeFile(file.getPath(), "{\"userInfo\":");
        assertEquals(0, UserInfoCache.loadCache());
    }
}
