package androidx.fragment.app;

/**
 * Stand-in for AndroidX Fragment: the framework fragment, shown by the framework FragmentManager
 * that FragmentActivity.getSupportFragmentManager returns.
 */
@SuppressWarnings("deprecation")
public class Fragment extends android.app.Fragment {
}
