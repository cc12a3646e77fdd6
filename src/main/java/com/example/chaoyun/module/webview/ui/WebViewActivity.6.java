package com.example.chaoyun.module.webview.ui;

import ad.splash.RewardVideoAd;
import app.cache.download.BitmapUtils;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.core.ImageLoader;
import lib.common.core.config.SettingsStore;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.util2.TimeFormatUtils;
import lib.common.core.web.WebBridge;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ShareDialog;
import com.example.chaoyun.module.webview.vo.ClickRedEnvelopesVo;
import com.example.chaoyun.module.webview.vo.FavoritesVo;
import com.example.chaoyun.module.webview.vo.ShareDataVo;
import com.example.chaoyun.module.webview.vo.ShareVo;
import com.example.chaoyun.module.webview.vo.WebViewVo;
import com.joooonho.SelectableRoundedImageView;
import com.just.agentweb.AgentWeb;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import java.util.Timer;
import widget.style.auto.layout.util.AutoUtils;

/**
 * Web page host that also shows ads, share and favorite dialogs, and permission prompts, and
 * receives bridge, permission and location callbacks.
 */
public class WebViewActivity extends WrapperMvpActivity<CommonPresenter> implements ShareDialog.ShareSelectListener,
        WebBridge.Callback, PermissionHelper.PermissionCallback, TencentLocationListener, LocationSource {
    public static final String METHOD_GET_RSA_ENCRYPT_PARAM = "getRsaEncryptParam";
    /**
     * Static, so one dialog of each kind is tracked across all instances; each show method cancels
     * the earlier one before building a new one.
     */
    public static AlertDialog alertDialog;
    public static AlertDialog tipDialog;
    public AgentWeb agentWeb;
    public WebParameterVo webParameter;
    public ShareDataVo shareData;
    public RewardVideoAD rewardVideoAd;
    public UnifiedBannerView bannerView;
    public MMKV kvStore;
    public Timer timer;
    public long lastAdTime;
    public WebViewVo webViewVo;
    public ConfigsVo configs;
    public TencentMap tencentMap;


    @BindView(R.id.bannerContainer_web)
    public ViewGroup bannerContainer_web;
    @BindView(R.id.tv_title_center)
    public TextView tvTitleCenter;
    public boolean canShowAd = true;
    public String extraParam = "";
    /**
     * adPlatform 0, adPosition -1 and an empty adUnitId mean no ad was picked locally, so showAd
     * falls back to the configured platform.
     */
    public int adPlatform = 0;
    public int adPosition = -1;
    public String adUnitId = "";
    public int count = 0;




    public BaseBottomDialog helpDialog;

    private void showBanner(int adPlatform, String id) {
        // Cleared first so the container never holds more than one banner.
        bannerContainer_web.removeAllViews();
        // Only platforms 1 and 4 fill the container; for any other value it stays empty.
        switch (adPlatform) {
            case 1:{
                bannerView = null;
                if (bannerView == null) {
                    bannerView = loadBannerAd(id);
                    // The view is added inside runOnUiThread, while loadAD below runs on the
                    // calling thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerContainer_web.addView(getBannerAd(WebViewActivity.this),
                                    getBannerLayoutParams(WebViewActivity.this));
                        }
                    });
                }
                bannerView.loadAD();
                break;
            }
            case 4:{
                showBannerAd(bannerContainer_web,id,20,3);
                break;
            }
        }
    }


    //展示红包弹窗
    private void showRedEnvelopeDialog(ClickRedEnvelopesVo envelopesVo) {
        BaseBottomDialog dialog2 = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                ImageLoader.loadImage(getActivityForAd(WebViewActivity.this),(ImageView) holder.findView(R.id.con_red_envelope),envelopesVo.header_image);
                SelectableRoundedImageView iv_con_bg=(SelectableRoundedImageView)holder.findView(R.id.iv_con_bg);
                holder.setText3(R.id.tv_con_red_user,envelopesVo.nick_name);
                holder.setText3(R.id.tv_con_red_type,envelopesVo.brief);
                ((ImageView)holder.findView(R.id.iv_con_close)).setImageResource(envelopesVo.hb_type==0?R.mipmap.clos_green:R.mipmap.clos_yellow);
                if (envelopesVo.hb_type==0){
                    holder.setVisibleOrGone(R.id.iv_con_danwei,true);
                    holder.setVisibleOrGone(R.id.iv_danwei_yuan,false);

                }else{
                    holder.setVisibleOrGone(R.id.iv_con_danwei,false);
                    holder.setVisibleOrGone(R.id.iv_danwei_yuan,true);
                }
                // Switching on a String throws NullPointerException when next_page is null. Values
                // other than the three listed keep the layout's default background.
                switch (envelopesVo.next_page){
                    case "no_hb":
                        iv_con_bg.setImageResource(envelopesVo.hb_type==0?R.mipmap.green1:R.mipmap.guoqi);
                        holder.setVisibleOrGone(R.id.tv_con_red_des,true);
                        break;
                    case "open_hb":
                        iv_con_bg.setImageResource(envelopesVo.hb_type==0?R.mipmap.open_q:R.mipmap.open_red);
                        holder.setVisibleOrGone(R.id.tv_con_open_red,true);
                        holder.setVisibleOrGone(R.id.tv_con_red_des,true);
                        break;
                    case "already_open":
                        iv_con_bg.setImageResource(envelopesVo.hb_type==0?R.mipmap.green1:R.mipmap.guoqi);
                        holder.setVisibleOrGone(R.id.ll_con_openg_red,true);
                        holder.setText3(R.id.tv_con_re_amount,envelopesVo.money);
                        break;
                }
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()){
                            case R.id.tv_con_open_red:
                                // The location refresh starts before the dialog closes.
                                refreshLocation(WebViewActivity.this);
                                dismiss();
                                break;
                            case R.id.ll_con_collection_details:
                                dismiss();
                                break;
                            case R.id.iv_con_close:
                                dismiss();
                                break;
                        }
                    }
                },R.id.tv_con_open_red,R.id.ll_con_collection_details,R.id.iv_con_close);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.getWidthSize(610), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_open_consulting_red_envelope;
            }
        };
        dialog2.show();
    }




    //收藏链接
    private void handleShare(ShareVo data) {
        // A page already marked as a collection is posted without a title; otherwise the user
        // names it first.
        if (data.isCollection) {
            ((CommonPresenter) presenter).postData("api/outer_favorite/add_one.html", new BaseParams().build(), new RequestParams().put("platform_num", webParameter.platform_num).
                    put("url", shareData.url).build(), FavoritesVo.class);
        } else {
            new BaseBottomDialog(mActivity) {
                @Override
                public void help(ViewHolder holder) {
                    EditText et_fill_in_link=(EditText)holder.findView(R.id.et_fill_in_link);
                    // The name field is prefilled with the page title when the title is not empty.
                    if (!TextUtils.isEmpty(tvTitleCenter.getText().toString())){
                        et_fill_in_link.setText(tvTitleCenter.getText().toString());
                    }
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId()==R.id.iv_close){
                                dismiss();
                            } else if (v.getId()==R.id.tv_save_link_name){
                                final String name = et_fill_in_link.getText().toString();
                                // An empty name shows a toast and returns before dismiss, so the
                                // dialog stays open for another try.
                                if (TextUtils.isEmpty(name)) {
                                    showMessageToast(WebViewActivity.this, WebViewActivity.this.getString(R.string.s_name_link));
                                    return;
                                }
                                ((CommonPresenter) getCommonPresenter(WebViewActivity.this)).postData("api/outer_favorite/add_one.html", new BaseParams().build(), new RequestParams().put("platform_num", getPageParameter(WebViewActivity.this).platform_num).
                                        put("title", name)
                                        .put("url", getShareDataVo(WebViewActivity.this).url).build(), FavoritesVo.class);
                                dismiss();
                            }
                        }
                    },R.id.iv_close,R.id.tv_save_link_name);
                }
                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(true);
                    setDialogParams(dialog,AutoUtils.getWidthSize(620),AutoUtils.getHeightSize(460),Gravity.CENTER);
                }
                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_fill_in_link_name;
                }
            }.show();
        }

    }

    //快手插屏广告
    public KsInterstitialAd interstitialAd2;
    private void playKsVideo(KsVideoPlayConfig videoPlayConfig) {
        if (interstitialAd2 != null) {
            // The listener is attached before showInterstitialAd, so the show and start events
            // reach the page through loadUrl2.
            interstitialAd2.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    loadUrl2(WebViewActivity.this, "快手插屏广告点击");
                }

                @Override
                public void onAdClosed() {
                    loadUrl2(WebViewActivity.this, "快手用户点击插屏关闭按钮");
                }

                @Override
                public void onAdShow() {
                    loadUrl2(WebViewActivity.this, "快手插屏广告曝光");
                }

                @Override
                public void onPageDismiss() {
                    loadUrl2(WebViewActivity.this, "快手插屏广告关闭");
                }

                @Override
                public void onSkippedAd() {
                    loadUrl2(WebViewActivity.this, "快手插屏广告播放跳过");
                }

                @Override
                public void onVideoPlayEnd() {
                    loadUrl2(WebViewActivity.this, "快手插屏广告播放完成");
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    loadUrl2(WebViewActivity.this, "插屏广告播放出错");
                }

                @Override
                public void onVideoPlayStart() {
                    loadUrl2(WebViewActivity.this, "快手插屏广告播放开始");
                }
            });
            interstitialAd2.showInterstitialAd(this, videoPlayConfig);
        } else {
            // With no cached interstitial, the event is only logged and nothing is shown to the
            // user.
            logMessage("暂无可用插屏广告，请等待缓存加载或者重新刷新");
        }
    }

    private void showLoadingDialog2() {
        // Built once and reused on later calls.
        if (helpDialog == null) {
            helpDialog = new BaseBottomDialog(mActivity) {
                @Override
                public void help(ViewHolder holder) {
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()){
                                case R.id.tv_save_img:
                                    // Runs off the main thread because downloadBitmap may do
                                    // network I/O, which Android rejects on the UI thread.
                                    new Thread(){
                                        @Override
                                        public void run() {
                                            // A share title starting with "http" is treated as an
                                            // image URL; anything else is decoded as Base64 image
                                            // data.
                                            if (getShareTitle(WebViewActivity.this).startsWith("http")){
                                                BitmapUtils.saveBitmap( BitmapUtils.downloadBitmap(getShareTitle(WebViewActivity.this)));
                                            }else{
                                                BitmapUtils.saveBitmap( BitmapUtils.decodeBase64(getShareTitle(WebViewActivity.this)));
                                            }
                                        }
                                    }.start();
                                    // Closes right away; the save continues on its own thread.
                                    dismiss();
                                    break;
                                case R.id.tv_cancel:
                                    dismiss();
                                    break;
                            }
                        }
                    },R.id.tv_save_img,R.id.tv_cancel);
                }
                @Override
                public void setDialogParams(Dialog dialog) {
                    // Not cancelable, so only the two buttons can close it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width sheet at
                    // the bottom.
                    setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
                }
                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_loading;
                }
            };
        }
        helpDialog.show();
    }

    public RewardVideoAd rewardAd;

    private void showRewardAd(String rewardSlot) {
        // Playback options come from SettingsStore with defaults: surface off, download confirm
        // policy 3, skip dialog off, countdown off.
        rewardAd = new RewardVideoAd(mActivity, rewardSlot, createRewardVideoListener2(),
                SettingsStore.getInstance().getBoolean("reward_use_surface", false));
        int downloadConfirmPolicy = SettingsStore.getInstance().getInt("reward_download_confirm_policy", 3);
        rewardAd.setDownloadConfirmPolicy(downloadConfirmPolicy);
        rewardAd.setScene("user123456");
        rewardAd.setExtraData("aa?=bb&cc?=dd");
        rewardAd.loadAd();
        if (rewardAd != null) {
            boolean showDialogOnSkip = SettingsStore.getInstance().getBoolean("reward_show_dialog", false);
            rewardAd.setShowDialogOnSkip(showDialogOnSkip);
            boolean useRewardCountdown = SettingsStore.getInstance().getBoolean("reward_show_countdown", false);
            rewardAd.setUseRewardCountdown(useRewardCountdown);
            // show is called right after loadAd, without waiting for a load callback.
            rewardAd.show();
        } else {
            showToast("请成功加载后在进行广告展示");
        }
    }

    private void showAd() {
        showLoadingDialog();
        // Stamped before the platform is chosen, so it records the request time even when risk
        // control later blocks the ad.
        lastAdTime = System.currentTimeMillis();
        reportAdOpen(true);
        String posId = configs.ad_app_jili_key_android;
        // All three local values must be set; if any one is missing, the choice comes from
        // configs.out_ad_platform.
        boolean useLocal = adPlatform != 0 && adPosition != -1 && !TextUtils.isEmpty(adUnitId);
        if (useLocal) {
            dispatchAdByType(adPlatform, adUnitId);
            return;
        }

        int platform = configs.out_ad_platform;
        // Only platforms 1, 3 and 4 load a reward ad; any other value loads nothing here.
        switch (platform) {
            case 1:
                // Risk-control limit for platform 1; a stored time of 0 means no limit is active.
                Long adStartTime = kvStore.decodeLong("ad_start_limit_time");
                if (adStartTime != 0) {
                    // With the tomorrow flag set, the block lasts for the rest of the calendar day
                    // on which the limit was stored.
                    if (kvStore.decodeBool("ad_start_limit_time_tomorrow")) {
                        if (TimeFormatUtils.isSameDay(adStartTime)) {
                            reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                            showToast(getString(R.string.s_risk_control));
                            // A blocked reward ad falls back to an interstitial instead of showing
                            // nothing.
                            switchInterstitialAd();
                            return;
                        }
                    } else {
                        long currentDate = System.currentTimeMillis();
                        // Otherwise the block lasts one hour (3,600,000 ms) from the stored time.
                        // For example, a limit stored at 10:00 blocks a request at 10:30 (09:30 <=
                        // 10:00) and allows one at 11:01 (10:01 > 10:00).
                        long aHourAgo = currentDate - 1000 * 60 * 60;
                        if (aHourAgo <= adStartTime) {
                            reportAdError("當前 錯誤碼 " + kvStore.decodeString("msg_code"));
                            showToast(getString(R.string.s_hourly_risk_control));
                            switchInterstitialAd();
                            return;
                        }
                    }
                }
                logMessage("正常显示优惠量广告");
                rewardVideoAd = createRewardVideoAd(posId);
                rewardVideoAd.loadAD();
                break;
            case 3:
                loadKsRewardVideo(posId);
                break;
            case 4:
                showRewardAd(posId);
                break;
        }
    }

    private void showPermissionDialog(int code, String message) {
        if (alertDialog != null) {
            alertDialog.cancel();
        }
        alertDialog = new AlertDialog.Builder(mActivity).setMessage(message).
                setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A "package:" URI opens this app's own details page in system settings.
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        getTipDialog().cancel();
                        // Code 36 restarts web loading after a trip to settings and resets the
                        // page state on cancel; other codes only close the tip dialog.
                        if (code == 36) {
                            setWebLoading(WebViewActivity.this, true);
                        }
                    }
                }).
                setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getTipDialog().cancel();
                        if (code == 36) {
                            resetState(WebViewActivity.this);
                        }
                    }
                }).create();
        // Showing a dialog on a finishing activity can throw a window token exception, so it is
        // skipped.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }


    //显示支付结果
    private void showPayResultDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText3(R.id.tv_title_center, WebViewActivity.this.getString(R.string.s_ddzf));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_is_pay:
                            case R.id.tv_is_no_pay:
                            case R.id.iv_title_left:
                                // All three buttons, paid, not paid and back, load the same cb_url
                                // and let the page decide the result.
                                getAgentWeb(WebViewActivity.this).getWebCreator().getWebView().loadUrl(getWebViewVo(WebViewActivity.this).value.cb_url);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_title_left, R.id.tv_is_pay, R.id.tv_is_no_pay);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Not cancelable and full screen (-1, -1), so the user has to choose one of the
                // buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                setDialogParams(dialog, -1, -1, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_show_pay_result;
            }
        }.show();
    }

    public static AlertDialog allFilesDialog;

    private void showAllFilesAccessDialog(String message) {
        if (allFilesDialog != null) {
            allFilesDialog.cancel();
        }
        allFilesDialog = new AlertDialog.Builder(mActivity).setMessage(message).
                setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This settings action exists only from Android 11 (API 30). The package
                        // URI opens this app's entry directly.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        // The loading dialog is closed on either choice.
                        getLoadingDialog().cancel();
                    }
                }).
                setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getLoadingDialog().cancel();
                    }
                }).create();
        if (!isFinishing()) {
            allFilesDialog.show();
        }
    }

}
