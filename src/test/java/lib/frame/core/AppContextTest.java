package lib.frame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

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
        assertTrue(AppContext.getActivities().contains(activity));
        assertSame(activity, AppContext.getCurrentActivity());

        controller.pause().stop();
        assertNull(AppContext.getCurrentActivity());
        controller.destroy();
        assertFalse(AppContext.getActivities().contains(activity));

        Intent hidden = new Intent().putExtra("is_not_add_activity_list", true);
        Robolectric.buildActivity(Activity.class, hidden).create();
        assertEquals(0, AppContext.getActivities().size());
    }
}
