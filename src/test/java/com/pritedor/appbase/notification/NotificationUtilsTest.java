/*
 * Checks that constructing NotificationUtils creates a "default" channel at default importance,
 * and that createNotification builds on that channel a notification carrying the given title and
 * text, the app icon and auto-cancel, which the manager can then post.
 */
package com.pritedor.appbase.notification;

import static org.junit.Assert.*;

import android.app.Notification;
import android.app.NotificationManager;

import com.pritedor.appbase.DrawableRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilsTest {

    @Test
    public void createsDefaultChannelAndNotification() {
        NotificationUtils utils = new NotificationUtils(RuntimeEnvironment.getApplication());
        NotificationManager manager = utils.getNotificationManager();
        // getNotificationChannel returns null for a channel that does not exist, so the channel
        // must already exist right after construction.
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT,
                manager.getNotificationChannel("default").getImportance());

        Notification n = utils.createNotification("Title", "Text").build();
        assertEquals("default", n.getChannelId());
        assertEquals("Title", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Text", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(DrawableRes.ic_app_icon, n.getSmallIcon().getResId());
        // FLAG_AUTO_CANCEL makes the notification dismiss itself when tapped.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        manager.notify(1, n);
        assertEquals(1, manager.getActiveNotifications().length);
    }
}
