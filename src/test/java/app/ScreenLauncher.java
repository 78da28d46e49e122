/*
 * Builds and sets up the activity class named by the "screen" system property, walks its window's
 * view tree depth first, and prints each visible, non-empty TextView text in tree order. The test
 * fails only when no text at all is found, so it shows that a screen inflates and displays
 * something.
 */
package app;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the manifest's Application, then the activity named by -Dscreen (the first screen by default), and
 * prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLauncher {

    @Test
    @SuppressWarnings("unchecked")
    public void showScreen() throws Exception {
        // Without -Dscreen the user-center activity is launched.
        String name = System.getProperty("screen", "com.pritedor.module.usercenter.UserCenterActivity");
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(name)).setup().get();
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen " + name + " shows:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        assertFalse(texts.isEmpty());
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with all of its children, because the
        // recursion below is never reached for them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
