package androidx.fragment.app;

import android.app.FragmentManager;
import android.view.ViewGroup;

/**
 * Stand-in for FragmentPagerAdapter over the framework FragmentManager: getItem(position) makes
 * a page's fragment, instantiateItem adds it into the pager (tagged by pager id and position) the
 * first time and finds it afterwards.
 */
public abstract class FragmentPagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public Fragment instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = (Fragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
            fragmentManager.beginTransaction().add(container.getId(), fragment, tag)
                    .commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
