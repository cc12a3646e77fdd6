package com.example.chaoyun.module.webview.ui;

import app.core.base.request.RequestHandler;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.cache.download.UiUtils;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.UserInfoIdVo;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.ClickRedEnvelopesVo;
import com.example.chaoyun.module.webview.vo.RiskControlVo;
import com.example.chaoyun.module.webview.vo.ShareDataVo;
import com.example.chaoyun.module.webview.vo.VideoLink;
import com.google.gson.Gson;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Web page host that also runs rewarded video ads, location updates, sharing and red envelope
 * lookups. Server replies come back through the presenter, keyed by the response class passed to
 * postData.
 */
public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements
        ShareDialog.ShareSelectListener,
        RequestHandler.Callback,
        PermissionHelper.PermissionCallback,
        TencentLocationListener,
        LocationSource {

    public int pageType;

    public ShareDataVo shareData;

    public WebParameterVo webParameter;
    @BindView(R.id.iv_title_left)
    public ImageView ivTitleLeft;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;

    public String newsId;
    public TencentLocationManager locationManager;
    public TencentMap tencentMap;
    public TencentLocationRequest locationRequest;

    public String adUnitId = "";
    public int adCounter = 0;
    public long lastAdTime;

    /**
     * The listener writes its ad limit state to the MMKV store, so it outlives this activity.
     */
    private RewardVideoADListener createRewardVideoListener() {
        return new RewardVideoADListener() {

            @Override
            public void onVideoCached() {
                loadUrl2(WebViewActivity.this, "腾讯激励视频广告 onVideoCached");
            }


            @Override
            public void onReward(Map<String, Object> arg0) {
                loadUrl2(WebViewActivity.this, "腾讯激励视频广告 onReward");
            }

            @Override
            public void onVideoComplete() {
                loadUrl2(WebViewActivity.this, "腾讯激励视频广告 onVideoComplete");
            }

            @Override
            public void onADShow() {
                loadUrl2(WebViewActivity.this, "腾讯激励视频广告 onADShow");
                // A shown ad clears any stored limit: time goes to 0 and the next-day flag to
                // false.
                getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time", 0);
                getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", false);

                setRewardFinished(WebViewActivity.this, true);
            }

            @Override
            public void onADLoad() {
                // The ad is shown as soon as it finishes loading, without waiting for any caching
                // callback.
                getRewardAd(WebViewActivity.this).showAD();
                loadUrl2(WebViewActivity.this, "腾讯激励视频广告 onADLoad");
            }

            @Override
            public void onError(AdError arg0) {

                int errorCode = arg0.getErrorCode();
                getMmkvStore(WebViewActivity.this).encode("msg_code", "msg=" + arg0.getErrorMsg() + "/code=" + arg0.getErrorCode());
                // These codes store the current time as the limit start, with the next-day flag
                // false.
                if (errorCode == 5009 || errorCode == 5004 || errorCode == 5013) {
                    getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time", System.currentTimeMillis());
                    getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", false);
                } else if (errorCode == 5005 || errorCode == 5018 || errorCode == 5019) {
                    getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time", System.currentTimeMillis());
                    getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", true);
                } else if (errorCode == 6000) {
                    String errorMsg = arg0.getErrorMsg();
                    // Code 6000 sets a limit only when the message contains one of these
                    // substrings. Otherwise nothing is stored and no toast is shown.
                    if (!TextUtils.isEmpty(errorMsg) && (errorMsg.contains("109511") || errorMsg.contains("102006") || errorMsg.contains("109506")
                            || errorMsg.contains("100135"))) {
                        getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time", System.currentTimeMillis());
                        getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", true);
                    }
                } else {
                    showTipToast(WebViewActivity.this, getString(R.string.s_please_again_later));
                }

                // Per-ad history, kept as a JSON array of RiskControlVo matched on ad_id against
                // getCacheUrl.
                String json = getMmkvStore(WebViewActivity.this).decodeString("this_Risk_control_ad", "");

                List<RiskControlVo> riskControlVos;
                int currentIndex = -1;
                if (!TextUtils.isEmpty(json)) {
                    riskControlVos = JSON.parseArray(json, RiskControlVo.class);
                    for (int i = 0; i < riskControlVos.size(); i++) {
                        if (getCacheUrl(WebViewActivity.this).equals(riskControlVos.get(i).ad_id)) {
                            currentIndex = i;
                            break;
                        }
                    }
                    if (currentIndex != -1) {
                        RiskControlVo vo1 = riskControlVos.get(currentIndex);
                        vo1.ad_start_limit_time = System.currentTimeMillis();
                        // The flag is read back from the store, not from the branch above. For
                        // codes that stored nothing, it keeps whatever value was saved earlier.
                        vo1.ad_start_limit_time_tomorrow = getMmkvStore(WebViewActivity.this).decodeBool("ad_start_limit_time_tomorrow");
                    } else {
                        RiskControlVo riskControlVo = new RiskControlVo();
                        riskControlVo.ad_id = getCacheUrl(WebViewActivity.this);
                        riskControlVo.ad_start_limit_time = System.currentTimeMillis();
                        riskControlVo.ad_start_limit_time_tomorrow = getMmkvStore(WebViewActivity.this).decodeBool("ad_start_limit_time_tomorrow");
                        // No entry for this ad yet, so it is appended and existing entries stay in
                        // order.
                        riskControlVos.add(riskControlVo);
                    }

                } else {
                    riskControlVos = new ArrayList<>();
                    RiskControlVo riskControlVo = new RiskControlVo();
                    riskControlVo.ad_id = getCacheUrl(WebViewActivity.this);
                    riskControlVo.ad_start_limit_time = System.currentTimeMillis();
                    riskControlVo.ad_start_limit_time_tomorrow = getMmkvStore(WebViewActivity.this).decodeBool("ad_start_limit_time_tomorrow");
                    riskControlVos.add(riskControlVo);
                }

                // The whole list is written back, even when only one entry's fields changed.
                String j1 = new Gson().toJson(riskControlVos);
                getMmkvStore(WebViewActivity.this).encode("this_Risk_control_ad", j1);

                dismissRewardAd();
                loadUrl2(WebViewActivity.this, "优量汇 onError" + " msg=" + arg0.getErrorMsg() + "/code=" + arg0.getErrorCode());
                loadPage(WebViewActivity.this, "优量汇 onError" + " msg=" + arg0.getErrorMsg() + "/code=" + arg0.getErrorCode());
            }

            @Override
            public void onADExpose() {
                loadUrl2(WebViewActivity.this, "腾讯激励视频广告 onADExpose");
            }

            @Override
            public void onADClose() {
                loadUrl2(WebViewActivity.this, "腾讯激励视频广告被关闭 onADClose");

                // The page callback runs only when the web view data and a non-empty callback_name
                // exist. The loading flag is cleared in every case.
                if (getWebViewVo(WebViewActivity.this) != null && getWebViewVo(WebViewActivity.this).value != null) {
                    if (!TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.callback_name)) {
                        if (!TextUtils.isEmpty(getWebViewVo(WebViewActivity.this).value.callback_name)) {
                            String closeScript = buildCloseCallbackScript(getWebViewVo(WebViewActivity.this).callback, getWebViewVo(WebViewActivity.this).value.callback_name);
                            getAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(closeScript);
                            loadUrl2(WebViewActivity.this, "弹窗广告关闭:" + closeScript);
                        }
                    }
                }
                setRewardVideoLoading(WebViewActivity.this,false);
            }
        };
    }

    /**
     * JSON.toJSONString quotes and escapes both names. For example, callback "a" and name "b" give
     * AppSdk["a"]("b",'{"isComplete":"1"}').
     */
    private String buildCloseCallbackScript(String callback, String callbackName) {
        return String.format("AppSdk[%1$s](%2$s,'{\"isComplete\":\"%3$s\"}')",
                JSON.toJSONString(callback), JSON.toJSONString(callbackName), 1);
    }

    //加载视频链接 ad_id
    private void loadVideoLink(String ad_id) {
        // On Android 11 and later, all-files access is required first. Returning here skips the
        // loading dialog and the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                showPermissionDialog("请授权所有文件的管理权限,否则无法正观看广告!");
                return;
            }
        }

        showLoadingDialog();

        BaseParams baseParams = new BaseParams();
        baseParams.put("ad_id", ad_id);
        // The reply is parsed as VideoLink and handled by the presenter callback.
        presenter.postData("api/common/get_video_link_by_ad_id.html", new RequestParams().getParams(), baseParams.getParams(), VideoLink.class);
    }


    private void initLocation2() {
        locationManager = TencentLocationManager.getInstance(mActivity);
        locationManager.setCoordinateType(1);//使用 GCJ02 坐标系
        locationRequest = TencentLocationRequest.create();
        locationRequest.setRequestLevel(4);

        locationRequest.setAllowGPS(true);//允许使用 GPS
        locationRequest.setInterval(3000);//3秒自动刷新位置

        // The map may not exist yet. In that case only the manager and request are prepared, and
        // no location source is attached.
        if (tencentMap != null) {
            tencentMap.setLocationSource(this);
            tencentMap.setMyLocationEnabled(true);
        }
    }

    /**
     * 获取用户信息
     */
    private void requestUserInfo() {
        // Runs quietly, without a loading dialog, unlike the red envelope request.
        presenter.setNeedDialog(false);
        BaseParams baseParams = new BaseParams();
        presenter.postData("api/user/get_user_info", new RequestParams().getParams(), baseParams.getParams(), UserInfoIdVo.class);
    }

    private void buildShareData() {
        shareData = new ShareDataVo();
        // Requires webParameter to be set already; the share link is the page's load URL.
        shareData.url = webParameter.loadUrl;
        shareData.title = webParameter.title;
        shareData.drawable_imgUrl = R.mipmap.share_icon_link2;
        shareData.describe = "";
    }

    private void updateTitleIcons() {
        // The right icon is made visible before the switch. Only case 3 hides it again. Any other
        // pageType keeps it visible with its current image.
        ivTitleRight.setVisibility(View.VISIBLE);
        switch (pageType) {
            case 1:
                ivTitleRight.setImageDrawable(UiUtils.getDrawable2(R.mipmap.solid));
                break;
            case 2:
                ivTitleLeft.setImageDrawable(UiUtils.getDrawable2(R.mipmap.navigation_icon_close));
                ivTitleRight.setImageDrawable(UiUtils.getDrawable2(R.mipmap.solid));
                break;
            case 3:
                ivTitleRight.setVisibility(View.GONE);
                break;
        }
    }

    private void requestRedEnvelopeInfo() {
        presenter.setNeedDialog(true);
        BaseParams baseParams = new BaseParams();
        baseParams.put("news_id", newsId);
        presenter.postData("api/v180.news/get_adver_redpackage_info.html", new RequestParams().getParams(), baseParams.getParams(), ClickRedEnvelopesVo.class);
    }


}
