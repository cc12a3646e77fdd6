package com.example.chaoyun.module.webview.ui;

import app.common.core.event.wechat.IdentifiedHolder;
import app.common.core.event.live.LianMaiHolder;
import base.module.core.event.model.NameHolder;
import app.util2.RequestParams;
import app.util2.ConfigCache;
import app.util2.PermissionHelper;
import app.common.LoadingDialog;
import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import com.baidu.mobads.sdk.api.AdView;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.ui.RealActivity;
import com.example.chaoyun.module.me.ui.RealActivityV2;
import com.example.chaoyun.module.me.vo.UserInfoIdVo;
import com.example.chaoyun.module.news.ui.PlatformDetailsActivity;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.AuthCodeVo;
import com.example.chaoyun.module.webview.vo.CheckUrlVo;
import com.example.chaoyun.module.webview.vo.ClickRedEnvelopesVo;
import com.example.chaoyun.module.webview.vo.FavoritesVo;
import com.example.chaoyun.module.webview.vo.SchemeVo;
import com.example.chaoyun.module.webview.vo.VideoLink;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.example.chaoyun.videoplayer.event.GeneralEvent;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.just.agentweb.AgentWeb;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.Subscribe;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareSelectListener, RequestParams.Callback, PermissionHelper.PermissionCallback, TencentLocationListener, LocationSource {
    @BindView(R.id.tv_title_center)
    public TextView tvTitleCenter;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    public String lastAppName;
    public AgentWeb agentWeb;
    public String currentUrl;
    @BindView(R.id.ll_is_black)
    public LinearLayout ll_is_black;
    public UserInfoIdVo userInfo;
    public WebViewVo webViewVo;
    public String pageTitle2;
    public WebParameterVo webParameter2;
    public String newsId;
    public int blackCheckState;
    public boolean fullScreen;
    public int clickCount;
    public int progressPerTick;
    public SchemeVo schemeVo;
    public boolean redEnvelopeOpened;
    public LoadingDialog loadingDialog;
    public MMKV mmkv;
    public int adLoadCount2;
    public TencentMap tencentMap;
    public String adPositionId = "zjad_YOUR_AD_POSITION_ID";

    public AdView adView;

    @Override
    public void onResume() {
        // agentWeb is created only after the scheme response arrives, so onResume can run while it
        // or its WebView is still null. resumeTimers applies to all WebViews in the process, not
        // just this one.
        if (agentWeb != null && agentWeb.getWebCreator() != null && agentWeb.getWebCreator().getWebView() != null) {
            agentWeb.getWebCreator().getWebView().resumeTimers();
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onResume();
        // The progress timer restarts only while progressPerTick is non-zero and above clickCount.
        // For example, 5 and 3 restarts it, while 5 and 5 does not. It pairs with
        // stopProgressTimer in onStop.
        if (progressPerTick != 0 && progressPerTick > clickCount)
            startProgressTimer();

        // Subscribers get LianMaiHolder(0) while this screen is visible and LianMaiHolder(1) once
        // it stops.
        EventBus.getDefault().post(new LianMaiHolder(0));

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hands the bundle to the share SDK so its state is saved alongside the activity's.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopProgressTimer();
        EventBus.getDefault().post(new LianMaiHolder(1));
    }

    @OnClick({2131297251, 2131297256, 2131298725, 2131297999, 2131298947, 2131298952, 2131298953, 2131298954,
            2131298955, 2131298956, 2131298957, 2131298958, 2131298959, 2131298948, 2131299859, 2131298949, 2131298950,
            2131298951, 2131298133, 2131298259})
    public void onViewClicked(View view) {
        // The buttons handled below write to mmkv, so it must be fetched before the switch.
        if (mmkv == null) {
            mmkv = WrapperApplication.getDefaultMmkv();
        }
        int id = view.getId();
        switch (id) {
            case R.id.iv_title_left:
                // Closing through this button posts 1 here, and onStop posts 1 again, so
                // subscribers can receive it twice.
                EventBus.getDefault().post(new LianMaiHolder(1));
                finish();
                break;
            case R.id.iv_title_right:
                showShareDialog();
                break;
            case R.id.ll_con_link:
                launch(mActivity, webParameter2);
                break;
            case R.id.ll_left:
                // Back steps through the page history first and leaves the screen only when there
                // is none.
                if (agentWeb.getWebCreator().getWebView().canGoBack()) {
                    agentWeb.getWebCreator().getWebView().goBack();
                } else {
                    onBackPressedSupport();
                }
                break;
            case R.id.ll_rlght:
                agentWeb.getWebCreator().getWebView().goForward();
                break;
            case R.id.rl_web_reward:
                // The first tap opens the red envelope. Once redEnvelopeOpened is true, taps only
                // fetch its info.
                if (!redEnvelopeOpened) {
                    openRedEnvelope();
                } else {
                    requestRedEnvelopeInfo();
                }
                break;
            default:
                switch (id) {
                    case R.id.tv_1:
                        loadBannerAd();
                        break;
                    case R.id.tv_10:
                        loadNativeAd();
                        break;
                    case R.id.tv_11:
                        loadFullScreenVideoAd(false);
                        break;
                    case R.id.tv_12:
                        showTextDialog("\u6d4b\u8bd5");
                        break;
                    case R.id.tv_13:
                        handleDebugCode("111");
                        break;
                    case R.id.tv_2:
                        loadInterstitialAd();
                        break;
                    case R.id.tv_3:
                        loadRewardVideoAd();
                        break;
                    case R.id.tv_4:
                        // Stores the current time as the start of the ad limit. The next buttons
                        // add the next-day flag, clear both keys, or clear only the time.
                        mmkv.encode("ad_start_limit_time", System.currentTimeMillis());
                        showTipText("\u8bbe\u7f6e\u9650\u5236\u4e00\u5c0f\u65f6");
                        break;
                    case R.id.tv_5:
                        showTipText("\u8bbe\u7f6e\u9650\u5236\u540c\u4e00\u5929");
                        mmkv.encode("ad_start_limit_time", System.currentTimeMillis());
                        mmkv.encode("ad_start_limit_time_tomorrow", true);
                        break;
                    case R.id.tv_6:
                        mmkv.encode("ad_start_limit_time", 0);
                        mmkv.encode("ad_start_limit_time_tomorrow", false);
                        showTipText("\u53d6\u6d88\u9650\u5236");
                        break;
                    case R.id.tv_7:
                        mmkv.encode("ad_start_limit_time", 0);
                        break;
                    case R.id.tv_8:
                        mmkv.encode("ad_start_limit_time", 0);
                        mmkv.encode("ad_start_limit_time_tomorrow", false);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Subscribe
    public void onWxEvent(IdentifiedHolder event) {
        // Share results arrive over the event bus and are forwarded by their id.
        onShareResult(event.id);
    }

    @Subscribe
    public void onWxXCXEvent(NameHolder event) {
        // The event's name is loaded as a URL in the current WebView.
        agentWeb.getUrlLoader().loadUrl(event.name);

        String message = "4=" + event.name;
    }

    @Override
    public void showContentView(String apiName, BaseVo vo) {
        // Responses are routed by substring match on the api name, and the first matching branch
        // wins. Any longer name that contains one of these paths lands in that branch.
        if (apiName.contains("api/v198.common/check_url_is_black.html")) {
            // A result of 1 means the URL is not blacklisted. When blackCheckState is 1 the state
            // is only reset; otherwise the scheme request follows, and its response is what
            // finally builds the web view.
            if (((CheckUrlVo) vo).result == 1) {
                //不是黑域名 跳转
                if (blackCheckState == 1) {
                    blackCheckState = 0;
                } else {
                    requestOuterAppScheme();
                }

            } else {
                // Blacklisted URLs are stored, and the page is replaced by the blocked layout with
                // the title and share icon hidden.
                saveCheckUrl(currentUrl);

                ll_is_black.setVisibility(View.VISIBLE);
                tvTitleCenter.setVisibility(View.GONE);
                ivTitleRight.setVisibility(View.GONE);
            }

        } else if (apiName.contains("api/auth/get_auth_code.html")) {
            handleAuthCode((AuthCodeVo) vo);
        } else if (apiName.contains("api/news/news_favorite.html")) {

            // Flips the local favourite flag to match the server; webViewVo and its value must
            // already be loaded. 0 becomes 1, and any other value becomes 0.
            if (webViewVo.value.is_collection == 0) {

                webViewVo.value.is_collection = 1;
                showToast(getString(R.string.s_collection_success));
            } else {
                webViewVo.value.is_collection = 0;
                showToast(getString(R.string.s_cancel_success));

            }

            // Sent after both adding and cancelling so other screens can refresh their favourites.
            EventBus.getDefault().post(new GeneralEvent(1));


        } else if (apiName.contains("api/message/get_platform_base_info.html")) {
            PlatformBaseVo platformBaseVo = ((PlatformBaseVo) vo);
            startActivityForResult(PlatformDetailsActivity.createIntentWithSaasId(mActivity, platformBaseVo, adLoadCount2), 2);

        } else if (apiName.contains("api/outer_favorite/add_one.html")) {
            if (((FavoritesVo) vo).is_favorite == 1) {
                showToast(getString(R.string.s_collection_success));
            } else {
                showToast(getString(R.string.s_has_been_cancelled));
            }
            EventBus.getDefault().post(new GeneralEvent(1));

        } else if (apiName.contains("api/user/get_user_info")) {
            userInfo = (UserInfoIdVo) vo;
            // 0 shows disabled, and 1 loads pageTitle2 as a URL. 2 and 3 open verification,
            // prefilled only when both name and ID number exist. 4 shows in progress, and other
            // values do nothing.
            switch (userInfo.auth_status) {
                case 0:
                    showToast(getString(R.string.s_function_disabled));
                    break;
                case 1:
                    if (!TextUtils.isEmpty(pageTitle2)) {
                        agentWeb.getWebCreator().getWebView().loadUrl(pageTitle2);
                    }
                    break;
                case 2:
                case 3:
                    if (webViewVo != null && webViewVo.value != null && !TextUtils.isEmpty(webViewVo.value.user_name) && !TextUtils.isEmpty(webViewVo.value.icard_no)) {
                        startActivityForResult(RealActivity.createIntentWithUser(mActivity, userInfo.auth_status, webViewVo.value.user_name, webViewVo.value.icard_no, 2), 21);
                    } else {
                        startActivityForResult(RealActivity.createIntent(mActivity, userInfo.auth_status, 2), 21);

                    }
                    break;
                case 4:
                    showToast(getString(R.string.s_verification_under_way));
                    break;
            }

        } else if (apiName.contains("api/v200.user_auth/get_user_extend_auto_info.html")) {
            userInfo = (UserInfoIdVo) vo;

            // 0 and 2 open the V2 verification screen. 1 loads pageTitle2 and shows the toast only
            // when it is non-empty, and other values are ignored.
            switch (userInfo.status) {
                case 0:
                case 2:
                    if (webViewVo != null && webViewVo.value != null && !TextUtils.isEmpty(webViewVo.value.user_name) && !TextUtils.isEmpty(webViewVo.value.icard_no)) {
                        startActivityForResult(RealActivityV2.createIntentWithUser(mActivity, userInfo.status, webViewVo.value.user_name, webViewVo.value.icard_no, 2), 21);
                    } else {
                        startActivityForResult(RealActivityV2.createIntent(mActivity, userInfo.status, 2), 21);

                    }
                    break;
                case 1:

                    if (!TextUtils.isEmpty(pageTitle2)) {
                        agentWeb.getWebCreator().getWebView().loadUrl(pageTitle2);
                        showToast(getString(R.string.s_dqzhyrz));
                    }
                    break;
            }
        } else if (apiName.contains("api/v161.platform/get_outer_app_scheme.html")) {
            SchemeVo schemeVo = (SchemeVo) vo;

            // The field is set before the three calls below, so they run with the new scheme
            // already in place.
            this.schemeVo = schemeVo;

            updateTitleIcons();
            buildShareData();
            initAgentWeb();

        } else if (apiName.contains("api/v180.news/get_adver_redpackage_info.html")) {
            ClickRedEnvelopesVo redEnvelopesVo = (ClickRedEnvelopesVo) vo;

            // A switch on a String throws NullPointerException when next_page is null, so the
            // server must always send it. Only "detail_info" opens the detail screen; any other
            // value shows the dialog.
            switch (redEnvelopesVo.next_page) {
                case "detail_info":
                    startActivity(ConsultingRedEnvelopeDetailsActivity.createIntent(mActivity, redEnvelopesVo));
                    break;
                default:
                    showRedEnvelopeDialog(redEnvelopesVo);
                    break;
            }

        } else if (apiName.contains("api/v180.news/open_adver_redpackage.html")) {

            // After opening, the info is fetched again so the result screen or dialog reflects the
            // new state.
            requestRedEnvelopeInfo();
        } else if (apiName.contains("api/common/get_video_link_by_ad_id.html")) {

            VideoLink videoLink = (VideoLink) vo;
            downloadAdVideo(videoLink);

        } else if (apiName.contains("api/common/update_um_token.html")) {

            // Local login state, the stored IM signature and listeners are cleared before the IM
            // logout. The login screen opens only on success; on error nothing further happens.
            WrapperApplication.setMemberInfo(null);
            EventBus.getDefault().post(new LoginSuccessEvent(false));

            ConfigCache.putStoredValue("im_user_sig", "");

            WrapperApplication.getImManager().logout(new V2TIMCallback() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    String message = "退出失败, " + errorCode + errorMsg;
                }

                @Override
                public void onSuccess() {
                    WrapperApplication.getDefaultMmkv().encode("conversation_last_time", "");
                    startActivityForResult(LoginActivity.createLoginIntentWithType(getActivityForShare(WebViewActivity.this), 1), 8);
                }
            });
        }
    }

    /**
     * 0-观看视频 1-浏览落地页 2-使用APP
     */
    private String getTypeLabel(int type) {
        // Any type other than 0, 1 or 2 yields an empty label.
        String string = "";
        switch (type) {
            case 0:
                string = "观看视频";
                break;
            case 1:
                string = "浏览落地页";
                break;
            case 2:
                string = "使用APP";
                break;

        }
        return string;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onStatusUpdate(String apiName, int status, String statusMsg) {

    }

    public class JsBridge {
        public WebViewActivity mActivity;
        public AgentWeb agentWeb;

        public JsBridge(WebViewActivity activity, AgentWeb agentWeb) {
            mActivity = activity;
            this.agentWeb = agentWeb;
        }

        @JavascriptInterface
        public void postTacptchaCode(String ticket, String randstr, String ret) {
            String message = "ticket=" + ticket + "   randstr=" + randstr + " ret" + ret;
        }
    }
}
