/*
 * Shows the host agreement in a WebView and, once the user agrees, gets camera and microphone
 * permission before opening LiveActivity. loadData posts the agreement request, and the presenter
 * hands the reply to showContentView, which renders its HTML. Tapping agree asks PermissionHelper
 * with request code 32, and the helper answers through havePermission or applyPermission; a system
 * prompt then comes back in onRequestPermissionsResult. permissionPending and authorityDialog are
 * shared between that callback and a delayed explanation sheet. When the app_verify setting is
 * non-zero, the MMKV keys CAMERA_STR and CAMERA_STR_TIME record the last denial so that asking
 * again is held back for AppConfig.permissionRetryInterval.
 */
package com.example.chaoyun.module.live.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.common.PermissionRequester;
import app.network.endpoints.AppConfig;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.util2.PermissionHelper;

import android.Manifest;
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
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.live.LiveActivity;
import com.example.chaoyun.module.live.vo.LiveAgreementVo;
import com.tencent.mmkv.MMKV;

import me.winds.widget.usage.TitleView;

import widget.style.auto.layout.util.AutoUtils;

/**
 * @Description :主播协议
 */
public class AnchorAgreementActivity extends WrapperStatusActivity<CommonPresenter> implements PermissionHelper.PermissionCallback {
    /**
     * Filled in by the view binding class; content is loaded into it only after the agreement
     * reply arrives.
     */
    @BindView(R.id.mWebView)
    public WebView mwebView;
    /**
     * Application-wide MMKV store, set in initView; only the CAMERA_STR flag and CAMERA_STR_TIME
     * timestamp are read or written here.
     */
    public MMKV mmkvStore;
    /**
     * True while a system permission prompt may still be unanswered; applyPermission sets it and
     * onRequestPermissionsResult clears it, and the delayed runnable in showAuthorityDialog checks
     * it.
     */
    public boolean permissionPending = true;
    /**
     * Explanation sheet, rebuilt on each showAuthorityDialog call and dismissed as soon as a
     * permission result arrives.
     */
    public BaseBottomDialog authorityDialog;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, AnchorAgreementActivity.class);
    }

    /**
     * Applies display settings and then renders the given HTML string. The text zoom is the layout
     * scale times 180 percent: a scale of 1.0 gives 180 and a scale of 0.5 gives 90.
     */
    private void loadAgreementContent(WebView webview, String data) {
        WebSettings settings = webview.getSettings();
        //下2个参数是使页面大小等于Webview大小
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        settings.setTextZoom((int) (AutoUtils.getScale() * 180f));
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.setFocusable(true);
        // Every link the page opens is loaded into this same WebView, and returning true stops the
        // system from handling it elsewhere.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.requestFocus();
        webview.setFocusableInTouchMode(true);
        // Colour 0 is fully transparent, so the activity background shows behind the page.
        webview.setBackgroundColor(0);
        // Passing a null base URL means relative links in the HTML have no base to resolve
        // against; the text is read as UTF-8 HTML.
        webview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /**
     * Static, so a single dialog reference is shared by every instance; it is replaced on each
     * showSettingsDialog call and cleared in onDestroy.
     */
    public static AlertDialog permissionDialog;

    /**
     * 显示去系统设置中开启权限对话框
     */
    private void showSettingsDialog(String perminStr, final int requestCode) {
        // Cancelling the old dialog first keeps at most one settings dialog on screen.
        if (null != permissionDialog) {
            permissionDialog.cancel();
        }
        permissionDialog = new AlertDialog.Builder(mActivity)
                .setMessage(perminStr)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转到系统设置中打开允许摄像头使用的权限
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        // Opens this app's page in system settings so the user can grant the
                        // permissions by hand; the activity stays open behind it.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        getPermissionDialog().cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining leaves the screen, because live streaming cannot start without
                        // the permissions.
                        getPermissionDialog().cancel();
                        finish();
                    }
                })
                .create();
        // Showing a dialog on an activity that is already finishing would fail, so it is skipped.
        if (!isFinishing()) {
            permissionDialog.show();
        }
    }

    public static AlertDialog getPermissionDialog() {
        return permissionDialog;
    }

    @Override
    public void onDestroy() {
        // Dismissing and nulling the static reference stops it from holding this destroyed
        // activity's window.
        if (null != permissionDialog) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Static accessors through which the anonymous runnable in showAuthorityDialog reads this
     * instance's state.
     */
    public static boolean isPermissionPending(AnchorAgreementActivity AnchorAgreementActivity) {
        return AnchorAgreementActivity.permissionPending;
    }

    public static BaseBottomDialog getAuthorityDialog(AnchorAgreementActivity AnchorAgreementActivity) {
        return AnchorAgreementActivity.authorityDialog;
    }

    /**
     * 展示权限详情弹框，方便用户更好的理解
     */
    private void showAuthorityDialog(String appName, String permissionName) {
        // The sheet shows the app name plus the permission being asked for, and touching outside
        // does not close it.
        authorityDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, getString(R.string.app_name) + appName);
                holder.setText(R.id.tv_authority_src, getString(R.string.s_xiafanyunxu) + permissionName + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, -1, -1, Gravity.TOP);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }
        };

        //延时显示权限说明弹框
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Runs 480 ms after the request. If the user answered the system prompt before
                // then, permissionPending is already false and the sheet is never shown.
                if (AnchorAgreementActivity.isPermissionPending(AnchorAgreementActivity.this)) { //如果未选择就展示
                    if (AnchorAgreementActivity.getAuthorityDialog(AnchorAgreementActivity.this) != null) {
                        AnchorAgreementActivity.getAuthorityDialog(AnchorAgreementActivity.this).show();
                    }
                }
            }
        }, 480);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_host_agreement));
        // Must run before any permission callback, because those read and write the MMKV store.
        mmkvStore = WrapperApplication.getMmkv();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // The only data this screen loads is the agreement itself.
        requestAgreement();
    }

    /**
     * 请求主播直播协议
     */
    private void requestAgreement() {
        // The reply is delivered to showContentView, keyed by this same path.
        presenter.postData(
                "api/live/get_live_agreement.html",
                new RequestParams().getParams(),
                new BaseParams().getParams(),
                LiveAgreementVo.class);
    }

    @OnClick({R.id.tv_agree})
    public void onClick(View v) {
        // Code 32 is the 0x20 case checked in onRequestPermissionsResult.
        if (v.getId() == R.id.tv_agree) {
            //同意 -->申请权限
            PermissionHelper.requestPermissions(mActivity.getPackageManager(), 32, this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * 获取视图layout
     */
    @Override
    public int getViewLayout() {
        return R.layout.activity_anchor_agreement;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Clearing the flag on any result keeps the delayed runnable from opening the sheet later.
        permissionPending = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }

        // Becomes false at the first denied entry. An empty grantResults counts as not granted.
        boolean isHaveAllPermission = grantResults.length > 0;
        // For example, the results [GRANTED, DENIED] end the loop at index 1 with the flag false.
        for (int i = 0; i < grantResults.length; i++) {
            isHaveAllPermission = grantResults[i] != PackageManager.PERMISSION_DENIED;
            if (!isHaveAllPermission) {
                break;
            }
        }

        // Only request code 0x20 is acted on; any other code still clears the pending state above.
        switch (requestCode) {
            case 0x20:
                if (isHaveAllPermission) {
                    // A grant resets the denial record, so a later denial is treated as a first
                    // one.
                    mmkvStore.encode("CAMERA_STR", false);
                    mmkvStore.encode("CAMERA_STR_TIME", 0);
                    //权限申请完成
                    startActivity(LiveActivity.createIntent(mActivity));
                } else {
                    String permString = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_shooting_audio);
                    // With app_verify equal to 0, every denial offers the settings dialog and
                    // nothing is recorded.
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        showSettingsDialog(permString, 0x20);
                    } else {
                        // The stored time defaults to 0 when none is saved, so the elapsed time
                        // then equals the current clock and the settings dialog is shown. After a
                        // recent denial the elapsed time is small, so the user gets a toast and
                        // the screen closes.
                        long cameraDeniedNotAskingTime = mmkvStore.decodeLong("CAMERA_STR_TIME", 0);
                        if (System.currentTimeMillis() - cameraDeniedNotAskingTime > AppConfig.permissionRetryInterval) {
                            showSettingsDialog(permString, 0x20);
                        } else {
                            showToast(getString(R.string.s_camera_permissions));
                            finish();
                        }
                        // This is written after the check, so the comparison above always uses the
                        // previous denial time and not this one.
                        mmkvStore.encode("CAMERA_STR", true);
                        mmkvStore.encode("CAMERA_STR_TIME", System.currentTimeMillis());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void applyPermission(String[] PERMISSIONS, int requests) {
        // Set before prompting so the delayed explanation sheet knows the prompt is still open.
        permissionPending = true;
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester();
            PermissionRequester.requestPermissions(mActivity, PERMISSIONS, requests);
            showAuthorityDialog(getString(R.string.s_s1pyds), getString(R.string.s_sq_pzvideo));
        } else {
            // When a denial was recorded less than the retry interval ago, only a toast is shown:
            // no system prompt and no explanation sheet.
            boolean cameramd_str = mmkvStore.decodeBool("CAMERA_STR", false);
            long cameraDeniedNotAskingTime = mmkvStore.decodeLong("CAMERA_STR_TIME", 0);
            if (cameramd_str) {
                if (System.currentTimeMillis() - cameraDeniedNotAskingTime > AppConfig.permissionRetryInterval) {
                    new PermissionRequester();
                    PermissionRequester.requestPermissions(mActivity, PERMISSIONS, requests);
                    showAuthorityDialog(getString(R.string.s_s1pyds), getString(R.string.s_sq_pzvideo));
                } else {
                    showToast(getString(R.string.s_camera_permissions));
                }
            } else {
                new PermissionRequester();
                PermissionRequester.requestPermissions(mActivity, PERMISSIONS, requests);
                showAuthorityDialog(getString(R.string.s_s1pyds), getString(R.string.s_sq_pzvideo));
            }
        }
    }

    @Override
    public void havePermission(int requests) {
        // Permissions are already held, so the agreement screen is replaced by the live screen.
        startActivity(LiveActivity.createIntent(mActivity));
        finish();
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        super.showContentView(url, result);
        // showContentView receives every presenter reply, so the request path picks out the
        // agreement one.
        if (url.contains("api/live/get_live_agreement.html")) {
            //获取主播协议
            LiveAgreementVo liveAgreementVo = (LiveAgreementVo) result;
            loadAgreementContent(mwebView, liveAgreementVo.content);
        }
    }
}
