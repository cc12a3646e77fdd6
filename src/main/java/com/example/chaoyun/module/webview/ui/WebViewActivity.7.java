package com.example.chaoyun.module.webview.ui;

import android.Manifest;
import android.text.TextUtils;

import app.util2.RequestParams;
import app.util2.PermissionHelper;
import app.util2.TimeFormatUtils;
import com.alibaba.fastjson.JSON;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.RiskControlVo;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.mmkv.MMKV;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import java.util.List;

public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareSelectListener, RequestParams.RequestCallback, PermissionHelper.PermissionCallback, TencentLocationListener, LocationSource {
    public static final String SET_H5_PAY_CALLBACK_LINK_METHOD = "setH5PayCallbackLink";
    public RewardVideoAD rewardVideoAd;
    public KsRewardVideoAd ksRewardVideoAd;
    public ConfigsVo configs;
    public boolean forceAdShow = false;
    public boolean canShowAd = true;
    public int adLoadTotal;
    public String cacheKey = "";
    public String customerId = "";
    public String adUnitId = "";
    public int adCounter = 0;
    public int bannerIndex = 0;
    public int adLoadIndex = 0;
    public long lastAdTime;//最后的广告时间戳
    public MMKV kvStore;

    public WebViewVo webViewVo;


    /**
     * 展示快手激励广告
     */
   private void showRewardAd(KsVideoPlayConfig config) {
        // Shows only an ad that is loaded and still enabled. Both listeners are set again on every
        // call, before the ad is shown.
        if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
            ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdClicked() {
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手激励视频广告点击");
                    if (WebViewActivity.accessLoadingDialog(WebViewActivity.this)!=null){
                        WebViewActivity.accessLoadingDialog(WebViewActivity.this).dismiss();
                    }
                    if (!TextUtils.isEmpty(WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name)) {
                        // With callback "cb" and callback_name "done" this runs
                        // AppSdk.cb('done','{"isComplete":"1"}'). The page is called back only
                        // when callback_name is non-empty.
                        WebViewActivity.accessAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", WebViewActivity.accessWebViewVo(WebViewActivity.this).callback, WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name, 1));
                    }
                    WebViewActivity.loadUrl2(WebViewActivity.this, "弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", WebViewActivity.accessWebViewVo(WebViewActivity.this).callback, WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name, 1));
                    WebViewActivity.setRewardVideoLoading(WebViewActivity.this, false);
                }

                @Override
                public void onExtraRewardVerify(int i) {
                    WebViewActivity.loadUrl2(WebViewActivity.this, "onExtraRewardVerify：");
                }

                @Override
                public void onPageDismiss() {
                    if (WebViewActivity.accessLoadingDialog(WebViewActivity.this)!=null){
                        WebViewActivity.accessLoadingDialog(WebViewActivity.this).dismiss();
                    }
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手激励视频广告关闭");
                    if (!TextUtils.isEmpty(WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name)) {
                        WebViewActivity.accessAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", WebViewActivity.accessWebViewVo(WebViewActivity.this).callback, WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name, 1));
                    }
                    WebViewActivity.loadUrl2(WebViewActivity.this, "弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", WebViewActivity.accessWebViewVo(WebViewActivity.this).callback, WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name, 1));
                    WebViewActivity.setRewardVideoLoading(WebViewActivity.this, false);
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手激励视频广告分阶段获取激励，当前任务类型为：" + WebViewActivity.getLocalString(WebViewActivity.this, i) + "，当前完成任务类型为：" + WebViewActivity.getLocalString(WebViewActivity.this, i1));
                }

                @Override
                public void onRewardVerify() {
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手激励视频广告获取激励");
                }

                @Override
                public void onVideoPlayEnd() {
                    if (WebViewActivity.accessLoadingDialog(WebViewActivity.this)!=null){
                        WebViewActivity.accessLoadingDialog(WebViewActivity.this).dismiss();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    if (WebViewActivity.accessLoadingDialog(WebViewActivity.this)!=null){
                        WebViewActivity.accessLoadingDialog(WebViewActivity.this).dismiss();
                    }
                    // On a playback error the page gets no JS callback; the user only sees a toast
                    // to try again later.
                    dismissRewardAd();
                    WebViewActivity.showToastShort(WebViewActivity.this, getString(R.string.s_please_again_later));
                    WebViewActivity.loadPage(WebViewActivity.this, "快手广告异常code=" + i + " extra=" + i1);
                }

                @Override
                public void onVideoPlayStart() {
                    // The reward-finished flag is set as soon as playback starts, not when the
                    // video ends.
                    WebViewActivity.setRewardFinished(WebViewActivity.this, true);
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手激励视频广告播放开始");
                    // Once an ad actually starts playing, the global cooldown is cleared, so the
                    // next type 1 dispatch is not blocked.
                    getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time", 0);
                    getMmkvStore(WebViewActivity.this).encode("ad_start_limit_time_tomorrow", false);
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    if (WebViewActivity.accessLoadingDialog(WebViewActivity.this)!=null){
                        WebViewActivity.accessLoadingDialog(WebViewActivity.this).dismiss();
                    }
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手激励视频广告跳过播放完成");
                    // Click, close and skip all report isComplete as 1.
                    if (WebViewActivity.accessWebViewVo(WebViewActivity.this)!=null&&WebViewActivity.accessWebViewVo(WebViewActivity.this).value!=null&&!TextUtils.isEmpty(WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name)&&!TextUtils.isEmpty(WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name)) {
                        WebViewActivity.accessAgentWeb(WebViewActivity.this).getJsAccessEntrace().quickCallJs(String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", WebViewActivity.accessWebViewVo(WebViewActivity.this).callback, WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name, 1));
                        WebViewActivity.loadUrl2(WebViewActivity.this, "弹窗广告关闭:" + String.format("AppSdk.%1$s('%2$s','{\"isComplete\":\"%3$s\"}')", WebViewActivity.accessWebViewVo(WebViewActivity.this).callback, WebViewActivity.accessWebViewVo(WebViewActivity.this).value.callback_name, 1));
                    }
                    WebViewActivity.setRewardVideoLoading(WebViewActivity.this, false);
                }
            });

            // The play-again listener only logs. It sends no JS callback and does not change the
            // loading state.
            ksRewardVideoAd.setRewardPlayAgainInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                public static final String PLAY_AGAIN_LABEL = "再看一个";

                @Override
                public void onAdClicked() {
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手再看一个激励视频广告点击");
                }

                @Override
                public void onPageDismiss() {
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手再看一个激励视频广告关闭");
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手再看一个激励视频广告播放出错");
                }

                @Override
                public void onVideoPlayEnd() {
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手再看一个激励视频广告播放完成");
                }

                @Override
                public void onVideoPlayStart() {
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手再看一个激励视频广告播放开始");
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手再看一个激励视频广告跳过播放完成");
                }

                @Override
                public void onRewardVerify() {
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手再看一个激励视频广告获取激励");
                }

                @Override
                public void onExtraRewardVerify(int i) {
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手" + "onExtraRewardVerify" + i);
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                    WebViewActivity.loadUrl2(WebViewActivity.this, "快手激励视频广告分阶段获取激励，当前任务类型为：" + WebViewActivity.getLocalString(WebViewActivity.this, i) + "，当前完成任务类型为：" + WebViewActivity.getLocalString(WebViewActivity.this, i1));
                }
            });
            ksRewardVideoAd.showRewardVideoAd(this, config);
        } else {
            logMessage("快手暂无可用激励视频广告，请等待缓存加载或者重新刷新");
        }
    }
    /**
     * lastAdTime and the open report are recorded before any cooldown check, so they are updated
     * even when type 1 is blocked. Types 3 and 4 skip the cooldown entirely, and unknown types
     * load nothing.
     */
    private void dispatchAdByType(int type, String adId) {
        lastAdTime = System.currentTimeMillis();
        reportAdOpen(true);

        switch (type) {
            case 1: // 优惠量广告
                    Long adStartLimitTime = kvStore.decodeLong("ad_start_limit_time");
                    // A limit time of 0 means no cooldown is recorded. A Kuaishou play start
                    // writes 0 and false back to both keys.
                    if (adStartLimitTime != 0){

                        boolean adStartLimitTimeTomorrow = kvStore.decodeBool("ad_start_limit_time_tomorrow");
                        // The tomorrow flag blocks for the rest of the calendar day of the limit
                        // timestamp instead of for one hour.
                        if (adStartLimitTimeTomorrow){
                            if (TimeFormatUtils.isSameDay(adStartLimitTime)){
                                reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                                logMessage(getString(R.string.s_risk_control));
                                switchInterstitialAd();
                                return;
                            }
                        } else {
                            // 3600000 ms is one hour. If the limit was recorded at 10:00, a call
                            // at 10:40 (2,400,000 ms later) is blocked, and one at 11:01 goes
                            // through.
                            if (System.currentTimeMillis() - 3600000 <= adStartLimitTime){
                                reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                                logMessage(getString(R.string.s_hourly_risk_control));
                                switchInterstitialAd();
                                return;
                            }
                        }
                    }

                    logMessage("正常显示优惠量广告");
                    rewardVideoAd = createRewardVideoAd(adId);
                    rewardVideoAd.loadAD();
                break;
            case 3: // 激励视频
                loadKsRewardVideo(adId);
                break;
            case 4:
                requestKsRewardAd(adId);
                break;

        }
    }

    private void showNextAd() {
        // When app_verify is 1, no ad is shown and the rotation position is left untouched.
        if (configs.app_verify == 1) {
            showToast(getString(R.string.s_zwkf));
            return;
        }
        int adPositionRes = bannerIndex;
        // True once bannerIndex is past the last group, meaning every group has been used in this
        // round.
        boolean showListRes = adPositionRes > (configs.adconfig_ext.size() - 1);
        if (showListRes) {
            if (forceAdShow) {
                canShowAd = true;
            } else {
                // Without forceAdShow the rotation stops here. The first customer id is kept,
                // storage permission is requested, and both stored positions reset to 0 so the
                // next round starts over.
                canShowAd = false;

                if (webViewVo != null && webViewVo.value != null && configs.ad_jili_customer_ids != null && configs.ad_jili_customer_ids.size() >= 1) {
                    customerId = configs.ad_jili_customer_ids.get(0);
                    // customerId is assigned before the request so it is already set when the
                    // permission result is delivered to this activity.
                    PermissionHelper.requestPermissions(getPackageManager(), 41, this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else showToast(getString(R.string.s_ad_date));
                kvStore.encode("this_show_ad_position",0);
                kvStore.encode("this_show_reward_ad_position",0);
            }
        }
        // This method sets canShowAd only in the exhausted branch above; otherwise it keeps its
        // earlier value.
        if (canShowAd){
            showLoadingDialog();
            scheduleTimeout();
            // Positions live in MMKV, not only in the fields, so the rotation resumes where it
            // left off across calls.
            bannerIndex = kvStore.decodeInt("this_show_ad_position", 0);
            adLoadIndex = kvStore.decodeInt("this_show_reward_ad_position", 0);

            // The stored positions can point past the current config if the config has shrunk; in
            // that case restart at group 0, key 0.
            if (bannerIndex>configs.adconfig_ext.size()-1){
                bannerIndex=0;
                adLoadIndex = 0;
            } else {
                ConfigsVo.AdconfigExtDTO adconfigExtDTO = configs.adconfig_ext.get(bannerIndex);
                if (adLoadIndex>adconfigExtDTO.ad_app_jili_key_android_list.size()-1){
                    bannerIndex=0;
                    adLoadIndex = 0;
                }
            }


            ConfigsVo.AdconfigExtDTO adconfigExtDTO = configs.adconfig_ext.get(bannerIndex);

            ConfigsVo.AdconfigExtDTO adconfigExt = adconfigExtDTO;
            // A group with no keys ends this attempt the same way an exhausted rotation does,
            // including resetting both positions.
            if (adconfigExt.ad_app_jili_key_android_list==null||adconfigExt.ad_app_jili_key_android_list.size()==0){
                if (webViewVo != null && webViewVo.value != null && configs.ad_jili_customer_ids != null && configs.ad_jili_customer_ids.size() >= 1) {
                    // 请求申请权限
                    customerId = configs.ad_jili_customer_ids.get(0);
                    PermissionHelper.requestPermissions(getPackageManager(), 41, this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    showToast(getString(R.string.s_ad_date));
                }
                kvStore.encode("this_show_ad_position",0);
                kvStore.encode("this_show_reward_ad_position",0);
                return;
            }
            cacheKey = adconfigExtDTO.ad_app_jili_key_android_list.get(adLoadIndex);
            // out_ad_platform selects the SDK in the switch below: 1 loads RewardVideoAD, 3 and 4
            // go to the Kuaishou loaders, and any other value loads nothing.
            adLoadTotal =   configs.adconfig_ext.get(bannerIndex).out_ad_platform;

           String log = "\nthisShowAdPosition="+bannerIndex+"\n" +
                    "thisShowRewardAdPosition"+adLoadIndex+"\n" +
                    "editPosId"+cacheKey;
            //下一次所用参数缓存
            adLoadIndex++;
            // After the last key of the current group, wrap to key 0 of the next group. With 3
            // keys, index 2 becomes 0 and bannerIndex goes up by one.
            if (adLoadIndex>adconfigExt.ad_app_jili_key_android_list.size()-1){
                adLoadIndex=0;
                bannerIndex++;
                if (bannerIndex>configs.adconfig_ext.size()){
                    bannerIndex=0;
                }
            }
            // The position is advanced and saved before the risk-control check. A blocked key is
            // therefore skipped, and the next call starts from the following key.
            kvStore.encode("this_show_ad_position", bannerIndex);
            kvStore.encode("this_show_reward_ad_position", adLoadIndex);



            // The stored JSON lists cooldown records per ad id. Only the first record whose ad_id
            // equals cacheKey is used.
            String thisRiskControlAd = kvStore.decodeString("this_Risk_control_ad", "");
            if (!TextUtils.isEmpty(thisRiskControlAd)) {
                List<RiskControlVo> riskControlVos = JSON.parseArray(thisRiskControlAd, RiskControlVo.class);
                int indexRiskAd = -1;
                for (int i = 0; i < riskControlVos.size(); i++) {
                    if (cacheKey.equals(riskControlVos.get(i).ad_id)) {
                        indexRiskAd = i;
                        break;
                    }
                }

                if (indexRiskAd != -1) {
                    RiskControlVo riskControlVo = riskControlVos.get(indexRiskAd);
                    Long adStartLimitTime = riskControlVo.ad_start_limit_time;
                    if (adStartLimitTime != 0){
                        boolean adStartLimitTimeTomorrow = riskControlVo.ad_start_limit_time_tomorrow;
                        if (adStartLimitTimeTomorrow){
                            if (TimeFormatUtils.isSameDay(adStartLimitTime)){
                                reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                                showToast(getString(R.string.s_risk_control));
                                // This recursive call picks up the position already saved above,
                                // so it tries the next key rather than this one.
                                showNextAd();
                                return;
                            } else {
                                // The record has expired: drop it and write the shortened list
                                // back, so the next lookup for this key finds nothing.
                                riskControlVos.remove(indexRiskAd);
                                thisRiskControlAd = new Gson().toJson(riskControlVos);
                                kvStore.encode("this_Risk_control_ad", thisRiskControlAd);
                            }
                        } else {
                            if (System.currentTimeMillis() - 3600000 <= adStartLimitTime){
                                reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                                showToast(getString(R.string.s_hourly_risk_control));
                                showNextAd();
                                return;
                            } else {
                                riskControlVos.remove(indexRiskAd);
                                thisRiskControlAd = new Gson().toJson(riskControlVos);
                                kvStore.encode("this_Risk_control_ad", thisRiskControlAd);
                            }
                        }
                    } else {
                        // A record with a zero limit time carries no cooldown and is discarded.
                        riskControlVos.remove(indexRiskAd);
                        thisRiskControlAd = new Gson().toJson(riskControlVos);
                        kvStore.encode("this_Risk_control_ad", thisRiskControlAd);
                    }
                    // 该广告有风控记录时，处理记录后本次不再加载广告
                    return;
                }
            }


            switch (adLoadTotal) {
                case 1: // 优惠量广告
                    rewardVideoAd = createRewardVideoAd(cacheKey);
                    rewardVideoAd.loadAD();
                    break;
                case 3: // 激励视频
                    loadKsRewardVideo(cacheKey);
                    break;
                case 4:
                    requestKsRewardAd(cacheKey);
                    break;
            }
        }
    }
    private void logMessage(String message) {
        String log = "WebViewActivity msg==" + message + "当前包名" + getPackageName();
    }
}
