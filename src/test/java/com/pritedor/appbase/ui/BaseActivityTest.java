/*
 * Robolectric tests of the base UI classes. Screen switches both the toolbar and EventBus
 * registration with the static enabled flag, Plain uses the no-action-bar base, and Page tests
 * fragment registration. content returns the first child of root_layout, which is where the base
 * classes place the subclass layout, so the asserts on it check that the layout was inserted
 * there.
 */
package com.pritedor.appbase.ui;

import static org.junit.Assert.*;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

import com.pritedor.appbase.IdRes;
import com.pritedor.appbase.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * The flag is static because Robolectric creates Screen itself, so no value can be passed to
     * an instance. It must be set before each activity is built.
     */
    static boolean enabled;

    public static class Screen extends BaseActivity {
        String event;

        public int getLayoutId() { return android.R.layout.simple_list_item_1; }
        protected void loadData() { }
        /**
         * The title set here is expected to appear on the toolbar.
         */
        protected void initData(Bundle b) { setTitle("Title"); }
        protected void bindListeners() { }
        /**
         * Both overrides read the same flag, so the toolbar and EventBus settings turn on and off
         * together.
         */
        protected boolean isEventBusEnabled() { return enabled; }
        public boolean isToolbarEnabled() { return enabled; }
        @Subscribe public void onEvent(String e) { event = e; }
    }

    public static class Plain extends BaseNoActionBarActivity {
        protected void onCreate(Bundle b) {
            super.onCreate(b);
            setContentView(android.R.layout.simple_list_item_1);
        }
    }

    public static class Page extends BaseFragment {
        String event;

        public boolean isEventBusEnabled() { return true; }
        @Subscribe public void onEvent(String e) { event = e; }
    }

    private static View content(android.app.Activity a) {
        return ((ViewGroup) a.findViewById(IdRes.root_layout)).getChildAt(0);
    }

    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    @Test
    public void screenFollowsThemeToolbarAndEventSettings() {
        enabled = true;
        ActivityController<Screen> c = Robolectric.buildActivity(Screen.class).setup();
        Screen s = c.get();
        // The theme color resolves to appbase_primary and is also applied to the status bar.
        assertEquals(color(R.color.appbase_primary), s.getThemeColor());
        assertEquals(color(R.color.appbase_primary), s.getWindow().getStatusBarColor());
        assertSame(s.findViewById(android.R.id.text1), content(s));
        Toolbar bar = s.findViewById(IdRes.baseToolBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertNotNull(s.getSupportActionBar());
        assertEquals("Title", bar.getTitle());
        // An enabled toolbar also gets a navigation icon.
        assertNotNull(bar.getNavigationIcon());
        EventBus.getDefault().post("hi");
        assertEquals("hi", s.event);
        c.destroy();
        // Destroying the activity must unregister it from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(s));

        enabled = false;
        s = Robolectric.buildActivity(Screen.class).setup().get();
        // With the flag off, the toolbar stays in the layout but is GONE, no support action bar is
        // set, and the activity is never registered.
        assertEquals(View.GONE, s.findViewById(IdRes.baseToolBar).getVisibility());
        assertNull(s.getSupportActionBar());
        assertFalse(EventBus.getDefault().isRegistered(s));
        assertSame(s.findViewById(android.R.id.text1), content(s));
    }

    @Test
    public void fragmentHearsEventsUntilDestroyedEvenFromTheBackStack() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = host.getSupportFragmentManager();
        Page page = new Page();
        manager.beginTransaction().add(android.R.id.content, page).commitNow();
        // The replacement moves page onto the back stack, and popping brings it back.
        manager.beginTransaction().replace(android.R.id.content, new Page()).addToBackStack(null).commit();
        manager.executePendingTransactions();
        manager.popBackStackImmediate();
        EventBus.getDefault().post("back");
        // The event reaching page after the pop shows that its registration survived its time on
        // the back stack.
        assertEquals("back", page.event);
        manager.beginTransaction().remove(page).commitNow();
        // Removing page without a back stack destroys it, and it must then be unregistered.
        assertFalse(EventBus.getDefault().isRegistered(page));
    }

    @Test
    public void noActionBarScreenPutsContentInRootLayout() {
        Plain p = Robolectric.buildActivity(Plain.class).setup().get();
        assertSame(p.findViewById(android.R.id.text1), content(p));
        // The no-action-bar layout has no toolbar at all.
        assertNull(p.findViewById(IdRes.baseToolBar));
    }
}
