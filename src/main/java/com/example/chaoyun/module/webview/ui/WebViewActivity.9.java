package com.example.chaoyun.module.webview.ui;

import org.greenrobot.eventbus.EventBus;
import app.network.endpoints.AdUtils;
import app.network.endpoints.AppConfig;
import app.network.endpoints.LocationCache;
import common.app.core.event.model.ReservedModelH;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.cytetra.SoftInputResizer;
import app.cache.download.ClipboardUtil;
import app.common.PermissionRequester;
import widget.style.ThemeColors;
import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.ui.SendFriendActivity;
import com.example.chaoyun.module.me.ui.ComplaintsActivity;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.ShareDataVo;
import com.example.chaoyun.module.webview.vo.ShareVo;
import com.just.agentweb.AgentWeb;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.ConsultingVo;
import com.tencent.qcloud.tim.uikit.modules.vo.ShareFriendVo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.winds.widget.usage.TitleView;

/**
 * Web page screen. It reads webParameterVo from the intent, handles the share dialog choices, asks
 * for permissions by request code, and acts as the map's location source and location listener.
 */
public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareSelectListener, RequestParams.OnRequestListener, PermissionHelper.PermissionCallback, TencentLocationListener, LocationSource {
    @BindView(R.id.tv_title_center) public TextView tvTitleCenter;
    @BindView(R.id.iv_title_right) public ImageView ivTitleRight;
    @BindView(R.id.iv_loadings) public ImageView iv_loadings;
    @BindView(R.id.ll_is_black) public LinearLayout ll_is_black;
    @BindView(R.id.views)
    public View views;
    public RewardVideoAD rewardVideoAd;
    public ShareDataVo shareData;
    public TencentMap tencentMap;
    public int type;
    public WebParameterVo webParameter;
    public AgentWeb agentWeb;
    public int loadCount;
    public boolean firstPageLoad = true;
    public ConfigsVo configs;
    public String customerId = "";
    public boolean adShown = false;
    public KsInterstitialAd interstitialAd2;
    public KsRewardVideoAd ksRewardVideoAd;
    public TencentLocationRequest locationRequest;
    public TencentLocationManager locationManager;
    public String pageTitle;

    public UnifiedBannerView bannerView;//横幅Banner
    public MMKV kvStore;
    public boolean adEnabled;
    public String url;
    public SupportMapFragment mapFragment;
    public FragmentManager fragmentManager;
    public int clickCount2 = 0;
    public double latitude = 0.0;
    public double longitude = 0.0;
    public boolean locationRequested;
    public String currentUrl3;
    public int clickCount;

    @Override
    public void onShareSelected(ShareVo vo) {
        // The selected option id is kept in loadCount and drives the switch. Ids outside 0 to 9 do
        // nothing.
        loadCount = vo.id;
        // Image fallback order is shareData.imgUrl, then webParameter.imgUrl, then
        // platform_picture. shareData must already be set, since it is read before any branch.
        if (TextUtils.isEmpty(shareData.imgUrl)) {
            if (!TextUtils.isEmpty(webParameter.imgUrl)) {
                shareData.imgUrl = webParameter.imgUrl;
            } else if (!TextUtils.isEmpty(webParameter.platform_picture)) {
                shareData.imgUrl = webParameter.platform_picture;
            }
        }
        switch (loadCount) {
            case 0: //发送好友
                //判断有没有登录
                if (WrapperApplication.hasMemberInfo()) {
                    if (type == 1) {//资讯
                        ConsultingVo consultingVo = new ConsultingVo();
                        consultingVo.news_id = webParameter.id;
                        consultingVo.title = webParameter.title;
                        consultingVo.url = webParameter.loadUrl;
                        consultingVo.img = webParameter.imgUrl;
                        consultingVo.author_name = webParameter.author_name;
                        consultingVo.messageType = "shareNews";
                        consultingVo.platform_num = webParameter.platform_num;
                        List<ConsultingVo> list = new ArrayList<>();
                        list.add(consultingVo);
                        // The news item is sent as a one-element list with argument 5.
                        startActivity(SendFriendActivity.createConsultingIntent(mActivity, list, 5));
                    } else {
                        ShareFriendVo friendVo = new ShareFriendVo();
                        friendVo.title = shareData.title;
                        // After the fill above, the else branches run only when every source was
                        // empty, so friendVo.imgUrl stays empty or null.
                        if (!TextUtils.isEmpty(shareData.imgUrl))
                            friendVo.imgUrl = shareData.imgUrl;
                        else if (!TextUtils.isEmpty(webParameter.platform_picture)) {
                            friendVo.imgUrl = webParameter.platform_picture;
                        } else {
                            friendVo.imgUrl = webParameter.imgUrl;
                        }
                        friendVo.url = shareData.url;
                        friendVo.id = webParameter.id;
                        friendVo.platform_number = webParameter.platform_num;
                        friendVo.platform_name = webParameter.platform_name;
                        friendVo.platform_img = webParameter.platform_picture;
                        friendVo.is_cps = webParameter.is_cps;
                        friendVo.messageType = "sharePlatform";
                        friendVo.describe = "";
                        // The result comes back with request code 23.
                        startActivityForResult(SendFriendActivity.createShareDataIntent(mActivity, friendVo, 1), 23);
                    }
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(mActivity));
                }
                break;
            case 1://分享到微信
                RequestParams.shareTo(mActivity, shareData, SHARE_MEDIA.WEIXIN);
                break;
            case 2://分享到朋友圈
                RequestParams.shareTo(mActivity, shareData, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 3://分享到qq
                RequestParams.shareTo(mActivity, shareData, SHARE_MEDIA.QQ);
                break;
            case 4://分享到qq空间
                RequestParams.shareTo(mActivity, shareData, SHARE_MEDIA.QZONE);
                break;
            case 5:
                if (WrapperApplication.hasMemberInfo()) {
                    handleShare(vo);
                } else {
                    LoginActivity.startLoginActivity(mActivity);
                }
                break;
            case 6: //复制链接
                ClipboardUtil.copyToClipboard(shareData.url);
                break;
            case 7: //刷新页面
                agentWeb.getWebCreator().getWebView().reload();
                break;
            case 8: //举报
                if (type == 1) {
                    //举报来源：1.资讯；2.平台
                    startActivity(ComplaintsActivity.newIntent(mActivity, webParameter, 1));
                } else {
                    //举报来源：1.资讯；2.平台
                    startActivity(ComplaintsActivity.newIntent(mActivity, webParameter, 2));
                }
                break;
            case 9:
                requestPlatformBaseInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void activate(@Nullable LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
        //重置经纬度
        latitude = 0.0;
        longitude = 0.0;
        if (url.contains(AppConfig.developBaseUrl)) {
            requestOuterAppScheme();
        } else if (isUrlInCheckList(url)) {
            ll_is_black.setVisibility(View.VISIBLE);
        } else {
            checkUrlBlacklist();
        }
        // This removes the updates requested above and nulls locationManager and locationRequest.
        // requestLocationUpdates is called without a null check, so both must be set again before
        // the next activate.
        deactivate();
    }

    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        // firstPageLoad is set back to true on every permission request, whatever the code.
        firstPageLoad = true;
        switch (requestCode) {
            case 36://定位权限
                // When app_verify is 0 the stored refusal is ignored and the permission is asked
                // every time.
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    new PermissionRequester();
                    PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqdw), getString(R.string.s_yhqfj));
                } else {
                    boolean permissionIntent = kvStore.decodeBool("LOCATION_STR", false);
                    long permissionIntent_time = kvStore.decodeLong("LOCATION_STR_TIME", 0L);
                    if (permissionIntent) {
                        // A refusal is re-asked only when the stored time is older than
                        // AppConfig.twoDaysMillis. The test is strict, so a gap of exactly that
                        // length still shows the toast. A true flag with no stored time reads 0L,
                        // which makes the gap the whole clock value, so it re-asks.
                        if ((System.currentTimeMillis() - permissionIntent_time) > AppConfig.twoDaysMillis) {
                            new PermissionRequester();
                            PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                            showAuthorityDialog(getString(R.string.s_sqdw), getString(R.string.s_yhqfj));
                        } else {
                            showToast(getString(R.string.s_disabled_location_s));
                            // Unlike codes 40 and 41, a throttled location request still goes on
                            // to requestOuterAppScheme.
                            requestOuterAppScheme();
                        }
                    } else {
                        new PermissionRequester();
                        PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                        showAuthorityDialog(getString(R.string.s_sqdw), getString(R.string.s_yhqfj));
                    }
                }
                break;
            case 41:
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    new PermissionRequester();
                    PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_chgghdsy));
                } else {
                    // Codes 41 and 40 read the same stored flag and time, so one refusal record
                    // throttles both requests.
                    boolean permissionIntent = kvStore.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
                    long permissionIntent_time = kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0L);
                    if (permissionIntent) {
                        if ((System.currentTimeMillis() - permissionIntent_time) > AppConfig.twoDaysMillis) {
                            new PermissionRequester();
                            PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_chgghdsy));
                        } else {
                            showToast(getString(R.string.s_store_permissions));
                        }
                    } else {
                        new PermissionRequester();
                        PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                        showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_chgghdsy));
                    }
                }
                break;
            case 40:
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    new PermissionRequester();
                    PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
                } else {
                    boolean permissionIntent = kvStore.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
                    long permissionIntent_time = kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0L);
                    if (permissionIntent) {
                        if ((System.currentTimeMillis() - permissionIntent_time) > AppConfig.twoDaysMillis) {
                            new PermissionRequester();
                            PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
                        } else {
                            showToast(getString(R.string.s_store_permissions));
                        }
                    } else {
                        new PermissionRequester();
                        PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                        showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
                    }
                }
                break;
            // Code 54 has no refusal throttle and asks whatever app_verify is.
            case 54:
                new PermissionRequester();
                PermissionRequester.requestPermission(mActivity, permissions, requestCode);
                showAuthorityDialog(getString(R.string.s_sqydqx), getString(R.string.s_ffydjl));
                break;
            default:
                break;
        }
    }

    @Override
    public void deactivate() {
        // The null check lets this run again after the manager was already released.
        if (null != locationManager) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
        locationRequest = null;
    }

    @Override
    public void havePermission(int requestCode) {
        // Each code resumes the action that asked for it. Codes not listed here are ignored.
        switch (requestCode) {
            case 54:
                kvStore.encode("get_is_open_setp", true);
                EventBus.getDefault().post(new ReservedModelH());
                break;
            case 40:
                showSaveImageDialog(currentUrl3);

                break;
            case 36:
                initLocation2();
                break;
            case 41:
                loadVideoLink(customerId);
                break;

            default:
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // kvStore is fetched only when not yet set.
        if (null == kvStore) {
            kvStore = WrapperApplication.getDefaultMmkv();
        }
        // login_repeat is reset to 0 every time this page is set up.
        kvStore.encode("login_repeat",0);
        configs = WrapperApplication.getConfigs();
        SoftInputResizer.attach(this);
        // type defaults to 2 when absent. Type 1 takes the news branches for sharing and
        // complaints.
        type = getIntent().getIntExtra("type", 2);
        // webParameterVo must be present, since loadUrl and title are read from it right away.
        webParameter = (WebParameterVo) getIntent().getSerializableExtra("webParameterVo");
        adEnabled = getIntent().getBooleanExtra("isShowForwardAndBack", false);
        url = webParameter.loadUrl;
        pageTitle = webParameter.title;
        // Color.parseColor throws IllegalArgumentException on a value it cannot parse.
        views.setBackgroundColor(Color.parseColor(ThemeColors.getColorPrimary()));
        //animation loading
        Glide.with(mActivity).load(R.drawable.loading).into(iv_loadings);

        // Passes savedInstanceState so a pending share auth result can be restored.
        UMShareAPI.get(this).fetchAuthResultWithBundle(this, savedInstanceState, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {

            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        if (webParameter != null && webParameter.is_open_gps == 1) {
            // The map fragment is looked up only once. R.id.map_frag must hold a
            // SupportMapFragment or the cast fails, and a missing fragment fails on getMap.
            if (fragmentManager == null && mapFragment == null && tencentMap == null) {
                fragmentManager = getSupportFragmentManager();
                mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map_frag);
                tencentMap = mapFragment.getMap();
            }
            locationRequested = true;
            // With a valid cached location, permission request 36 is skipped.
            if (LocationCache.hasValidLocation()) {
                initLocation();
            } else {
                PermissionHelper.requestPermissions(mActivity.getPackageManager(), 36,
                        WebViewActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        } else if (url.contains(AppConfig.developBaseUrl)) {
            requestOuterAppScheme();
        } else if (isUrlInCheckList(url)) {
            // Unlike the same branch in activate, this also hides the title and the right icon.
            ll_is_black.setVisibility(View.VISIBLE);
            tvTitleCenter.setVisibility(View.GONE);
            ivTitleRight.setVisibility(View.GONE);
        } else {
            checkUrlBlacklist();
        }
    }

    public UnifiedBannerView loadBannerAd(String posId) {
        //移除之前广告容器中显示的广告，并移除广告容器
        if (null == bannerView) {
            if (bannerView != null) {
                bannerView.destroy();
            }
            //设置广告监听器
            bannerView = new UnifiedBannerView(this, posId, createBannerAdListener());
            bannerView.setLoadAdParams(AdUtils.buildLoadAdParams("banner"));
        }
        bannerView.setRefresh(30);
        return bannerView;
    }

    /**
     * 广点通 激励视频创建
     *
     * @param posId
     * @return
     */
    public RewardVideoAD createRewardVideoAd(String posId) {
        // A cached rewardVideoAd is returned as is. A newly built ad is not stored in the field,
        // so the caller must keep it or the next call builds another.
        RewardVideoAD ad = rewardVideoAd;
        if (null == ad) {
            ad = new RewardVideoAD(this, posId, createRewardVideoListener(), false);
            //可选：配置服务端验证参数
            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                    .setCustomData("APP's custom data")
                    .setUserId("APP's user id for server verify")
                    .build();
            ad.setServerSideVerificationOptions(options);
            ad.setLoadAdParams(AdUtils.buildLoadAdParams("reward_video"));
        }
        return ad;
    }

    public void loadKsRewardVideo(String posId) {
        // Cleared before loading so a failed request leaves no earlier ad behind.
        ksRewardVideoAd = null;
        // Long.valueOf throws NumberFormatException when posId is null or not a whole number.
        // clickCount2 is passed as the screen orientation.
        KsScene scene = new KsScene.Builder(Long.valueOf(posId))
                .setBackUrl("ksad://returnback")
                .screenOrientation(clickCount2)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // On failure the reward view is dismissed and the error text goes to both loadUrl2
                // and loadPage.
                WebViewActivity.this.dismissRewardAd();
                WebViewActivity.loadUrl2(WebViewActivity.this, "快手 激励视频广告请求失败" + code + msg);

                WebViewActivity.loadPage(WebViewActivity.this, "快手广告异常code=" + code + " msg=" + msg);
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                // Only the first ad of a non-empty list is used. A null or empty list does
                // nothing.
                if (null != list && list.size() > 0) {
                    WebViewActivity.setKsRewardVideoAd(WebViewActivity.this, list.get(0));
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手 激励视频广告请求成功");
                    WebViewActivity.playVideo(WebViewActivity.this, null);
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }
        });
    }


    public void loadBaiduRewardAd() {
        // adShown is set before the request, so this runs at most once per activity instance, even
        // when the load fails.
        if (adShown) {
            return;
        }
        adShown = true;
        interstitialAd2 = null;
        // configs.ad_app_index_key must parse as a long, or Long.valueOf throws
        // NumberFormatException.
        KsScene scene = new KsScene.Builder(Long.valueOf(configs.ad_app_index_key))
                .setBackUrl("ksad://returnback").build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int code, String msg) {
                WebViewActivity.loadUrl2(WebViewActivity.this, "快手插屏广告请求失败" + code + msg);
                WebViewActivity.setVisibleBanner(WebViewActivity.this, false);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // The banner is hidden on both load and error, before the list is checked.
                WebViewActivity.setVisibleBanner(WebViewActivity.this, false);
                if (null != list && list.size() > 0) {
                    WebViewActivity.setKsInterstitialAd(WebViewActivity.this, list.get(0));
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手插屏广告请求成功");
                    KsVideoPlayConfig config;
                    config = new KsVideoPlayConfig.Builder()
                            .videoSoundEnable(true)
                            .showLandscape(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                            .build();
                    WebViewActivity.playKsVideoFor(WebViewActivity.this, config);
                }
            }


            @Override
            public void onRequestResult(int adNumber) {
                WebViewActivity.loadUrl2(WebViewActivity.this, "快手插屏广告请求填充个数 " + adNumber);
            }

        });


    }


}
