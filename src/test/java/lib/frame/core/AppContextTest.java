/*
 * Checks that the Application is AppContext, that it tracks the resumed activity until stop, and
 * that onCreate reloads a saved user and token into UserInfoCache.
 */
package lib.frame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.user.cache.UserInfoCache;

import com.pritedor.data.bean.UserInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void startTracksActivities() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppContext);
        assertSame(RuntimeEnvironment.getApplication(), AppContext.getContext());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        assertSame(activity, AppContext.getCurrentActivity());

        // After pause and stop, no current activity is reported.
        controller.pause().stop();
        assertNull(AppContext.getCurrentActivity());
    }

    @Test
    public void startLoadsTheSavedUser() {
        UserInfo user = new UserInfo();
        user.userId = "u1";
        user.nickName = "Ann";
        UserInfoCache.setUserInfo(user);
        UserInfoCache.setToken("t1");
        UserInfoCache.saveCache(false);
        // The in-memory user and token are wiped after saving, so only onCreate's reload can bring
        // them back.
        UserInfoCache.setUserInfo(new UserInfo());
        UserInfoCache.setToken(null);

        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(UserInfoCache.getUserInfo().isUserLogin());
        assertEquals("Ann", UserInfoCache.getUserInfo().nickName);
        assertEquals("t1", UserInfoCache.getToken());

        // Clearing removes the saved copy too, so the next onCreate finds no signed-in user.
        UserInfoCache.clear();
        UserInfoCache.setUserInfo(new UserInfo());
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(UserInfoCache.getUserInfo().isUserLogin());
    }
}
