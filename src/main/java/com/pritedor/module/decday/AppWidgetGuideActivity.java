/*
 * Shows a full-screen guide for the home-screen widget. The guide is a ViewPager with one
 * GuidePageBuilder page, a close image and a toolbar whose home action also finishes. onCreate
 * requests no title, sets the layout, pushes the toolbar below the status bar, then calls
 * applyTheme to set up the pager.
 */
package com.pritedor.module.decday;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.ui.page.GuidePageBuilder;

import com.pritedor.appbase.ui.BaseNoActionBarActivity;
import com.pritedor.appbase.utils.BarUtils;

public class AppWidgetGuideActivity extends BaseNoActionBarActivity {

    private ViewPager viewPager;
    private ImageView closeImage;

    public static void start(Context context) {
        Intent intent = new Intent(context, AppWidgetGuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is added, so this
        // call must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decday_activity_app_widget_guide);

        closeImage = (ImageView) findViewById(R.id.iv_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The cast assumes the toolbar's parent gives it margin layout params; the top margin then
        // equals the status bar height read from BarUtils.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        //设置出toolbar的高度的时候，把状态栏也算上
        layoutParams.topMargin = BarUtils.getStatusBarHeight(this);

        viewPager = (ViewPager) findViewById(R.id.view_pager);

        applyTheme();
    }

    /**
     * Despite its name, this only configures the pager: a single guide page and a listener that
     * does nothing.
     */
    private void applyTheme() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Both branches build the same page, and with a count of 1 only position 0 is ever
                // requested.
                return (position != 0
                        ? new GuidePageBuilder()
                        : new GuidePageBuilder()).init().build();
            }

            @Override
            public int getCount() {
                return 1;
            }

        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // With only one page, the limit and the jump to page 0 without animation simply show that
        // page.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0, false);
    }
}
