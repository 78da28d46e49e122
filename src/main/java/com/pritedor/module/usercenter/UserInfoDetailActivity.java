/*
 * Lets the signed-in user edit their nickname, email and avatar, and log off their account.
 * onCreate binds the views, wires the click handlers and fills the fields from UserInfoCache,
 * keeping the starting values so hasUnsavedChanges can compare against them. Tapping the head area
 * checks the network and storage permission, opens the album picker and uploads the chosen image,
 * holding the returned URL in avatar until a save. Saving sends avatar and nickname through
 * LoginService and updates the cache. Back, home and save all pass through the unsaved-change
 * check, and log-off needs two confirmations before its request.
 */
package com.pritedor.module.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import base.foundation.business.event.LogoutEvent;
import base.foundation.business.exception.ApiException;
import base.foundation.business.network.callback.ResponseCallback;
import app.data.repository.LoginService;
import app.data.repository.impl.LoginServiceImpl;
import app.oss.ReadingNoteUploader;
import app.user.cache.UserInfoCache;
import lib.frame.core.log.Logger;
import base.foundation.common.widget.loading.LoadingDialogManager;
import com.pritedor.appbase.ui.BaseActivity;
import com.pritedor.appbase.view.CircleImageView;
import com.pritedor.core.permissions.Permission;
import com.pritedor.core.permissions.PermissionDeniedDialog;
import com.pritedor.core.permissions.PermissionDialogListener;
import com.pritedor.core.permissions.PermissionRequester;
import com.pritedor.core.uikit.materialdialogs.DialogAction;
import com.pritedor.core.uikit.materialdialogs.MaterialDialog;
import com.pritedor.core.utils.NetworkUtils;
import com.pritedor.core.utils.ThreadUtils;
import com.pritedor.core.utils.ToastUtils;
import com.pritedor.data.bean.ResponseBean;
import com.pritedor.data.bean.UserInfo;
import com.pritedor.router.commonservice.album.AlbumSelectCallback;
import com.pritedor.router.commonservice.album.IAlumProvider;
import com.xrcandroid.readnote2.event.UserInfoChangedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 用户信息编辑界面
 */

public class UserInfoDetailActivity extends BaseActivity {

    private CircleImageView headImage;
    private TextView accountText;
    private View headLayout;
    private View logOffLayout;
    private EditText emailEdit;
    private EditText nicknameEdit;
    /**
     * The originals are set once in setupToolbar, with an empty string standing in for a missing
     * value, and are the baseline for hasUnsavedChanges.
     */
    private String originalNickname;
    private String originalEmail;
    private String originalAvatar;
    /**
     * Avatar URL currently shown; it starts equal to originalAvatar and changes only after a
     * successful upload, so a differing value means an unsaved new picture.
     */
    private String avatar;
    private UserInfo userInfo;
    /**
     * Created in initData and used for both the save request and the log-off request.
     */
    private LoginService userInfoPresenter;

    /**
     * Second confirmation of the log-off path, reached only from the first dialog's positive
     * button; only its positive button starts logout().
     */
    public void applyTheme() {
        new MaterialDialog.Builder(activity).title("")
                .content("注销账号后，该账号下的所有信息将被清除，真的要注销？").positiveText("")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        logout();
                    }
                }).negativeText("").show();
    }

    @Override
    protected void bindListeners() {
    }

    // 绑定头像、注销账号和修改密码的点击事件
    protected void bindClickListeners() {
        headLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view)
        {
            // The picker leads straight to an upload, so it is not opened while offline.
            if (NetworkUtils.isConnected())
                    requestAlbumPermission();
                else
                    ToastUtils.show("");
            }
        });
        logOffLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(activity).title("")
                        .content("注销账号后，该账号下的所有信息将被清除，是否继续？（如果仅需要退出账号，可在设置页中退出）")
                        .positiveText("").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // Dismisses the first dialog, then opens the second confirmation in
                        // applyTheme.
                        applyTheme();
                    }
                }).negativeText("").show();
            }
        });
        findViewById(R.id.ll_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 初始化控件
    protected void bindViews() {
        accountText = findViewById(R.id.tv_username);
        headImage = findViewById(R.id.iv_head);
        headLayout = findViewById(R.id.ll_head);
        emailEdit = findViewById(R.id.et_email);
        nicknameEdit = findViewById(R.id.et_nickname);
        logOffLayout = findViewById(R.id.ll_log_off);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userInfoPresenter = new LoginServiceImpl();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            showSaveDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindViews must run before bindClickListeners and setupToolbar, because both read the
        // view fields it assigns.
        super.onCreate(savedInstanceState);
        // 设置标题
        setTitle("");
        // 初始化控件
        bindViews();
        // 绑定监听器
        bindClickListeners();
        // 填充当前用户信息
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 加载菜单
        getMenuInflater().inflate(R.menu.menu_userinfo_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Unsaved edits trigger the save prompt instead of closing.
            if (hasUnsavedChanges()) {
                showSaveDialog();
            } else {
                finish();
            }
            return true;
        } else if (item.getItemId() == R.id.action_save) {
            // Save with nothing changed only closes, so no request is sent for unchanged data.
            if (hasUnsavedChanges()) {
                saveUserInfo();
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public int getLayoutId() {
        return R.layout.usercenter_activity_userinfo_detail;
    }

    // 用当前用户信息填充界面，并记录原始值
    protected void setupToolbar() {
        try {
            // An empty value is stored as an empty string so that it equals the trimmed text of an
            // empty field. For example, a null nickname gives originalNickname "" and an empty
            // edit box, so no change is reported.
            userInfo = UserInfoCache.getUserInfo();
            if (userInfo != null) {
                accountText.setText(userInfo.getAccount());
                if (!TextUtils.isEmpty(userInfo.getNickName())) {
                    nicknameEdit.setText(userInfo.getNickName());
                    originalNickname = userInfo.getNickName();
                } else {
                    originalNickname = "";
                }

                if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                    Glide.with(this).load(userInfo.getAvatar()).placeholder(R.drawable.usercenter_ic_head)
                            .error(R.drawable.usercenter_ic_head).into(headImage);
                    originalAvatar = userInfo.getAvatar();
                    avatar = originalAvatar;
                } else {
                    headImage.setImageResource(R.drawable.usercenter_ic_head);
                    originalAvatar = "";
                    avatar = "";
                }

                if (!TextUtils.isEmpty(userInfo.getEmail())) {
                    emailEdit.setText(userInfo.getEmail());
                    originalEmail = userInfo.getEmail();
                } else {
                    originalEmail = "";
                }
            }

        } catch (NullPointerException e) {
            // A NullPointerException while filling the screen closes the activity instead of
            // leaving it half filled.
            e.printStackTrace();
            finish();
        }

    }

    // 打开相册
    private void openAlbum() {
        // The album provider is looked up through ARouter; the path of the picked image goes
        // straight to uploadAvatar.
        ARouter.getInstance().navigation(IAlumProvider.class).openAlbum(activity, true, 1, 1, new AlbumSelectCallback() {
            @Override
            public void onSelected(String path) {
                uploadAvatar(path);
            }
        });
    }

    // 保存用户信息
    private void saveUserInfo() {
        String nickname = nicknameEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        // The edited values are written onto the UserInfo object before the request. The request
        // itself carries only avatar and nickname.
        userInfo.setNickName(nickname);
        userInfo.setEmail(email);
        userInfo.setAvatar(avatar);
        LoadingDialogManager.getInstance().create(activity, "save", "").show();
        // bindToLifecycle ties the subscription to this activity's lifecycle. The "save" loading
        // tag must match the one used to dismiss it in both callbacks.
        userInfoPresenter.login(avatar, nickname)
                .compose(bindToLifecycle()).subscribe(new ResponseCallback<ResponseBean>() {
                    @Override
                    protected void onFailure(ApiException e, int eventCode, int errorCode) {
                        super.onFailure(e, eventCode, errorCode);
                        ToastUtils.show("用户信息更新失败");
                        LoadingDialogManager.getInstance().dismiss("save");
                    }

                    @Override
                    protected void onSuccess(ResponseBean data, int errorCode) {
                        LoadingDialogManager.getInstance().dismiss("save");
                        if (data.isSuccess()) {
                            ToastUtils.show("用户信息更新成功");
                            // Only nickName and avatar are copied into the cached user before
                            // saveCache(false) persists it. UserInfoChangedEvent then lets other
                            // screens refresh.
                            UserInfoCache.getUserInfo().nickName = nickname;
                            UserInfoCache.getUserInfo().avatar = avatar;
                            UserInfoCache.saveCache(false);
                            EventBus.getDefault().post(new UserInfoChangedEvent());
                            finish();
                        } else {
                            ToastUtils.show("用户信息更新失败");
                        }
                    }
                });
    }

    private void uploadAvatar(String filePath) {
        LoadingDialogManager.getInstance().create(activity, "upload", "").show();
        // The upload callbacks may arrive off the main thread, so the UI work in them is posted
        // with ThreadUtils.runOnUiThread.
        ReadingNoteUploader.getInstance().uploadAvatar(userInfo.getUserId(), filePath, new ReadingNoteUploader.UploadCallback() {
            @Override
            public void onFailure() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show("头像上传失败");
                        LoadingDialogManager.getInstance().dismiss("upload");
                    }
                });
            }

            @Override
            public void onSuccess(String avatarUrl) {
                // The field is set before the UI post, so hasUnsavedChanges already sees the new
                // URL. Nothing is saved to the server until saveUserInfo runs.
                avatar = avatarUrl;
                Logger.log("", avatar);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(activity).load(avatar)
                                .placeholder(R.drawable.usercenter_ic_head)
                                .error(R.drawable.usercenter_ic_head).centerCrop()
                                .into(headImage);
                        ToastUtils.show("头像上传成功");
                        LoadingDialogManager.getInstance().dismiss("upload");
                    }
                });
            }
        });
    }

    /**
     * Launches this screen with a plain intent carrying no extras; all data comes from
     * UserInfoCache.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoDetailActivity.class);
        context.startActivity(intent);
    }

    // 6.0版本后新增的运行时权限获取申请
    private void requestAlbumPermission() {
        // Runtime permission requests exist from API 23 (M). Below that, storage access is granted
        // at install, so the album opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new PermissionRequester(this,
                    PermissionRequester.storagePermissions(),
                    new PermissionRequester.Callback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onDenied(List<Permission> permissions) {
                            // After a denial, the dialog's onGranted still leads to openAlbum.
                            // onCancel does nothing, so the picker stays closed.
                            PermissionDeniedDialog.show(UserInfoDetailActivity.this, permissions, new PermissionDialogListener() {
                                @Override
                                public void onGranted() {
                                    openAlbum();
                                }
                            });
                        }

                        @Override
                        public void onGranted() {
                            openAlbum();
                        }
                    }).request();
        } else
            openAlbum();
    }

    private boolean hasUnsavedChanges() {
        String currentNickname = nicknameEdit.getText().toString().trim();
        String currentEmail = emailEdit.getText().toString().trim();
        // Any one of the three differing counts as a change. Nickname and email are compared
        // trimmed, as saveUserInfo sends them, while avatar is compared to the last uploaded URL.
        return !currentNickname.equals(originalNickname) ||
                !currentEmail.equals(originalEmail) ||
                !avatar.equals(originalAvatar);
    }

    private void logout() {
        LoadingDialogManager.getInstance().create(activity, "logout", "").show();
        // A successful response with isSuccess() clears UserInfoCache and posts LogoutEvent before
        // closing. A failed one only shows a toast and leaves the screen open.
        userInfoPresenter.fetchAccountInfo().compose(bindToLifecycle()).subscribe(new ResponseCallback<ResponseBean>() {
            @Override
            protected void onFailure(ApiException e, int eventCode, int errorCode) {
                super.onFailure(e, eventCode, errorCode);
                ToastUtils.show("");
                LoadingDialogManager.getInstance().dismiss("logout");
            }

            @Override
            protected void onSuccess(ResponseBean data, int errorCode) {
                LoadingDialogManager.getInstance().dismiss("logout");
                if (data.isSuccess()) {
                    ToastUtils.show("");
                    UserInfoCache.clear();
                    EventBus.getDefault().post(new LogoutEvent());
                    finish();
                } else {
                    ToastUtils.show("");
                }
            }
        });
    }

    /**
     * Prompt shown from back and home when edits differ from the originals.
     */
    public void showSaveDialog() {
        new MaterialDialog.Builder(activity).title("")
                .content("你还有未保存的修改信息，是否保存？").positiveText("")
                .negativeText("")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The activity closes only when the save succeeds, so a failed save keeps
                        // the user on the screen with their edits.
                        saveUserInfo();
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The negative choice closes without saving, so the edits are discarded.
                        finish();
                    }
                }).show();
    }
}
