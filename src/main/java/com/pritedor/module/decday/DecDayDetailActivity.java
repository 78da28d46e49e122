/*
 * Shows every DecDay record as a swipeable card and opens on the card whose id came in the
 * "decdayId" extra. A "widgetId" extra first asks WidgetUpdater to refresh if the day has changed.
 * applyTheme loads all records asynchronously, then builds the pager and sets currentIndex, which
 * the edit button uses to open AddDecDayActivity for the visible card. Sharing hides the buttons,
 * posts a loading event, and captures and shares a screenshot after a delay. The activity
 * registers with EventBus in onCreate, unregisters in onDestroy, and closes when a
 * DecDayDeletedEvent arrives, such as the one AddDecDayActivity posts after a delete.
 */
package com.pritedor.module.decday;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import base.foundation.business.network.callback.ResponseCallback;
import app.data.repository.DecDayRepository;
import app.data.repository.impl.DecDayRepositoryImpl;

import com.pritedor.appbase.ui.BaseNoActionBarActivity;
import com.pritedor.appbase.utils.BarUtils;
import com.pritedor.appbase.view.screenshot.Screenshot;
import com.pritedor.appbase.view.screenshot.ScreenshotFactory;
import com.pritedor.core.utils.ThreadUtils;
import com.pritedor.data.bean.ResponseBean;
import com.pritedor.data.dao.bean.DecDay;
import com.pritedor.module.decday.event.DecDayDeletedEvent;
import com.pritedor.module.decday.event.DecDayLoadingEvent;
import com.pritedor.module.decday.view.transformer.CardPageTransformer;
import com.pritedor.module.decday.widget.WidgetUpdater;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class DecDayDetailActivity extends BaseNoActionBarActivity {
    private ImageView closeImage;
    private ImageView editImage;
    private ImageView shareImage;
    private DecDayRepository repository;

    private ViewPager viewPager;
    /**
     * Filled only inside the loadAll callback; it stays empty until then.
     */
    private List<DecDay> decDays = new ArrayList<>();
    /**
     * Index of the card on screen. It is set from the matching id after loading and then by page
     * changes.
     */
    private int currentIndex = 0;
    private long decDayId;

    public static void start(Context context, long id) {
        Intent intent = new Intent(context, DecDayDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("decdayId", id);
        intent.putExtras(bundle);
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decday_activity_decdays_detail);
        // Registered before anything else so a deletion posted while this screen is open closes
        // it; onDestroy balances this.
        EventBus.getDefault().register(this);

        closeImage = (ImageView) findViewById(R.id.iv_close);
        editImage = (ImageView) findViewById(R.id.iv_edit);
        shareImage = (ImageView) findViewById(R.id.iv_share);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the records have loaded there is no day to edit.
                if (currentIndex < decDays.size()) {
                    AddDecDayActivity.startEdit(DecDayDetailActivity.this, decDays.get(currentIndex).id);
                }
            }
        });

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareScreenshot();
            }
        });

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        //设置出toolbar的高度的时候，把状态栏也算上
        layoutParams.topMargin = BarUtils.getStatusBarHeight(this);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        applyTheme();
    }

    private void applyTheme() {
        repository = new DecDayRepositoryImpl();
        Intent intent = getIntent();
        decDayId = intent.getLongExtra("decdayId", -1);

        // -1 means the screen was not opened from a widget, so the widget refresh is skipped.
        int widgetId = intent.getIntExtra("widgetId", -1);
        if (widgetId != -1) {
            WidgetUpdater.refreshIfDayChanged(activity);
        }

        // Asynchronous: the pager gets no adapter until onSuccess runs, and the list is cleared
        // before refilling so it never holds stale records.
        repository.loadAll()
                .subscribe(new ResponseCallback<ResponseBean<List<DecDay>>>() {
                    @Override
                    protected void onSuccess(ResponseBean<List<DecDay>> data, int errCode) {
                        decDays.clear();
                        decDays.addAll(data.getData());

                        if (decDayId != -1) {
                            // The scan does not stop at a match, so with ids 5, 9, 12 and a
                            // requested id of 9 currentIndex becomes 1; if no id matches, it keeps
                            // its earlier value.
                            for (int i = 0; i < decDays.size(); i++) {
                                if (decDayId == decDays.get(i).id) {
                                    currentIndex = i;
                                }
                            }
                        } else {
                            currentIndex = 0;
                        }
                        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                // Each page gets a fragment built from the record at the same list
                                // position.
                                return DecDayFragment.newInstance(decDays.get(position));
                            }

                            @Override
                            public int getCount() {
                                return decDays.size();
                            }
                        });
                        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {

                            }

                            @Override
                            public void onPageSelected(int i) {
                                currentIndex = i;
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        });

                        // true draws pages in reverse order while CardPageTransformer animates
                        // them.
                        viewPager.setPageTransformer(true, new CardPageTransformer());
                        // Keeps every card alive: three records keep three pages on each side.
                        // With no records, ViewPager falls back to its default limit of 1.
                        viewPager.setOffscreenPageLimit(decDays.size());
                        // Jumps straight to the requested card without scroll animation.
                        viewPager.setCurrentItem(currentIndex, false);
                    }
                });
    }

    private void shareScreenshot() {
        // The three buttons are hidden so they do not appear in the captured image.
        shareImage.setVisibility(View.GONE);
        closeImage.setVisibility(View.GONE);
        editImage.setVisibility(View.GONE);
        DecDayLoadingEvent decDayLoadingEvent = new DecDayLoadingEvent(true);
        EventBus.getDefault().post(decDayLoadingEvent);
        // The 300 ms delay gives the hidden buttons and the loading state time to be laid out
        // before the container is captured.
        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the cl_container view is captured, not the whole window.
                Screenshot screenshot = ScreenshotFactory.of(findViewById(R.id.cl_container))
                        .build();
                screenshot.setCallback(new Screenshot.ScreenshotCallback() {
                    @Override
                    public void onResult(boolean success, String filepath, Uri uri) {
                        if (success) {
                            // The image is shared as JPEG through the system chooser, with the Uri
                            // from the capture result in EXTRA_STREAM.
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(intent, "分享到..."));
                        }
                        // The buttons come back and loading ends whether or not the capture worked.
                        shareImage.setVisibility(View.VISIBLE);
                        closeImage.setVisibility(View.VISIBLE);
                        editImage.setVisibility(View.VISIBLE);
                        DecDayLoadingEvent decDayLoadingEvent = new DecDayLoadingEvent(false);
                        EventBus.getDefault().post(decDayLoadingEvent);
                    }
                });
                screenshot.capture();
            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Whichever screen posts the deletion, this detail view closes instead of showing a removed
     * record.
     */
    @Subscribe
    public void onEvent(DecDayDeletedEvent event) {
        finish();
    }

}
