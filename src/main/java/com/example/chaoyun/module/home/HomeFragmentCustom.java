/*
 * Builds a home page from a server template: loadData and pull-to-refresh both post the template
 * request through the presenter, and showContentView sends the response by URL to
 * renderHomeTemplate, which fills the container with one child fragment per component. Taps on
 * template items arrive as DatasetItem events and are dispatched by link_type and link_sys_type to
 * web pages, video, live, QR scanning, the user's QR page or the wallet. CPS links first fetch a
 * token; the shared webParams field carries the link across that asynchronous call until the token
 * is appended to its URL. Camera access for scanning passes through PermissionHelper, a delayed
 * explanatory overlay and an MMKV-stored denial flag and timestamp that limit repeat prompts.
 */
package com.example.chaoyun.module.home;

import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseStateFragment;
import app.valrabex.core.adapter.ViewHolder;
import app.common.PermissionRequester;
import app.network.endpoints.AppConfig;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.common.core.event.home.DatasetItem;
import com.google.zxing.integration.android.IntentIntegrator;
import app.statusbar.core.StatusBarHelper;
import widget.style.auto.layout.util.AutoUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.ScanActivity;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.dialog.RealNameAuthenticationDialog;
import com.example.chaoyun.module.found.vo.CpsTokenVo;
import com.example.chaoyun.module.home.ui.SearchActivity;
import com.example.chaoyun.module.home.ui.SelLiveOrVideoDialog;
import com.example.chaoyun.module.home.vo.HomeCustomVo;
import com.example.chaoyun.module.live.LookLiveActivity;
import com.example.chaoyun.module.me.ui.QrMeActivity;
import com.example.chaoyun.module.me.ui.wallet.WalletActivityV2;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV2;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import me.winds.widget.autolayout.BaseView;
import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 定制首页
 */
public class HomeFragmentCustom extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, PermissionHelper.PermissionCallback {

    /**
     * These view fields are assigned by HomeFragmentCustom_ViewBinding and set back to null by its
     * unbind, so they are usable only between binding and unbinding.
     */
    @BindView(R.id.status_bar_view)
    public BaseView statusBarView;
    @BindView(R.id.nsv)
    public NestedScrollView nsv;
    @BindView(R.id.ll_custom)
    public LinearLayout ll_custom;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    /**
     * Replaced by a new dialog on every release tap in showLiveOrVideoDialog.
     */
    public SelLiveOrVideoDialog liveOrVideoDialog;
    /**
     * 显示系统权限弹窗
     */
    public boolean isActive = true;
    /**
     * Assigned in initViews, which must run before applyPermission or onRequestPermissionsResult
     * read or write the CAMERA_STR keys through it.
     */
    public MMKV kv;
    /**
     * Shared by onCustomHomeEvent, loadCpsToken and the token branch of showContentView; a later
     * tap replaces it, so the token is applied to whichever link was set most recently.
     */
    public WebParameterVo webParams;
    /**
     * Built by showCameraAuthorityDialog, shown after a delay only while isActive is still true,
     * and dismissed when the permission result arrives.
     */
    public BaseBottomDialog authorityDialog;
    /**
     * Static so the button listeners can reach it through getPermissionDialog; one field is shared
     * by all instances, the latest dialog overwrites it, and onDestroy clears it.
     */
    public static AlertDialog cameraPermissionDialog;

    @Override
    public int getLayoutId() {
        return R.layout.custom_home_fragment;
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    public static BaseStateFragment newInstance() {
        return new HomeFragmentCustom();
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Only posts the request; the page is drawn later when showContentView receives the
        // template response.
        loadHomeTemplate();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        kv = WrapperApplication.getDefaultMmkv();
        // A pull-down calls onRefresh, which reloads the template; renderHomeTemplate then calls
        // refreshComplete to end the refresh state.
        mNestedRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * EventBus subscriber for DatasetItem events; items at positions other than 1 to 4 are
     * ignored.
     */
    @Subscribe
    public void onCustomHomeEvent(DatasetItem datasetItem) {
        HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.DatasetDTO datasetDTO = datasetItem.dataset;
        if (datasetItem.position == 1 || datasetItem.position == 2
                || datasetItem.position == 3 || datasetItem.position == 4) {
            if (datasetDTO.link_type == 1) {//1系统功能2跳转链接
                // link_sys_type 1 opens link_sys_src in the web view only when it is non-empty, 2
                // opens video details, 3 opens a live room, and 4 picks a built-in feature by
                // link_sys_id.
                if (datasetDTO.link_sys_type == 1) {
                    if (!TextUtils.isEmpty(datasetDTO.link_sys_src)) {
                        webParams = new WebParameterVo();
                        webParams.platform_num = datasetDTO.link_platform_num;
                        webParams.id = String.valueOf(datasetDTO.link_sys_id);
                        webParams.title = datasetDTO.link_sys_title;
                        webParams.loadUrl = datasetDTO.link_sys_src;
                        webParams.author_name = datasetDTO.link_platform_name;
                        startActivity(WebViewActivity.createIntent(activity, webParams, 1));
                    }
                } else if (datasetDTO.link_sys_type == 2) {
                    VideoListEncapsulation videoBean = new VideoListEncapsulation();
                    // vid and max_vid both get the item id and userId is empty before the intent
                    // is built with mode 6.
                    videoBean.vid = datasetDTO.link_sys_id;
                    videoBean.max_vid = datasetDTO.link_sys_id;
                    videoBean.userId = "";
                    startActivity(VideoDetailsActivityV2.createIntent(getContext(), 6, videoBean));
                } else if (datasetDTO.link_sys_type == 3) {
                    startActivity(LookLiveActivity.createLiveIntent(activity, datasetDTO.link_sys_id, 1));
                } else if (datasetDTO.link_sys_type == 4) {
                    // Id 1 starts the camera permission flow, which reaches startQrScan only once
                    // the permission is granted; id 2 opens the QR page only when im_open_status
                    // is 1, otherwise it shows the prompt dialog; id 3 opens the wallet.
                    if (datasetDTO.link_sys_id == 1) {
                        requestCameraPermission();
                    } else if (datasetDTO.link_sys_id == 2) {
                        if (WrapperApplication.getConfigs().im_open_status == 1) {
                            startActivity(QrMeActivity.createIntent(activity));
                        } else {
                            showPromptDialog();
                        }
                    } else if (datasetDTO.link_sys_id == 3) {
                        // A visitor without member info goes to login with the task cleared; when
                        // system_auth_must is 1, only users with auth_status 1 reach the wallet
                        // and others get the real-name dialog; otherwise the wallet opens
                        // directly.
                        if (!WrapperApplication.hasMemberInfo()) {
                            startActivity(LoginActivity.createClearTaskIntent(activity));
                        } else if (WrapperApplication.getConfigs().system_auth_must == 1) {
                            if (WrapperApplication.getUserInfo().auth_status == 1) {
                                startActivity(WalletActivityV2.newIntent(activity));
                            } else {
                                DialogFragment dialog = RealNameAuthenticationDialog.newInstance(getString(R.string.s_wallet_ss));
                                dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                                dialog.show(getFragmentManager(), "RewardDialog");
                            }
                        } else {
                            startActivity(WalletActivityV2.newIntent(activity));
                        }
                    }
                }
            } else if (datasetDTO.link_type == 2) {
                // An empty link_src leaves the tap without effect.
                if (!TextUtils.isEmpty(datasetDTO.link_src)) {
                    webParams = new WebParameterVo();
                    // Here id is set to the platform number, not to an item id, and is_open_gps is
                    // set to 0 for every jump link.
                    webParams.id = datasetDTO.link_platform_num;
                    webParams.platform_num = datasetDTO.link_platform_num;
                    webParams.title = datasetDTO.link_platform_name;
                    webParams.loadUrl = datasetDTO.link_src;
                    webParams.imgUrl = datasetDTO.link_platform_picture;
                    webParams.is_open_gps = 0;
                    // CPS platforms need a logged-in user and a token: loadCpsToken posts the
                    // request and showContentView opens the page after appending the token, while
                    // non-CPS links open at once.
                    if (datasetDTO.link_platform_is_cps == 1) {
                        if (!WrapperApplication.hasMemberInfo()) {
                            startActivity(LoginActivity.createClearTaskIntent(activity));
                        } else {
                            loadCpsToken();
                        }
                    } else {
                        startActivity(WebViewActivity.createIntent(activity, webParams, 2, true));
                    }
                }
            }
        }
    }

    private void addFragment(BaseMvpFragment fragment) {
        // Each component is added to ll_custom in template order and pushed on the child back
        // stack, so renderHomeTemplate can remove every one of them with a single inclusive
        // popBackStack(null).
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.ll_custom, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onRefresh() {
        loadHomeTemplate();
    }

    private void loadHomeTemplate() {
        // showContentView matches the response by this URL substring, so both copies of the path
        // must stay identical.
        presenter.postData("api/v197.common/get_home_template.html", new RequestParams().getParams(), new BaseParams().getParams(), HomeCustomVo.class);
    }

    private void loadCpsToken() {
        // Reads webParams.platform_num, so webParams must already have been set by
        // onCustomHomeEvent.
        presenter.postData("api/v161.platform/get_cps_token.html", new RequestParams().getParams(),
                new BaseParams().put("platform_num", webParams.platform_num).getParams(), CpsTokenVo.class);
    }

    private void renderHomeTemplate(HomeCustomVo vo) {
        // Clearing the views and popping the whole child back stack makes a refresh replace the
        // components instead of appending a second set.
        ll_custom.removeAllViews();
        getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Ends the refresh state for both the first load and a pull-to-refresh.
        mNestedRefreshLayout.refreshComplete();
        // page_bg_color must be a string Color.parseColor accepts, such as #RRGGBB; otherwise
        // parseColor throws IllegalArgumentException.
        nsv.setBackgroundColor(Color.parseColor(vo.page_config.page_bg_color));
        for (int i = 0; i < vo.page_config.page_component.size(); i++) {
            HomeCustomVo.PageConfigDTO.PageComponentDTO dto = vo.page_config.page_component.get(i);
            HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO contentDTO = dto.content;
            // Doubles the height stored on the response object itself before the content goes to
            // the fragment, e.g. 150 becomes 300.
            contentDTO.height = contentDTO.height*2;
            // Component types other than 1 to 7 and 9 add nothing; the order of page_component
            // sets the vertical order on screen.
            switch (dto.type) {
                case 1:
                    addFragment(new BannerFragment(dto.content));
                    break;
                case 2:
                    addFragment(new DisplayWindowFragment(dto.type, dto.content));
                    break;
                case 3:
                    addFragment(new ClassificationFragment(dto.type, dto.content));
                    break;
                case 4:
                    addFragment(new SplitLineFragment(dto.type, dto.content));
                    break;
                case 5:
                    addFragment(new ConsultingFragment(dto.content));
                    break;
                case 6:
                    addFragment(VideoFragment.newInstance(dto.content));
                    break;
                case 7:
                    addFragment(PlatformFragment.newInstance(dto.content));
                    break;
                case 9:
                    addFragment(LiveFragment.newInstance(dto.content));
                    break;
            }
        }

    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // The casts rely on the presenter returning the class that was passed with each request.
        if (url.contains("api/v197.common/get_home_template.html")) {
            HomeCustomVo customVo = (HomeCustomVo) vo;
            renderHomeTemplate(customVo);
        } else if (url.contains("api/v161.platform/get_cps_token.html")) {
            CpsTokenVo tokenVo = (CpsTokenVo) vo;
            // Appends the token with the right separator: loadUrl "page?a=1" with token "T"
            // becomes "page?a=1&token=T", while "page" becomes "page?token=T".
            if (webParams.loadUrl.indexOf("?") != -1) {
                webParams.loadUrl = String.format("%1$s&token=%2$s", this.webParams.loadUrl, tokenVo.token);
            } else {
                webParams.loadUrl = String.format("%1$s?token=%2$s", this.webParams.loadUrl, tokenVo.token);
            }
            // Opens with the same mode 2 and true flag as the non-CPS path in onCustomHomeEvent.
            startActivity(WebViewActivity.createIntent(activity, webParams, 2, true));
        }
    }


    @OnClick({R.id.iv_releases, R.id.ll_ser_top, R.id.tv_ser_ser})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both search views open the same search screen; only the release button needs a
            // logged-in member.
            case R.id.ll_ser_top:
            case R.id.tv_ser_ser:
                startActivity(SearchActivity.createIntent(activity, 1));
                break;
            case R.id.iv_releases://发布
                if (!WrapperApplication.hasMemberInfo()) {
                    startActivity(LoginActivity.createClearTaskIntent(activity));
                } else {
                    showLiveOrVideoDialog();
                }
                break;
        }
    }

    private void showLiveOrVideoDialog() {
        // A new bottom-style dialog is created on every tap and shown through the child fragment
        // manager under the tag "HomeFragment".
        liveOrVideoDialog = SelLiveOrVideoDialog.newInstance(0);
        liveOrVideoDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        liveOrVideoDialog.show(getChildFragmentManager(), "HomeFragment");
    }

    /**
     * 提示弹窗
     */
    private void showPromptDialog() {
        // Shown when the IM feature is closed; the confirm button and a tap outside both close it.
        new BaseBottomDialog(activity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_prompt_content, HomeFragmentCustom.this.getString(R.string.s_yygbqr));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int resID = v.getId();
                        if (resID == R.id.tv_determine) {
                            dismiss();
                        }

                    }
                }, R.id.tv_determine);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v3;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                // Width is 620 scaled by AutoUtils.px, height -2 is WRAP_CONTENT, and the dialog
                // is centred.
                setDialogParams(dialog, AutoUtils.px(620), -2, Gravity.CENTER);
            }
        }.show();
    }

    /**
     * 开启扫描
     */
    private void startQrScan() {
        WrapperApplication.getDefaultMmkv().encode("QR_TYPE", 0);
        // IntentIntegrator is bound to the host activity, so the scan result returns to the
        // activity's onActivityResult rather than to this fragment.
        IntentIntegrator builder = new IntentIntegrator(activity);
        builder.setBeepEnabled(true);
        builder.setCaptureActivity(ScanActivity.class);
        builder.initiateScan();
    }

    /**
     * 权限申请
     */
    private void requestCameraPermission() {
        // 37 is the request code that onRequestPermissionsResult checks; PermissionHelper answers
        // through the PermissionCallback methods havePermission and applyPermission.
        PermissionHelper.requestPermissions(getActivity().getPackageManager(), 37, this, Manifest.permission.CAMERA);
    }

    @Override
    public void applyPermission(String[] permission, int requestCode) {
        // With app_verify 0 every request goes to the system; otherwise a recorded denial younger
        // than twoDaysMillis only shows a toast, and the system prompt appears again once that
        // time has passed.
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester();
            PermissionRequester.request(getActivity(), permission, requestCode);
            showCameraAuthorityDialog();
        } else {
            boolean str = kv.decodeBool("CAMERA_STR", false);
            long str_time = kv.decodeLong("CAMERA_STR_TIME", 0L);
            if (str) {
                // Example: a denial saved at time T followed by a tap one hour later gives the
                // toast; a tap after T plus twoDaysMillis asks the system again.
                if ((System.currentTimeMillis() - str_time) > AppConfig.twoDaysMillis) {
                    new PermissionRequester();
                    PermissionRequester.request(getActivity(), permission, requestCode);
                    showCameraAuthorityDialog();
                } else {
                    showToast(getString(R.string.s_camera_permissions));
                }
            } else {
                new PermissionRequester();
                PermissionRequester.request(getActivity(), permission, requestCode);
                showCameraAuthorityDialog();
            }
        }
    }

    /**
     * 权限申请提示
     */
    private void showCameraAuthorityDialog() {
        // A full-screen overlay at the top that cannot be cancelled by an outside tap, explaining
        // why the camera is needed while the system prompt is open.
        authorityDialog = new BaseBottomDialog(activity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, HomeFragmentCustom.this.getString(R.string.app_name) + "申请获取相机权限");
                holder.setText(R.id.tv_authority_src, "在下方弹窗中选择允许后，你可以使用扫码功能。你还可以其他场景中访问摄像头进行拍摄照片和视频。");
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }
        };
        // Reset to true so the delayed show runs unless a permission result arrives first.
        isActive = true;
        // If onRequestPermissionsResult runs within these 480 ms, it sets isActive to false and
        // the overlay is never shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActive) {
                    if (authorityDialog != null) {
                        authorityDialog.show();
                    }
                }
            }
        }, 480);
    }

    @Override
    public void havePermission(int requestCode) {
        // Called for an already granted permission and after a grant in
        // onRequestPermissionsResult; both paths end in startQrScan.
        startQrScan();
    }

    /**
     * 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cancels a pending delayed overlay and closes one already shown, before the result is
        // evaluated.
        isActive = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        // Stays true only when no entry in grantResults is PERMISSION_DENIED.
        boolean isAllGranted = true;
        // A null or empty result array means the request was interrupted and is ignored.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        if (grantResults != null) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                    break;
                }
            }
        }
        if (requestCode == 37) {
            if (isAllGranted) {
                // A grant clears the stored denial flag and time, so the next denial starts a new
                // throttle period.
                kv.encode("CAMERA_STR", false);
                kv.encode("CAMERA_STR_TIME", 0);
                havePermission(37);
            } else {
                // With app_verify 0 every denial shows the settings dialog; otherwise it is shown
                // only when the previous denial is older than twoDaysMillis, and a toast is shown
                // instead.
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showCameraSettingsDialog();
                } else {
                    long str_time = kv.decodeLong("CAMERA_STR_TIME", 0L);
                    if ((System.currentTimeMillis() - str_time) > AppConfig.twoDaysMillis) {
                        showCameraSettingsDialog();
                    } else {
                        showToast(getString(R.string.s_camera_permissions));
                    }
                    // The flag and time are written after the check, so the check above compares
                    // with the previous denial, not this one.
                    kv.encode("CAMERA_STR", true);
                    kv.encode("CAMERA_STR_TIME", System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * 相机权限被拒绝后引导去设置页开启
     */
    private void showCameraSettingsDialog() {
        // Kept in the static field so the button listeners can cancel it through
        // getPermissionDialog.
        cameraPermissionDialog = new AlertDialog.Builder(activity)
                .setMessage(getString(R.string.s_camera_permission))
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HomeFragmentCustom.getPermissionDialog().cancel();
                        // Opens this app's system details page, where the camera permission can be
                        // granted by hand.
                        Uri packageURI = Uri.parse("package:" + HomeFragmentCustom.getHostActivity(HomeFragmentCustom.this).getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        HomeFragmentCustom.getFragmentActivity(HomeFragmentCustom.this).startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HomeFragmentCustom.getPermissionDialog().cancel();
                    }
                }).create();
        // Not shown while the host activity is finishing.
        if (!getActivity().isFinishing()) {
            cameraPermissionDialog.show();
        }
    }

    public static AlertDialog getPermissionDialog() {
        return cameraPermissionDialog;
    }

    /**
     * getHostActivity and getFragmentActivity both return the same activity field.
     */
    public static SupportActivity getHostActivity(HomeFragmentCustom homeFragmentCustom) {
        return homeFragmentCustom.activity;
    }

    public static SupportActivity getFragmentActivity(HomeFragmentCustom homeFragmentCustom) {
        return homeFragmentCustom.activity;
    }

    public static boolean isActive(HomeFragmentCustom homeFragmentCustom) {
        return homeFragmentCustom.isActive;
    }

    public static BaseBottomDialog getAuthorityDialog(HomeFragmentCustom homeFragmentCustom) {
        return homeFragmentCustom.authorityDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing and clearing the static dialog stops it from outliving this fragment.
        if (cameraPermissionDialog != null) {
            cameraPermissionDialog.dismiss();
            cameraPermissionDialog = null;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        try {
            // Runs on every onSupportVisible, so the status bar view is set up again each time
            // this page comes back into view.
            StatusBarHelper.with(this).setStatusView(statusBarView).setFitsSystem(false).init();
        } catch (Exception e) {
            // 状态栏设置失败时忽略
        }
    }
}
