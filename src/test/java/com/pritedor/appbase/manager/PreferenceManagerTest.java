/*
 * Checks PreferenceManager's defaults: widget guide on, backup tip not skipped, and an empty
 * backup date. It also checks that values set through one instance are read back by a new instance
 * on the same context, so they are stored rather than held in fields.
 */
package com.pritedor.appbase.manager;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    @Test
    public void keepsValuesAcrossInstances() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager first = new PreferenceManager(context);
        assertTrue(first.isAppWidgetGuide());
        assertFalse(first.isSkipBackupTip());
        assertEquals("", first.getLocalBackDate());
        first.setOpenTimes(3);
        first.setLocalBackDate("2024-05-01");
        first.setAppWidgetGuide(false);
        first.setSkipBackupTip(true);

        PreferenceManager second = new PreferenceManager(context);
        assertEquals(3, second.getOpenTimes());
        assertEquals("2024-05-01", second.getLocalBackDate());
        assertFalse(second.isAppWidgetGuide());
        assertTrue(second.isSkipBackupTip());
    }
}
