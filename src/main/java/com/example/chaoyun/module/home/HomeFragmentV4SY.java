/*
 * Hosts the V4 home screen. Its focus and recommended tabs each rebuild a child
 * VideoDetailsFragmentSY, while live, mall, search and release open other screens. Every build of
 * a video tab first goes through a storage-permission check. checkStoragePermission either
 * rebuilds currentTab at once or requests WRITE_EXTERNAL_STORAGE with code 33, and the result path
 * through onRequestPermissionsResult and havePermission rebuilds it later. Denials are kept in
 * MMKV with a timestamp, so re-prompts and settings dialogs are throttled by
 * AppConfig.twoDaysMillis. Visibility from setUserVisibleHint is pushed into the child players and
 * also decides whether permission results are handled.
 */
package com.example.chaoyun.module.home;

import app.ui.base.BaseStateFragment;
import app.common.PermissionRequester;
import app.network.endpoints.AppConfig;
import app.util2.PermissionHelper;
import app.statusbar.core.StatusBarHelper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.NetBroadcastReceiver;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.ui.SelLiveOrVideoDialog;
import com.example.chaoyun.module.live.LookLiveActivity;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.activity.VideoDetailsFragmentSY;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 首页 V4
 */
public class HomeFragmentV4SY extends BaseStateFragment<CommonPresenter> implements NetBroadcastReceiver.NetworkStateListener, PermissionHelper.PermissionCallback {
    /**
     * Tab ids passed to switchTab. Only TAB_FOCUS and TAB_RECOMMENDED are ever stored in
     * currentTab; the other two launch separate screens.
     */
    public static final int TAB_FOCUS = 0;
    public static final int TAB_MALL = 1;
    public static final int TAB_LIVE = 2;
    public static final int TAB_RECOMMENDED = 3;
    /**
     * The tab rebuilt after each permission check. It starts on recommended, so the first lazy
     * init shows that tab.
     */
    public int currentTab = TAB_RECOMMENDED;
    @BindView(R.id.ll_live)
    public LinearLayout ll_live;                    //直播

    @BindView(R.id.view_focus_onss)
    public View viewFocusOnss;
    @BindView(R.id.ll_recommended)
    public LinearLayout llRecommended;
    @BindView(R.id.view_recommended)
    public View viewRecommended;

    @BindView(R.id.ll_mall)
    public LinearLayout ll_mall;                    //商城
    /**
     * Last value from setUserVisibleHint. It is passed to each new video fragment, and
     * onRequestPermissionsResult drops results while it is false.
     */
    public boolean isVisibleToUser;
    public ConfigsVo configs;
    /**
     * After switchTab at most one of these two is non-null, matching the fragment now in
     * fl_fragment_v4.
     */
    public VideoDetailsFragmentSY focusFragment;
    public VideoDetailsFragmentSY recommendFragment;
    public MMKV kv;
    private NetBroadcastReceiver netBroadcastReceiver;
    //判断当前用户是否有授予应用存储权限
    public boolean hasStoragePermission;

    /**
     * Requires both READ and WRITE external storage grants for the hard-coded package name. With
     * both granted, the current tab is rebuilt at once. Otherwise only WRITE is requested with
     * code 33, passing this fragment as the callback whose applyPermission and havePermission are
     * implemented below.
     */
    private void checkStoragePermission() {
        PackageManager pm = activity.getPackageManager();
        hasStoragePermission = (pm.checkPermission("android.permission.READ_EXTERNAL_STORAGE",
                "com.ydmm.healthyar") == PackageManager.PERMISSION_GRANTED) &&
                (pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "com.ydmm.healthyar") ==
                        PackageManager.PERMISSION_GRANTED);
        if (hasStoragePermission) {
            if (currentTab == TAB_RECOMMENDED) {
                switchTab(TAB_RECOMMENDED);
            } else if (currentTab == TAB_FOCUS) {
                switchTab(TAB_FOCUS);
            }
        } else {
            //没有存储权限
            PermissionHelper.requestPermissions(getActivity().getPackageManager(), 33, this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public static HomeFragmentV4SY newInstance() {
        return new HomeFragmentV4SY();
    }

    /**
     * With app_verify 0 the system prompt is always shown. Otherwise, for code 33, a stored
     * earlier denial throttles re-prompting: the prompt comes back only once more than
     * AppConfig.twoDaysMillis has passed since the stored denial time, and until then a toast is
     * shown. Example: a denial at time T and a new request at T plus one hour gives the toast.
     * Other request codes do nothing in that mode.
     */
    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester();
            PermissionRequester.request(getActivity(), permissions, requestCode);
            return;
        }
        //存储授权
        if (requestCode == 33) {
            if (WrapperApplication.getConfigs().app_verify == 0) {
                new PermissionRequester();
                PermissionRequester.request(activity, permissions, requestCode);
                return;
            }
            // Set by onRequestPermissionsResult on each code-33 denial and cleared on a grant.
            boolean is_location = kv.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
            long location_str_time = kv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
            if (is_location) {
                if (System.currentTimeMillis() - location_str_time > AppConfig.twoDaysMillis) {
                    new PermissionRequester();
                    PermissionRequester.request(activity, permissions, requestCode);
                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
            } else {
                new PermissionRequester();
                PermissionRequester.request(activity, permissions, requestCode);
            }
        }
    }

    @Override
    public void havePermission(int requestCode) {
        // Re-reads the grant from PackageManager 1000 ms later on a new Handler instead of
        // trusting the request result; if the home was left in that second, nothing is done.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached during the delay, so its activity is not
                // touched.
                if (!isAdded()) {
                    return;
                }
                PackageManager pm = activity.getPackageManager();
                if (requestCode == 33) {
                    //存储授权
                    hasStoragePermission = (pm.checkPermission("android.permission.READ_EXTERNAL_STORAGE",
                            "com.ydmm.healthyar") == PackageManager.PERMISSION_GRANTED) &&
                            (pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", "com.ydmm.healthyar") ==
                                    PackageManager.PERMISSION_GRANTED);
                    // On API 30 and up the legacy grant is not enough: without all-files access
                    // the manage-storage dialog is shown and no tab is built.
                    if (hasStoragePermission) {
                        //判断安卓版本是否为安卓11及以上
                        if (Build.VERSION.SDK_INT >= 30) {
                            if (!Environment.isExternalStorageManager()) {
                                showManageStorageDialog(HomeFragmentV4SY.this, "请授权所有文件的管理权限,否则无法观看视频!");
                                return;
                            }
                        }
                        // Whatever the grant result, currentTab (always focus or recommended) is
                        // rebuilt; the not-granted branch does the same.
                        if (currentTab == TAB_RECOMMENDED) {
                            switchTab(TAB_RECOMMENDED);
                        } else if (currentTab == TAB_FOCUS) {
                            switchTab(TAB_FOCUS);
                        }
                    } else {
                        if (currentTab == TAB_RECOMMENDED) {
                            switchTab(TAB_RECOMMENDED);
                        } else if (currentTab == TAB_FOCUS) {
                            switchTab(TAB_FOCUS);
                        }
                    }
                }
            }
        }, 1000);
    }

    /**
     * Static, so one location dialog is shared by every instance, and showLocationDialog replaces
     * it.
     */
    public static AlertDialog locationDialog;

    public static AlertDialog getLocationDialog() {
        return locationDialog;
    }

    /**
     * Static like locationDialog; showStoragePermissionDialog replaces it.
     */
    public static AlertDialog storageDialog;

    public static AlertDialog getStorageDialog() {
        return storageDialog;
    }

    /**
     * Reports whether the activity one ContextWrapper level below locationDialog's context is
     * neither finishing nor destroyed. locationDialog must be non-null, so callers check it first
     * or call this after create().
     */
    private boolean isHostAlive() {
        Context context = locationDialog.getContext();
        Context baseContext = ((ContextWrapper) context).getBaseContext();
        if (baseContext instanceof Activity) {
            Activity activity = (Activity) baseContext;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cancels a previous dialog whose host is still alive, then builds a new one on this
     * fragment's activity. Settings records "is_location" in kv and opens this app's details page.
     * Both buttons cancel through the static getter. Nothing is shown while the activity is
     * finishing, and any exception from show() is ignored.
     */
    private void showLocationDialog(String message) {
        if (null != locationDialog && isHostAlive()) {
            locationDialog.cancel();
        }
        locationDialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        kv.encode("is_location", true);
                        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        startActivity(intent);
                        if (isHostAlive()) {
                            getLocationDialog().cancel();
                        }
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isHostAlive()) {
                            getLocationDialog().cancel();
                        }
                    }
                }).create();
        if (!getActivity().isFinishing() && null != locationDialog && isHostAlive()) {
            try {
                locationDialog.show();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reads kv and configs before anything else uses them. Live is shown only when open_live is 1
     * and mall only when siyu_platform is set, so a click cannot reach TAB_MALL with a null
     * platform. The connectivity receiver registered on the activity is removed in onDestroyView.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        kv = WrapperApplication.getDefaultMmkv();
        configs = WrapperApplication.getConfigs();
        ll_live.setVisibility(WrapperApplication.getConfigs().open_live == 1 ? View.VISIBLE : View.GONE);
        //注册网络监听
        netBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(netBroadcastReceiver, intentFilter);
        netBroadcastReceiver.setListener(this::onNetworkStateChanged);
        ll_mall.setVisibility(WrapperApplication.getConfigs().siyu_platform == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The first lazy init runs the permission check, which builds the default recommended tab when
     * storage is granted.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        //需要判断是否授予存储权限
        checkStoragePermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }

    /**
     * Focus and recommended store the tab before checking permission, so whichever path builds it
     * later builds the chosen one. Release needs member info; without it the login screen opens
     * with a cleared task.
     */
    @OnClick({R.id.ll_live, R.id.ll_mall, R.id.iv_release, R.id.ll_recommended, R.id.ll_focus_onss, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search://搜索
                startActivity(SearchSYVideoActivity.newIntent(activity));
                break;
            case R.id.ll_live:
                switchTab(TAB_LIVE);
                break;
            case R.id.ll_mall:
                switchTab(TAB_MALL);
                break;
            case R.id.iv_release://视频/直播
                if (!WrapperApplication.hasMemberInfo()) {
                    startActivity(LoginActivity.createClearTaskIntent(activity));
                    break;
                }
                showLiveOrVideoDialog();
                break;
            case R.id.ll_recommended:

                currentTab = TAB_RECOMMENDED;
                //需要判断是否授予存储权限
                checkStoragePermission();
                break;
            case R.id.ll_focus_onss:

                currentTab = TAB_FOCUS;
                checkStoragePermission();
                break;
        }
    }

    /**
     * Focus and recommended stop both players and then put a brand-new VideoDetailsFragmentSY in
     * fl_fragment_v4 (argument 0 for focus, 1 for recommended). replace() removes earlier children
     * from the container, and the other tab's field is cleared since its fragment is gone.
     */
    private void switchTab(int tab) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        switch (tab) {
            // Live and mall open other activities and leave the begun transaction uncommitted, so
            // the embedded tab stays as it is.
            case TAB_LIVE:
                startActivity(LookLiveActivity.createLookLiveV2Intent(activity));
                // Zero for both animation resources turns off the transition.
                activity.overridePendingTransition(0, 0);
                break;
            case TAB_FOCUS:
                if (focusFragment != null) {
                    focusFragment.stopPlayer();
                }
                if (recommendFragment != null) {
                    recommendFragment.stopPlayer();
                }
                recommendFragment = null;
                focusFragment = null;
                focusFragment = VideoDetailsFragmentSY.newInstance(isVisibleToUser, 0);
                viewFocusOnss.setVisibility(View.VISIBLE);
                viewRecommended.setVisibility(View.GONE);
                fragmentTransaction.replace(R.id.fl_fragment_v4, focusFragment);
                // commitAllowingStateLoss lets the swap run even after the host has saved its
                // state; the change is then not restored.
                fragmentTransaction.commitAllowingStateLoss();
                break;
            case TAB_MALL:
                ConfigsVo.PlatformDataBean siyu_platform = WrapperApplication.getConfigs().siyu_platform;
                // An empty web URL means the mall is off: a toast is shown and nothing opens.
                if (TextUtils.isEmpty(siyu_platform.platform_web_url)) {
                    showToast("没有开启商城模式");
                    return;
                }

                // Both id and platform_num carry the platform number, and the name and picture
                // fill the title and image.
                WebParameterVo webParameterVo = new WebParameterVo();
                webParameterVo.id = siyu_platform.platform_num;
                webParameterVo.platform_num = siyu_platform.platform_num;
                webParameterVo.title = siyu_platform.platform_name;
                webParameterVo.loadUrl = siyu_platform.platform_web_url;
                webParameterVo.imgUrl = siyu_platform.platform_picture;

                startActivity(WebViewActivity.createIntent(activity, webParameterVo, 2));
                break;
            case TAB_RECOMMENDED:
                if (focusFragment != null) {
                    focusFragment.stopPlayer();
                }
                if (recommendFragment != null) {
                    recommendFragment.stopPlayer();
                }
                focusFragment = null;
                recommendFragment = null;

                recommendFragment = VideoDetailsFragmentSY.newInstance(isVisibleToUser, 1);
                viewFocusOnss.setVisibility(View.GONE);
                viewRecommended.setVisibility(View.VISIBLE);
                fragmentTransaction.replace(R.id.fl_fragment_v4, recommendFragment);
                fragmentTransaction.commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Shown without a title in the bottom dialog theme, in the child manager under the tag
     * "HomeFragmentV3".
     */
    private void showLiveOrVideoDialog() {
        DialogFragment selLiveOrVideoDialog = SelLiveOrVideoDialog.newInstance(2);
        selLiveOrVideoDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        selLiveOrVideoDialog.show(getChildFragmentManager(), "HomeFragmentV3");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_v4;
    }

    /**
     * Static accessors that give code holding a fragment reference access to its instance state
     * and private methods.
     */
    public static SupportActivity getHostActivity(HomeFragmentV4SY homeFragmentV4) {
        return homeFragmentV4.activity;
    }

    public static SupportActivity getHostActivityRef(HomeFragmentV4SY homeFragmentSY) {
        return homeFragmentSY.activity;
    }

    public static int getCurrentTab(HomeFragmentV4SY homeFragmentSY) {
        return homeFragmentSY.currentTab;
    }

    public static boolean isStoragePermissionGranted(HomeFragmentV4SY homeFragmentSY) {
        return homeFragmentSY.hasStoragePermission;
    }

    public static void switchTabFromSync(HomeFragmentV4SY homeFragmentSY, int tabIndex) {
        homeFragmentSY.switchTab(tabIndex);
    }

    public static MMKV getKv(HomeFragmentV4SY homeFragmentSY) {
        return homeFragmentSY.kv;
    }

    /**
     * Returns the value it stores.
     */
    public static boolean setStoragePermissionGranted(HomeFragmentV4SY homeFragmentSY, boolean flag) {
        return homeFragmentSY.hasStoragePermission = flag;
    }

    public static boolean isHostAlive(HomeFragmentV4SY homeFragmentSY) {
        return homeFragmentSY.isHostAlive();
    }

    /**
     * Routes to showStoragePermissionDialog; the delayed check in havePermission calls it.
     */
    public static void showManageStorageDialog(HomeFragmentV4SY homeFragmentSY, String permissionMessage) {
        homeFragmentSY.showStoragePermissionDialog(permissionMessage);
    }

    /**
     * Cancels any previous storage dialog and shows a new one. Its Settings button opens this
     * app's all-files access page, and both buttons cancel through the static getter.
     */
    private void showStoragePermissionDialog(String message) {
        if (null != storageDialog) {
            storageDialog.cancel();
        }
        storageDialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //设置获取所有文件权限
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getHostActivityRef(HomeFragmentV4SY.this).getPackageName()));
                        startActivity(intent);
                        getStorageDialog().cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getStorageDialog().cancel();
                    }
                }).create();
        storageDialog.show();
    }

    /**
     * Unregisters before super, and clearing the field keeps a second call from unregistering
     * again.
     */
    @Override
    public void onDestroyView() {
        if (netBroadcastReceiver != null) {
            activity.unregisterReceiver(netBroadcastReceiver);
            netBroadcastReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onNetworkStateChanged(boolean isAvailable) {
    }

    /**
     * A result counts as granted unless some entry is -1 (denied), so an empty array also counts
     * as granted. Code 36 uses the LOCATION keys and code 33 the WRITE_EXTERNAL_STORAGE keys, with
     * the same rules for both.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!isVisibleToUser) {
            return;
        }
        if (requestCode == 36) {
            boolean isStorage = true;
            for (int i : grantResults) {
                if (i == -1) {
                    isStorage = false;//未同意
                    break;
                }
            }
            // A grant clears the denial flag and time, then calls havePermission with this code.
            if (isStorage) {
                kv.encode("LOCATION_STR", false);
                kv.encode("LOCATION_STR_TIME", 0);
                havePermission(36);
            } else {
                // With app_verify 0 the settings dialog is shown on every denial and nothing is
                // stored.
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showLocationDialog(getString(R.string.s_disabled_location));
                    return;
                }
                // The stored time is 0 before any denial, so the first denial shows the dialog,
                // and a second denial within AppConfig.twoDaysMillis only shows a toast. The flag
                // and time are refreshed afterwards, so each denial restarts the window.
                long location_str_time = kv.decodeLong("LOCATION_STR_TIME", 0);
                if (System.currentTimeMillis() - location_str_time > AppConfig.twoDaysMillis) {
                    showLocationDialog(getString(R.string.s_disabled_location));
                } else {
                    showToast(getString(R.string.s_location_permissions));
                }
                kv.encode("LOCATION_STR", true);
                kv.encode("LOCATION_STR_TIME", System.currentTimeMillis());
            }
        } else if (requestCode == 33) {
            boolean isLocation = true;
            for (int i : grantResults) {
                if (i == -1) {
                    isLocation = false;//未同意
                    break;
                }
            }
            // A grant clears the storage denial flag and time, and havePermission then rebuilds
            // the current tab.
            if (isLocation) {
                kv.encode("WRITE_EXTERNAL_STORAGE_STR", false);
                kv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                havePermission(33);
            } else {
                // With app_verify 0 the manual-permission dialog is shown on every denial, and no
                // timestamp is kept.
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showLocationDialog(getString(R.string.s_storage_permission_manually));
                    return;
                }
                // The same throttling as the location branch: a first denial (stored time 0) shows
                // the dialog, and a repeat inside the window shows a toast.
                long location_str_time = kv.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                if (System.currentTimeMillis() - location_str_time > AppConfig.twoDaysMillis) {
                    showLocationDialog(getString(R.string.s_storage_permission_manually));
                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
                // applyPermission reads these to throttle the next code-33 prompt.
                kv.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                kv.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Light status-bar and navigation icons; any failure is ignored.
     */
    @Override
    public void initStatusBar() {
        super.initStatusBar();
        try {
            StatusBarHelper.with(this)
                    .statusBarDarkFont(false)
                    .navigationBarDarkIcon(false)
                    .init();
        } catch (Exception ex) {
        }
    }

    /**
     * Pushes visibility and the storage flag into each existing video fragment through
     * onActivityResult, with request 0, result 1 and the extras "isVisibleToUser" and
     * "permission".
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (focusFragment != null) {
            focusFragment.onActivityResult
                    (0, 1, new Intent().putExtra("isVisibleToUser", this.isVisibleToUser).
                            putExtra("permission", this.hasStoragePermission));
        }
        if (recommendFragment != null) {
            recommendFragment.onActivityResult(0, 1, new Intent().putExtra("isVisibleToUser", this.isVisibleToUser).
                    putExtra("permission", this.hasStoragePermission));
        }
        if (isVisibleToUser) {
            // activity can still be null if the hint arrives before attach; a visible,
            // attached fragment rechecks permission, which rebuilds the current tab.
            if (null != activity) {
                //需要判断是否授予存储权限
                checkStoragePermission();
            }
        }
    }

    @Override
    public void showContentView(String type, BaseVo result) {
        super.showContentView(type, result);
    }
}
