package app.common.ui.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pritedor.appbase.R;

/**
 * Builds the widget guide page: init() prepares the builder, build() gives the page fragment,
 * which explains how to put the countdown-day widget on the home screen.
 */
public class GuidePageBuilder {

    private int layoutId;

    public GuidePageBuilder init() {
        layoutId = R.layout.common_fragment_guide_page;
        return this;
    }

    public Fragment build() {
        GuidePage page = new GuidePage();
        Bundle arguments = new Bundle();
        arguments.putInt("layoutId", layoutId);
        page.setArguments(arguments);
        return page;
    }

    public static class GuidePage extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(getArguments().getInt("layoutId"), container, false);
        }
    }
}
