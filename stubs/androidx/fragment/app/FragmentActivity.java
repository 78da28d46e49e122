package androidx.fragment.app;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * Stand-in for AndroidX FragmentActivity: the framework Activity, whose own fragment manager
 * serves as the support one.
 */
public class FragmentActivity extends Activity {

    @SuppressWarnings("deprecation")
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
