/*
 * Runs an Android screen where the user types feedback or a complaint, attaches pictures and posts
 * both to the feedback endpoint. The intent's "type" extra picks the title and hint. Tapping the
 * last list item while there is room hands off to PermissionHelper with this activity as callback.
 * applyPermission asks for camera and storage, sometimes after a delayed explanation sheet.
 * onRequestPermissionsResult refreshes the permission flags, records refusals with a timestamp in
 * MMKV, and then opens the picker or shows a settings dialog or toast. Picked media go into the
 * adapter through onMediaSelected, submitFeedback sends text plus files, and showContentView
 * closes the screen once the post succeeds.
 */
package com.example.chaoyun.module.me.ui;

import app.network.endpoints.AppConfig;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.common.PermissionRequester;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperPickerActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.ApplyRefundAdapter;
import com.example.chaoyun.module.me.vo.TempPicVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.io.File;
import java.util.List;

import me.winds.widget.usage.TitleView;

public class FeedBackActivity extends WrapperPickerActivity<CommonPresenter> implements PermissionHelper.PermissionCallback {
    /**
     * 意见反馈
     */
    public static final int TYPE_FEEDBACK = 0;
    /**
     * 投诉建议
     */
    public static final int TYPE_COMPLAINT = 1;

    /**
     * Stores "CAMERA_STR" (set after a refusal) and "CAMERA_STR_TIME" (millis of that refusal),
     * which throttle repeat requests when app_verify is non-zero.
     */
    public MMKV mmkv;
    @BindView(R.id.et_input_feed_back)
    public EditText etInputFeedBack;
    @BindView(R.id.tv_input_number)
    public TextView tvInputNumber;
    @BindView(R.id.tv_screenshots)
    public TextView tvScreenshots;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Read from the "type" extra, defaulting to 0. TYPE_FEEDBACK selects the feedback title and
     * hint, and any other value selects the complaint texts.
     */
    public int feedBackType;
    public ApplyRefundAdapter adapter;
    public String content;
    /**
     * Caps the adapter's item count. With n items in the data, the picker is offered 5 - n more,
     * so 3 items leave room for 2.
     */
    public int maxPictureCount = 5;
    /**
     * Static, so the dialog's button listeners reach it through getPermissionDialog. onDestroy
     * dismisses it and sets it to null.
     */
    public static AlertDialog permissionDialog;
    /**
     * Starts true, is set again by showAuthorityDialog and is cleared by each permission result. The delayed explanation dialog
     * shows only while this is still true.
     */
    public boolean permissionPending = true;
    /**
     * Rebuilt on each showAuthorityDialog call and dismissed as soon as a permission result
     * arrives.
     */
    public BaseBottomDialog authorityDialog;
    /**
     * initView sets these from PackageManager, and they decide which text the dialogs show until
     * onRequestPermissionsResult updates them from PackageManager.
     */
    public boolean hasCameraPermission = true;
    public boolean hasStoragePermission;


    /**
     * 跳转到相册相机权限设置
     */
    private void showPermissionSettingsDialog() {
        // Both missing gives the combined text, camera only missing gives the camera text, storage
        // only missing gives the storage text, and both granted gives an empty message.
        String msg = (!hasCameraPermission && !hasStoragePermission) ? getString(R.string.s_this_app_setting) + getString(R.string.app_name) + "-权限中开启相机和存储权限,以正常使用拍照、选取图片上传头像功能"
                : (!hasCameraPermission ? getString(R.string.s_this_app_setting) + getString(R.string.app_name) + "-权限中开启相机,以正常使用拍照上传头像功能" :
                (!hasStoragePermission ? getString(R.string.s_this_app_setting) + getString(R.string.app_name) + "-权限中开启存储权限,以正常使用选取图片上传头像功能" : ""));

        permissionDialog = new AlertDialog.Builder(mActivity)
                .setMessage(msg)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancels first, then opens the system details page for this app,
                        // addressed by a "package:" URI built from the activity's package name.
                        getPermissionDialog().cancel();
                        Uri packageURI = Uri.parse("package:" + getPackageActivity(FeedBackActivity.this).getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        getLaunchActivity(FeedBackActivity.this).startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPermissionDialog().cancel();
                    }
                })
                .create();
        // Showing a dialog on a finishing activity's window can fail, so it is skipped then.
        if (!mActivity.isFinishing()) {
            permissionDialog.show();
        }
    }


    /**
     * Opens a relative page in the in-app web view under the given title.
     */
    private void openWebPage(String title, String url) {
        WebParameterVo vo = new WebParameterVo();
        vo.title = title;
        // Plain concatenation with no separator added, so the relative url has to carry its own
        // leading slash, as the caller's does.
        vo.loadUrl = String.format("%1$s%2$s",AppConfig.developBaseUrl , url);
        startActivity(WebViewActivity.createIntent(mActivity, vo, 3));
    }

    /**
     * 首次提醒
     */
    private void showAuthorityDialog() {
        // help picks the sheet's texts. With at least one permission granted, it names whichever
        // one is missing. With neither granted, it names both. With both granted, it sets no text.
        authorityDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                if (hasCameraPermission || hasStoragePermission) {
                    if (!hasCameraPermission) {
                        holder.setText(R.id.tv_authority_title, FeedBackActivity.this.getString(R.string.app_name) + "申请获取相机权限");
                        holder.setText(R.id.tv_authority_src, "在下方弹窗中选择允许后，你可以使用相机拍摄照片上传头像。");

                    } else if (!hasStoragePermission) {
                        holder.setText(R.id.tv_authority_title, FeedBackActivity.this.getString(R.string.app_name) + "申请获取存储权限");
                        holder.setText(R.id.tv_authority_src, "在下方弹窗中选择允许后，你可以使用相册选取照片上传头像。");
                    }
                } else {
                    holder.setText(R.id.tv_authority_title, FeedBackActivity.this.getString(R.string.app_name) + "申请获取相机和存储权限");
                    holder.setText(R.id.tv_authority_src, "在下方弹窗中选择允许后，你可以使用相机拍摄照片或相册选取照片上传头像。");

                }
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // A touch outside cannot dismiss the sheet, and it is sized to the full window at
                // the top.
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Gravity.TOP);

            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }
        };
        // 延迟显示权限说明弹窗，权限结果返回后不再显示
        permissionPending = true;
        // Waits 480 ms on a Handler bound to the calling thread's looper. If the system result
        // arrives first, onRequestPermissionsResult clears permissionPending and the sheet is
        // never shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPermissionPending(FeedBackActivity.this) && getAuthorityDialog(FeedBackActivity.this) != null) {
                    getAuthorityDialog(FeedBackActivity.this).show();
                }
            }
        }, 480);


    }

    /**
     * The type should be TYPE_FEEDBACK or TYPE_COMPLAINT; initView reads it back under the same
     * "type" key.
     */
    public static Intent createIntent(Context context, int type) {
        return new Intent(context, FeedBackActivity.class)
                .putExtra("type", type);
    }

    /**
     * These static accessors let the anonymous listeners and the runnable reach instance state
     * through an explicit activity reference.
     */
    public static BaseBottomDialog getAuthorityDialog(FeedBackActivity feedBackActivity) {
        return feedBackActivity.authorityDialog;
    }

    public static Activity getLaunchActivity(FeedBackActivity feedBackActivity) {
        return feedBackActivity.mActivity;
    }

    public static boolean isPermissionPending(FeedBackActivity feedBackActivity) {
        return feedBackActivity.permissionPending;
    }

    public static AlertDialog getPermissionDialog() {
        return permissionDialog;
    }

    public static Activity getPackageActivity(FeedBackActivity feedBackActivity) {
        return feedBackActivity.mActivity;
    }


    @Override
    public int getViewLayout() {
        return R.layout.activity_feed_back;
    }

    /**
     * Nothing is fetched on open; the screen works only from what the user enters.
     */
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }


    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        mmkv = WrapperApplication.getDefaultMmkv();
        // Reading the real grant state here makes the first sheet and dialog texts match the
        // device before any request is made.
        hasCameraPermission = getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        hasStoragePermission = getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        feedBackType = getIntent().getIntExtra("type", 0);
        titleView.setTitle(getString(feedBackType == TYPE_FEEDBACK ? R.string.s_feedback : R.string.s_complaints));
        etInputFeedBack.setHint(getString(feedBackType == TYPE_FEEDBACK ? R.string.s_please_feedback : R.string.s_complaints_feedback));
        etInputFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Counts UTF-16 chars: for example, 15 typed characters show "15/200", and an
                // emptied field "0/200". The 200 is only displayed here.
                tvInputNumber.setText(String.format("%1$s/200", input.length()));
            }
        });
        // The evidence counter starts at "0" and is refreshed after every add or remove from
        // getNewSelectedPaths().size().
        tvScreenshots.setText(String.format(getString(R.string.s_screenshot_evidence), "0"));
        adapter = new ApplyRefundAdapter(4);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.iv_delete);
        // The item-click handler treats the last position as the add tile, so this placeholder is
        // what the user taps to attach pictures.
        adapter.addPlaceholder();
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_delete) {
                    TempPicVo picVo = FeedBackActivity.this.adapter.getItem(position);
                    // Only items with state true can be removed, and onMediaSelected adds every
                    // picture with state true.
                    if (picVo.state) {
                        FeedBackActivity.this.adapter.removeItem(position);
                        tvScreenshots.setText(String.format(getString(R.string.s_screenshot_evidence), String.valueOf(FeedBackActivity.this.adapter.getNewSelectedPaths().size())));

                    }
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // With 5 items no request is made. With 3 items, only a tap on position 2 starts
                // one.
                if ((adapter.getData().size() < maxPictureCount) && (position == (adapter.getData().size() - 1))) {

                    // 请求相机和存储权限
                    PermissionHelper.requestPermissions(getPackageManager(),
                            37,
                            FeedBackActivity.this,
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                }
            }
        });
    }

    private void submitFeedback() {
        // TextUtils.isEmpty rejects only a zero-length string, so text made only of spaces is
        // still submitted.
        content = etInputFeedBack.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.s_please_feedback));
            return;
        }
        BaseParams params = new BaseParams();
        params.put("content", content);
        List<String> pictures = adapter.getNewSelectedPaths();
        // Each path becomes a File under an indexed key, so two pictures post as "pictures[0]" and
        // "pictures[1]". A null or empty list sends the text alone.
        if (pictures != null && pictures.size() != 0) {
            for (int i = 0; i < pictures.size(); i++) {
                File file = new File(pictures.get(i));
                params.put(String.format("pictures[%1$s]", i), file);
            }
        }
        // The reply comes back through showContentView, which matches it by this same URL string.
        presenter.postData("api/common/submit_feedback.html", new RequestParams().getParams(), params.getParams(), BaseVo.class);
    }


    @Override
    public void onMediaSelected(List<LocalMedia> result) {
        // Each result's real path becomes a deletable TempPicVo, and the counter is then updated
        // from the adapter.
        for (int i = 0; i < result.size(); i++) {
            String filePath = result.get(i).getRealPath();
            adapter.addPicture(new TempPicVo(0, filePath, true));
        }
        tvScreenshots.setText(String.format(getString(R.string.s_screenshot_evidence), String.valueOf(adapter.getNewSelectedPaths().size())));

    }

    @Override
    public void applyPermission(String[] permissions, int requestCode) {

        // When app_verify is 0, every call requests the permissions and shows the explanation
        // sheet. Otherwise the stored refusal flag decides.
        if (WrapperApplication.getConfigs().app_verify == 0) {
            PermissionRequester requester = new PermissionRequester();
            requester.request(mActivity, permissions, requestCode);
            showAuthorityDialog();
        } else {
            boolean isFirstCamera = mmkv.decodeBool("CAMERA_STR", false);
            long timer = mmkv.decodeLong("CAMERA_STR_TIME", 0);
            // After a recorded refusal, the system is asked again only once more than
            // AppConfig.twoDaysMillis has passed since the stored time, and then without the
            // sheet. Before that, only a toast shows, and nothing shows if both permissions are
            // already granted.
            if (isFirstCamera) {
                // 距上次拒绝超过间隔时间才再次申请，否则提示
                if ((System.currentTimeMillis() - timer) > AppConfig.twoDaysMillis) {
                    PermissionRequester requester = new PermissionRequester();
                    requester.request(mActivity, permissions, requestCode);
                } else {
                    if (!hasCameraPermission && !hasStoragePermission) {
                        showToast("请开启相机、存储权限");
                    } else {
                        if (!hasCameraPermission) {
                            showToast("请开启相机、存储权限");
                        } else if (!hasStoragePermission) {
                            showToast("请开启存储权限");
                        }
                    }
                }
            } else {
                PermissionRequester requester = new PermissionRequester();
                requester.request(mActivity, permissions, requestCode);
                showAuthorityDialog();
            }
        }

    }





    @Override
    public void havePermission(int requestCode) {
        // Passes the remaining room (maxPictureCount minus the current data size) and the current
        // camera flag to the picker.
        launchPicker(maxPictureCount - adapter.getData().size(), false, hasCameraPermission, false, true, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Clearing this before dismissing keeps the delayed runnable in showAuthorityDialog from
        // showing the sheet afterwards.
        permissionPending = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        if (grantResults != null) {
            if (grantResults != null) {
                // Flags are recomputed from PackageManager rather than from grantResults. Only
                // CAMERA and WRITE_EXTERNAL_STORAGE entries change a field.
                for (int i = 0; i < permissions.length; i++) {
                    if (getPackageManager().checkPermission(permissions[i], getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                        if (permissions[i].equals(Manifest.permission.CAMERA)) {
                            hasCameraPermission = true;
                        } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            hasStoragePermission = true;
                        }
                    } else {
                        if (permissions[i].equals(Manifest.permission.CAMERA)) {
                            hasCameraPermission = false;
                        } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            hasStoragePermission = false;
                        }
                    }
                }
            }
        }
        switch (requestCode) {
            case 37:
                // Storage alone is enough to open the picker, and granting it also resets the
                // stored refusal.
                if (hasStoragePermission) {
                    mmkv.encode("CAMERA_STR", false);
                    mmkv.encode("CAMERA_STR_TIME", 0);
                    havePermission(37);
                } else {
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        showPermissionSettingsDialog();
                    } else {
                        // Each denial stores the current time below. The first denial after a
                        // reset compares against 0, so the elapsed time exceeds the interval and
                        // the settings dialog shows. A second denial an hour later falls inside
                        // the interval and gets only a toast.
                        long timer = mmkv.decodeLong("CAMERA_STR_TIME", 0);
                        if ((System.currentTimeMillis() - timer) > AppConfig.twoDaysMillis) {
                            showPermissionSettingsDialog();
                        } else {
                            if (!hasCameraPermission && !hasStoragePermission) {
                                showToast("请开启相机、存储权限");
                            } else {
                                if (!hasCameraPermission) {
                                    showToast("请开启相机、存储权限");
                                } else if (!hasStoragePermission) {
                                    showToast("请开启存储权限");
                                }
                            }
                        }
                        mmkv.encode("CAMERA_STR", true);
                        mmkv.encode("CAMERA_STR_TIME", System.currentTimeMillis());
                    }
                }
                break;
        }
    }

    /**
     * The commit view submits the form, and the tv_jbxz view opens the complaint-reporting page in
     * the web view.
     */
    @OnClick({R.id.tv_feed_commit , R.id.tv_jbxz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 意见反馈 - 提交
            case R.id.tv_feed_commit:
                submitFeedback();
                break;
            case R.id.tv_jbxz:
                openWebPage(getString(R.string.s_jbxz) ,"/mobile/aboutus/complaint_reporting.html");
                break;
        }
    }

    /**
     * Only the feedback post's reply is handled: it confirms with a toast and closes the screen.
     * Replies for any other URL are ignored.
     */
    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/common/submit_feedback.html")) {
            showToast(getString(R.string.s_submitted_successfully));
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is static, so it is cleared here to keep it from outliving this activity.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }
}
