/*
 * Creates a new DecDay record or edits an existing one: title, colour, target date in solar or
 * lunar form, repeat type and an optional background image. start opens it with no id, so loadData
 * fills a fresh record with defaults; startEdit passes an id under "decdayId", so loadData loads
 * that record from the repository and turns on edit mode. The listeners set up in initData write
 * straight into the shared decDay field, which stays null until loadData runs, so loadData must
 * finish before the user can interact. Saving checks the title through applyTheme, then inserts or
 * updates and posts a DecDayChangeEvent. Deleting goes through a confirm dialog to setupToolbar,
 * which removes the record and posts a DecDayDeletedEvent.
 */
package com.pritedor.module.decday;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.repository.DecDayRepository;
import app.data.repository.impl.DecDayRepositoryImpl;

import base.lunar.calendar.LunarDate;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amulyakhare.textdrawable.TextDrawable;
import com.bumptech.glide.Glide;
import com.pritedor.appbase.ui.BaseActivity;
import com.pritedor.appbase.ui.binder.ColorItemBinder;
import com.pritedor.appbase.utils.KeyBoardUtils;
import com.pritedor.appbase.view.SwitchMultiButton;
import com.pritedor.core.permissions.Permission;
import com.pritedor.core.permissions.PermissionHelper;
import com.pritedor.core.permissions.PermissionRequest;
import com.pritedor.core.permissions.SettingsCallback;
import com.pritedor.core.uikit.materialdialogs.DialogAction;
import com.pritedor.core.uikit.materialdialogs.MaterialDialog;
import com.pritedor.data.dao.bean.DecDay;
import com.pritedor.module.decday.event.DecDayChangeEvent;
import com.pritedor.module.decday.event.DecDayDeletedEvent;
import com.pritedor.module.decday.util.DateFormats;
import com.pritedor.module.decday.util.DecDayDatePicker;
import com.pritedor.module.decday.widget.WidgetUpdater;
import com.pritedor.router.commonservice.album.AlbumCallback;
import com.pritedor.router.commonservice.album.IAlumProvider;

import org.greenrobot.eventbus.EventBus;

import lib.recycler.typed.ItemList;
import lib.recycler.typed.TypedAdapter;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Route(path = "/DecDayModule/A_AddDecDayActivity")
public class AddDecDayActivity extends BaseActivity {
    /**
     * Created in initData and used for findById, insert, update and deleteById.
     */
    DecDayRepository repository;

    private ActionBar actionBar;

    /**
     * Set to true only when loadData finds a "decdayId" extra other than -1; it chooses the menu,
     * the title and whether a colour tap resets bgType.
     */
    private boolean editMode = false;

    private EditText titleEdit;
    private RecyclerView colorList;
    private ImageView dotImage;
    private ImageView bgImage;
    private TextView dateText;
    private SwitchMultiButton repeatSwitch;

    /**
     * The record being built. Every UI change is written into it at once, and saveDecDay persists
     * it as it stands.
     */
    private DecDay decDay;

    /**
     * Colour strings from R.array.array_colors3; entry 0 is the default colour for a new record.
     */
    private ItemList colorItems;

    /**
     * -1 means no id was passed, which is the add case.
     */
    private long decDayId;

    /**
     * Recomputed from calendar whenever the date changes; it is read only when the date is shown
     * in lunar form.
     */
    private LunarDate lunarDate;

    private TextDrawable bgDrawable;

    private DecDayDatePicker datePickerDialog;

    /**
     * Holds the currently chosen date; the picker opens on it and the solar text is formatted from
     * it.
     */
    private Calendar calendar = Calendar.getInstance();

    //是否是阳历
    private boolean isSolarDate = true;

    /**
     * Used only for the solar display; lunar dates are assembled from LunarDate names in
     * updateDateText.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    /**
     * Passes no extra, so loadData reads the default -1 and builds a new record.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddDecDayActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stores the id under "decdayId", the key loadData reads; an id of -1 would be taken as a new
     * record.
     */
    public static void startEdit(Context context, long id) {
        Intent intent = new Intent(context, AddDecDayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("decdayId", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.decday_activity_add_decday;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        repository = new DecDayRepositoryImpl();
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        titleEdit = (EditText) findViewById(R.id.et_title);
        colorList = (RecyclerView) findViewById(R.id.rv_colors);
        dateText = (TextView) findViewById(R.id.tv_choose_date);
        repeatSwitch = (SwitchMultiButton) findViewById(R.id.smb_repeat_type);
        dotImage = (ImageView) findViewById(R.id.iv_dot);
        bgImage = (ImageView) findViewById(R.id.iv_bg);

        colorItems = new ItemList(Arrays.asList(getResources().getStringArray(R.array.array_colors3)));

        // Span count 2 with horizontal orientation gives two rows that scroll sideways, so ten
        // colours fill five columns.
        colorList.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
        final TypedAdapter adapter = new TypedAdapter(colorItems);
        adapter.register(String.class, new ColorItemBinder(AddDecDayActivity.this, new ColorItemBinder.OnColorClickListener() {
            @Override
            public void onColorClick(int pos, String color) {
                if (!editMode) {
                    //Change bgType to solid color when not editing
                    decDay.bgType = 0;
                }
                // The colour is kept as the string itself; Color.parseColor throws
                // IllegalArgumentException if the string is not a colour it recognises.
                decDay.bgColor = color;
                // A round TextDrawable with empty text draws a plain dot in the chosen colour.
                bgDrawable = TextDrawable.builder().buildRound("", Color.parseColor(color));
                dotImage.setImageDrawable(bgDrawable);
            }
        }));
        colorList.setAdapter(adapter);

        repeatSwitch.setOnSwitchListener(new SwitchMultiButton.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int index, String type) {
                // The segment index is stored as repeatType unchanged, so the order of the
                // segments defines what each value means.
                decDay.repeatType = index;
            }
        });

        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new picker is built on each tap, seeded with calendar and isSolarDate, so it
                // opens on the current date and mode.
                datePickerDialog = new DecDayDatePicker(activity, calendar, isSolarDate,
                        new DecDayDatePicker.OnDateSelectedListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onDateSelected(boolean isSolar, Date date) {
                                isSolarDate = isSolar;
                                // calendar is updated before lunarDate and the text are derived
                                // from it, so all three agree on the new date.
                                calendar.setTime(date);
                                decDay.targetDate = DateFormats.format(date);
                                // cardType 0 is a solar date, 1 a lunar date
                                decDay.cardType = isSolar ?  0 : 1;
                                lunarDate = LunarDate.fromDate(calendar.getTime());
                                updateDateText();
                            }
                        });

                datePickerDialog.show();
            }
        });

        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionsAndPickImage();
            }
        });
    }

    @Override
    public void finish() {
        // Every exit path (home, cancel, save, delete) ends here, so the keyboard is hidden before
        // the window closes.
        hideKeyboardIfShown();
        super.finish();
    }

    @Override
    public void loadData() {
        decDayId = getIntent().getLongExtra("decdayId", -1);
        if (decDayId != -1) {
            editMode = true;
            // Edit mode: every field is shown from the stored record.
            decDay = repository.findById(decDayId);
        } else {
            // Add mode defaults: today's date, a solid background in the first colour, repeat
            // index 0, solar date and sync 0.
            decDay = new DecDay();
            decDay.targetDate = DateFormats.format(new Date());
            decDay.bgType = 0;
            decDay.bgColor = (String) colorItems.get(0);
            decDay.repeatType = 0;
            decDay.sync = 0;
            decDay.cardType = 0;
        }
        // Matches the cardType rule used by the picker callback: 0 means solar.
        isSolarDate = decDay.cardType == 0;
        if(!editMode) {
            if(actionBar != null)
                actionBar.setTitle("添加");
            bgDrawable = TextDrawable.builder().buildRound("", Color.parseColor((String) colorItems.get(0)));
            dotImage.setImageDrawable(bgDrawable);
        }else {
            if(actionBar != null)
                actionBar.setTitle("编辑");
            // If bgColor is empty, bgDrawable stays null, so the next line clears the dot.
            if(!TextUtils.isEmpty(decDay.bgColor)) {
                bgDrawable = TextDrawable.builder().buildRound("", Color.parseColor(decDay.bgColor));
            }
            dotImage.setImageDrawable(bgDrawable);
            // Uses the same DateFormats pair that writes targetDate, so a stored date parses back
            // into calendar.
            calendar.setTime(DateFormats.parse(decDay.targetDate));
            titleEdit.setText(decDay.title);
            repeatSwitch.setSelected(decDay.repeatType);

            // An image is shown only when bgType says image (1) and a path is stored, the same
            // pair pickBackgroundImage sets.
            if(decDay.bgType == 1 && !TextUtils.isEmpty(decDay.bgContent)) {
                Glide.with(this)
                        .load(decDay.bgContent)
                        .centerCrop()
                        .into(bgImage);
            }
        }

        // Computed in both modes so updateDateText can show a lunar date right away when cardType
        // is 1.
        lunarDate = LunarDate.fromDate(calendar.getTime());

        updateDateText();
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The edit menu is used for an existing record and the add menu for a new one.
        if (editMode) {
            getMenuInflater().inflate(R.menu.decday_edit_decday_menu, menu);
        } else {
            getMenuInflater().inflate(R.menu.decday_add_decday_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_delete) {

            showDeleteConfirm();

        }else if(id == R.id.action_cancel){
            finish();

        } else if (id == R.id.action_save) {
            // saveDecDay runs only after applyTheme has copied in a non-empty title; otherwise the
            // screen stays open.
            if (applyTheme()) {
                saveDecDay();
            }
            return true;
        }
        return false;
    }

    private boolean applyTheme() {
        // Trimmed, so a title of only spaces counts as empty and is refused with a toast.
        decDay.title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(decDay.title)) {
            Toast.makeText(this,"请输入标题",Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Deletes the stored record and posts DecDayDeletedEvent only in edit mode; in add mode
     * nothing was saved, so it just closes.
     */
    private void setupToolbar() {
        if (editMode) {
            repository.deleteById(decDay.id);
            EventBus.getDefault().post(new DecDayDeletedEvent());
        }
        finish();
    }

    private void pickBackgroundImage() {
        // The album service is looked up through ARouter by its interface type rather than created
        // here.
        IAlumProvider iAlumProvider = ARouter.getInstance().navigation(IAlumProvider.class);
        iAlumProvider.openAlbum(this.activity, true, 1, 1, new AlbumCallback() {
            @Override
            public void onImageSelected(String cropPath) {
                // The record switches to image background (bgType 1), and sync is reset to 0
                // because the content changed.
                decDay.bgContent = cropPath;
                decDay.bgType = 1;
                decDay.sync = 0;
                Glide.with(activity)
                        .load(cropPath)
                        .centerCrop()
                        .into(bgImage);
            }
        });
    }

    private void checkPermissionsAndPickImage() {
        // Runtime permission requests exist only from API 23 on; the keyboard is hidden first so
        // it does not cover the permission prompt.
        if (Build.VERSION.SDK_INT >= 23) {
            KeyBoardUtils.hideInputMethod(this);
            PermissionRequest request = new PermissionRequest(this,
                    PermissionRequest.defaultPermissions(), new PermissionRequest.PermissionListener() {
                @Override
                public void onClose() {
                }

                @Override
                public void onDenied(List<Permission> deniedPermission) {
                    // A denial still ends in pickBackgroundImage once PermissionHelper's settings
                    // flow calls onComplete.
                    PermissionHelper.handleDenied(
                            AddDecDayActivity.this,
                            deniedPermission, new SettingsCallback() {
                        @Override
                        public void onComplete() {
                            pickBackgroundImage();
                        }
                    });
                }

                @Override
                public void onGranted() {
                    pickBackgroundImage();
                }

            });
            request.start();
        } else {
            //below API 23 permissions are granted at install time
            pickBackgroundImage();
        }
    }

    private void hideKeyboardIfShown() {
        if (KeyBoardUtils.isKeybordShow(this)) {
            KeyBoardUtils.hideInputMethod(this);
        }
    }

    private void saveDecDay() {
        // The title check repeats applyTheme's rule, so a record with an empty title is never
        // stored.
        if (!TextUtils.isEmpty(decDay.title)) {
            if (editMode) {
                repository.update(decDay);
                // Home-screen widgets showing this record are refreshed after the update.
                WidgetUpdater.refreshById(activity, decDay.id);
            } else {
                // insert returns the new id, which is stored so the posted event carries a record
                // with a real id.
                decDay.id = repository.insert(decDay);
            }
            DecDayChangeEvent event = new DecDayChangeEvent();
            event.decDay = decDay;
            EventBus.getDefault().post(event);
        }
        // Runs whether or not anything was saved.
        finish();
    }

    private void updateDateText() {
        if (isSolarDate) {
            dateText.setText(dateFormat.format(calendar.getTime()));
        } else {
            // The lunar form is joined from the year, month and day names with the year and month
            // characters between them.
            dateText.setText(lunarDate.getYearName() + "年" + lunarDate.getMonthName() + "月" + lunarDate.getDayName());
        }
    }

    private void showDeleteConfirm() {

        new MaterialDialog.Builder(this)
                .title("提示")
                .content("确定要删除吗？")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // setupToolbar already calls finish, and the dialog is dismissed after
                        // that.
                        setupToolbar();
                        dialog.dismiss();
                    }
                })
                .negativeText("取消")
                .show();
    }

}
