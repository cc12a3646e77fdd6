/*
 * Hosts the app's main tab screen and serves as a hub for start-up work. It initialises the SDKs,
 * builds the bottom tab bar and ViewPager from server configs and a shop mode, and routes results,
 * permission answers and EventBus events to tab fragments, which it finds by tab id. Requests go
 * out through presenter.postData, and their responses return to showContentView, which branches on
 * the URL to chain steps: token then configs, or disable state then daily limit then release
 * dialog. MMKV (kv) holds per-day counters for ads, activity and viewing time, reset when a stored
 * timestamp falls on another day. Timers poll for new messages and step counts, and onDestroy
 * stops them and unregisters the receiver and sensor listener.
 */
package com.example.chaoyun;

import ad.splash.AdLogger;
import ad.splash.ExpressInterstitial;
import app.cache.download.SpUtils;
import app.cache.download.UiUtils;
import app.common.PermissionRequester;
import app.data.db.ChatDbManager;
import app.valrabex.core.ManagerConfig;
import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.valrabex.core.adapter.ViewHolder;
import app.event.BackgroundEvent;
import app.event.CallEvent;
import org.greenrobot.eventbus.EventBus;
import app.common.base.event.bus.IntHolder;
import app.common.base.event.model.LabelledHolder;
import common.app.core.event.model.ReservedModelH;
import app.model.SizeHolder;
import app.network.endpoints.AdSwitches;
import app.network.endpoints.AdUtils;
import app.network.endpoints.ApiEndpoints;
import app.network.endpoints.AppConfig;
import app.network.endpoints.CallRingPlayer;
import app.cytetra.CrashHandler;
import app.cytetra.HeadLetterUtils;
import app.push.config.PushInit;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpFragment;
import app.statusbar.core.StatusBarHelper;
import app.util2.BadgeHelper;
import app.util2.BaseParams;
import app.util2.ConfigCache;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.util2.RsaUtils;
import app.util2.TimeFormatUtils;
import app.video.download.VideoCacheCleaner;
import widget.style.auto.layout.util.AutoUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import butterknife.BindView;

import com.alipay.face.api.ZIMFacade;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.found.FoundFragmentV2;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.greendaos.entity.GroupInfoVo;
import com.example.chaoyun.module.home.HomeFragment;
import com.example.chaoyun.module.home.HomeFragmentV6;
import com.example.chaoyun.module.home.ui.ReleaseConsultingActivity;
import com.example.chaoyun.module.home.vo.LiveAuthVo;
import com.example.chaoyun.module.home.vo.NewsConfigVo;
import com.example.chaoyun.module.im.ImFragment;
import com.example.chaoyun.module.im.ui.AddFriendActivity;
import com.example.chaoyun.module.im.ui.ChatActivity;
import com.example.chaoyun.module.im.ui.QrGroupScanningCodeActivity;
import com.example.chaoyun.module.im.vo.QrVo;
import com.example.chaoyun.module.live.LiveActivity;
import com.example.chaoyun.module.live.ui.AnchorAgreementActivity;
import com.example.chaoyun.module.me.MeFragment;
import com.example.chaoyun.module.me.ui.RealActivity;
import com.example.chaoyun.module.me.ui.RealShowDataActivity;
import com.example.chaoyun.module.me.ui.social.ui.ReleaseSocialCircleActivity;
import com.example.chaoyun.module.me.ui.social.ui.SocialCircleActivity;
import com.example.chaoyun.module.me.ui.wallet.CollectionActivity;
import com.example.chaoyun.module.me.ui.wallet.QrTransferActivity;
import com.example.chaoyun.module.me.vo.DayMaxLimitVo;
import com.example.chaoyun.module.me.vo.DisableVo;
import com.example.chaoyun.module.me.vo.QrCodeStatusVo;
import com.example.chaoyun.module.me.vo.StepVo;
import com.example.chaoyun.module.me.vo.TabVo;
import com.example.chaoyun.module.me.vo.UserInfoIdVo;
import com.example.chaoyun.module.news.MessageFragmentV3;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSignalingInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.liteav.AVCallManager;
import com.tencent.liteav.model.CallModel;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.live2.V2TXLivePremier;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.base.ImGroupEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.NoticeVoV2;
import com.tencent.qcloud.tim.uikit.modules.vo.RedEnvelopeVo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.rtmp.TXLiveBase;
import com.umeng.commonsdk.utils.UMUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.winds.widget.cluster.tabbar.NormalTabItem;
import me.winds.widget.cluster.tabbar.TabBar;
import me.winds.widget.component.ScrollableViewPager;
import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements four callback contracts: the network listener re-requests the token when connectivity
 * returns, the two UnifiedInterstitialAD listeners count and show interstitials, and
 * PermissionHelper's callback either starts the step timer or opens the live screen.
 */
public class MainActivity extends WrapperMvpActivity<CommonPresenter> implements NetBroadcastReceiver.NetworkStateListener, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener, PermissionHelper.PermissionCallback {

    /**
     * Marker searched for in encrypted QR payloads; handleScanResult decrypts everything that
     * follows it.
     */
    public final String rsaDataPrefix = "rsadata=";
    /**
     * Channel for ordinary notifications, created by createNotificationChannel(false) before
     * showBackgroundNotification builds on it.
     */
    public static final String COMMON_MSG_CHANNEL_ID = "tuikit_common_msg";
    public static final int COMMON_MSG_NOTIFY_ID = 520;
    /**
     * Also used as the notification tag in showBackgroundNotification, paired with
     * CALL_MSG_NOTIFY_ID, so a new notice with the same tag and id replaces the old one.
     */
    public static final String CALL_MSG_CHANNEL_ID = "tuikit_call_msg";
    public static final int CALL_MSG_NOTIFY_ID = 521;
    /**
     * Assigned in initView only after initSdk has initialised MMKV; the per-day counters and
     * one-shot flags in this class are read and written through it.
     */
    public MMKV kv;

    public ConfigsVo configs;
    /**
     * Uptime stamps of the last two back presses, oldest first; onBackPressedSupport shifts the
     * array left on each press and compares the oldest stamp with now.
     */
    public long[] mHits = new long[2];
    /**
     * Tab label and dialog text in shop mode 4; starts as a fixed label and is replaced by the
     * user's social_circle_name whenever user info exists.
     */
    public String socialCircleName;
    public DisableVo disableVo;
    public BaseBottomDialog updateDialog;
    /**
     * Taken from the "type" extra; a value of 3 makes initView show the kicked dialog before
     * anything else is built.
     */
    public int initialType;
    /**
     * Taken from the "position" extra and treated as a tab id, not a position, by
     * getDefaultTabIndex.
     */
    public int initialPosition;
    /**
     * Created once on first use and reused; onActivityResult dismisses it when the login screen
     * started with request code 8 returns.
     */
    public BaseBottomDialog kickedDialog;
    /**
     * Last parsed QR payload, kept because the QR-state responses in showContentView pass it on to
     * CollectionActivity or QrTransferActivity.
     */
    public QrVo qrVo;
    /**
     * Guard against overlapping KsAdSDK interstitial loads; set before the request and cleared by
     * both the error and the load callback.
     */
    public boolean adLoading = false;

    @BindView(R.id.mTabBar)
    public TabBar mTabBar;
    @BindView(R.id.mViewPager)
    public ScrollableViewPager mViewPager;
    @BindView(R.id.status_bar_view)
    public View status_bar_view;

    /**
     * Call invite handed in through setCurrentCallModel; processCallInvite uses it only when
     * pendingCallModel is null and clears both after handling either.
     */
    public static CallModel sCurrentCallModel;
    /**
     * Invite delivered by onNewIntent under the "chatInfo" extra; it takes precedence over
     * sCurrentCallModel.
     */
    public CallModel pendingCallModel;
    public static String currentGroupId;

    /**
     * Catalogue of every possible tab, ids 0 to 6, built once in initTab; tabVos is the ordered
     * subset actually shown, and a position in tabVos is also the fragment index and pager page.
     */
    public List<TabVo> allTabs;
    public List<TabVo> tabVos = new ArrayList<>();

    public List<BaseMvpFragment> fragments;
    public FragmentListPagerAdapter pagerAdapter;
    public NotificationManager notificationManager;
    /**
     * ExpressInterstitial instance, recreated on each loadExpressInterstitial call and shown from
     * its download-success callback.
     */
    public ExpressInterstitial adManager;
    /**
     * Current UnifiedInterstitialAD; createInterstitialAd closes and destroys the previous one
     * before replacing it.
     */
    public UnifiedInterstitialAD iad;
    /**
     * Reset to false for each new UnifiedInterstitialAD; showInterstitialShown only shows the ad
     * while it is false.
     */
    public boolean isMediaOn;
    public int requestCodeVideo;


    /**
     * Single settings prompt shared by all instances because it is static; showSettingsDialog
     * cancels any existing one before building the next.
     */
    public static AlertDialog dialog1;
    public KsInterstitialAd ksInterstitialAd;
    /**
     * Registered for CONNECTIVITY_ACTION in initView and unregistered and nulled in onDestroy.
     */
    public NetBroadcastReceiver broadcastReceiver;


    /**
     * Static, so one message poll exists across instances; startNewMsgTimer creates it only when
     * null, and logout or onDestroy cancel and null it.
     */
    public static Timer newMsgTimer;
    /**
     * Step-reading timer; a non-null value means polling is running, which onRestart uses to
     * decide whether the step permission needs checking again.
     */
    public Timer timer;
    public SensorManager sensorManager;
    public StepSensorListener stepListener;
    public boolean stepCounterOpen;

    /**
     * Takes one step reading and uploads it. Each registration by registerStepSensor produces a
     * single onSensorChanged upload, because the listener unregisters itself on the first event.
     */
    public class StepSensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Stays 0 for an event from any other sensor type, in which case 0 steps are uploaded;
            // for TYPE_STEP_COUNTER the float running total in values[0] is truncated to int.
            int stepSum = 0;
            if (sensorEvent.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                stepSum = (int) sensorEvent.values[0];
            }
            String stepText = "步数" + stepSum;
            // 只读取一次步数即注销监听
            if (sensorManager != null && stepListener != null) {
                // Unregistering after the first reading keeps the sensor idle until the 10-minute
                // timer calls registerStepSensor again.
                sensorManager.unregisterListener(stepListener);
            }
            StepVo stepVo = new StepVo();
            // Builds the upload record: user_id from the cached user info, equipment_id from the
            // "android_ids" stored value (empty when absent) and the reading time formatted as
            // yyyy-MM-dd HH:mm:ss.
            stepVo.user_id = WrapperApplication.getUserInfo().user_id;
            stepVo.equipment_id = (String) ConfigCache.getStoredValue("android_ids", "");
            stepVo.date_time = TimeFormatUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            stepVo.steps = String.valueOf(stepSum);
            // StepVo becomes JSON and is encrypted with the RSA public key; only the ciphertext is
            // sent. For example, a reading of 1234 puts steps "1234" inside the encrypted JSON.
            String datas = new Gson().toJson(stepVo);
            String datasText = "datas=" + datas;
            String RSA = RsaUtils.encrypt(RsaUtils.parsePublicKey(RsaUtils.publicKey), datas);//公钥加密
            String rsaText = "datas加密后datasRSA=" + RSA;

            // Sent as the "datas" form field; showContentView has no branch for this URL, so
            // nothing follows the upload.
            presenter.postData("api/v190.common/post_user_steps.html", null, new BaseParams().put("datas", RSA).getParams(), BaseVo.class);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    }


    @Override
    public int getViewLayout() {
        return R.layout.activity_main;
    }

    /**
     * Start-up order matters: initSdk initialises MMKV before kv is read, and configs must be
     * loaded before initTab reads shop_mode, the home mode and the tab colours.
     */
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        initSdk();
        kv = WrapperApplication.getMmkv();
        // Both extras default to 0, which means no kicked dialog and the mode's default tab.
        initialType = getIntent().getIntExtra("type", 0);
        initialPosition = getIntent().getIntExtra("position", 0);
        if (initialType == 3) {
            showBeingKickedDialog();
        }
        configs = WrapperApplication.getConfigs();
        initTab();
        StatusBarHelper.with(this)
                .setLightMode(false)
                .apply();
        // A broadcast receiver for connectivity changes; its listener, onNetworkStateChanged,
        // requests a fresh token when the network comes back.
        broadcastReceiver = new NetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(broadcastReceiver, intentFilter);
        broadcastReceiver.setListener(this);


        // Whether an interstitial may still be shown today; it turns false only when today's shown
        // count has reached the daily cap.
        boolean isTodayOfGoodTime = true;
        // Mirrors the user's joined IM groups into the local database and then fetches member
        // avatars for each group.
        syncJoinedGroups();
        // Shop mode 3 uses a black bar to match its video-first layout; other modes use the server
        // colour app_menu_bg, and Color.parseColor throws IllegalArgumentException if it cannot
        // parse that string.
        if (configs.shop_mode == 3) {
            mTabBar.setBackgroundColor(UiUtils.getColor(R.color.black));
        } else {
            mTabBar.setBackgroundColor(Color.parseColor(configs.app_menu_bg));
        }
        // Watch_duration is zeroed when the last Watch_time falls on an earlier day; a Watch_time
        // of 0, meaning it was never set, leaves the duration as it is.
        long time_out = kv.decodeLong("Watch_time");

        kv.decodeLong("Watch_duration");
        if (time_out != 0L && !TimeFormatUtils.isSameDay(time_out)) {
            kv.encode("Watch_duration", 0L);
        }
        // A daily cap of 0 turns counting off, so only the status flag and the interval check
        // below limit interstitials.
        if (configs.ad_app_index_one_day_times != 0) {
            // On the first start of a new day, the day stamp moves to now and the shown counter
            // resets to 0, so the cap applies per calendar day.
            Long adTime = (Long) ConfigCache.getStoredValue("this_ad_time", 0L);
            if (!TimeFormatUtils.isSameDay(adTime)) {
                //代表今天还没看过广告，保存显示广告的时间戳
                ConfigCache.putStoredValue("this_ad_time", System.currentTimeMillis());
                kv.encode("this_ad_plaque", 0);
            } else {
                //如果是同一天，需要判断显示了几次
                int this_ad_plaque = kv.decodeInt("this_ad_plaque");
                if (this_ad_plaque >= configs.ad_app_index_one_day_times) {
                    //代表广告显示了设定次数了
                    isTodayOfGoodTime = !isTodayOfGoodTime;
                }
            }
        }
        if (isTodayOfGoodTime) {
            // Fetches the configs from WrapperApplication again, shadowing the field within this
            // block.
            ConfigsVo configs = WrapperApplication.getConfigs();
            if (configs.ad_app_index_status == 1) {
                //插屏广告
                long last_ad_time = kv.decodeLong("this_ad_plaque_last_open_time");
                // ad_app_index_next_time is a gap in seconds. For example, 300 requires more than
                // 300000 ms since this_ad_plaque_last_open_time, and a stamp that was never set
                // (0) always passes.
                if (System.currentTimeMillis() - last_ad_time > (configs.ad_app_index_next_time * 1000L)) {
                    // Platform 1 uses UnifiedInterstitialAD, 3 uses KsAdSDK and 4 uses
                    // ExpressInterstitial; any other value loads nothing.
                    switch (configs.out_ad_platform) {
                        case 1:
                            // Loading runs asynchronously; onADReceive shows the ad as soon as it
                            // arrives.
                            iad = createInterstitialAd();
                            //加载广告
                            iad.loadAD();
                            break;
                        case 3:
                            //快手插屏广告
                            loadKsInterstitial();
                            break;
                        case 4:
                            //百度插屏广告
                            loadExpressInterstitial();
                            break;
                    }
                }
            }
        }
        // Both branches store now as the start time; only a new day or a missing stamp also zeroes
        // the accumulated THIS_LOOK_RED_TIME.
        long this_look_video_start_time = kv.decodeLong("this_look_video_start_time");
        if (this_look_video_start_time != 0L && TimeFormatUtils.isSameDay(this_look_video_start_time)) {
            kv.encode("this_look_video_start_time", System.currentTimeMillis());
        } else {
            //不是同一天则重置时长
            kv.encode("this_look_video_start_time", System.currentTimeMillis());

            kv.encode("THIS_LOOK_RED_TIME", 0);

        }
        // Same daily reset for live viewing: the start stamp always moves to now, and
        // THIS_LOOK_live_TIME returns to 0 only on a new day or a missing stamp.
        long this_look_video_time_start_live = kv.decodeLong("this_look_video_time_start_live");
        if (this_look_video_time_start_live != 0L && TimeFormatUtils.isSameDay(this_look_video_time_start_live)) {
            kv.encode("this_look_video_time_start_live", System.currentTimeMillis());
        } else {
            //不是同一天则重置时长
            kv.encode("this_look_video_time_start_live", System.currentTimeMillis());
            kv.encode("THIS_LOOK_live_TIME", 0);

        }

        // The friend list can only be fetched once the IM user signature exists.
        if (WrapperApplication.hasImUserSig()) {
            syncFriendList();
        }
        // Runs last, so kv and the login state are ready; it may request the activity-recognition
        // permission.
        checkStepCounterPermission();
    }

    /**
     * Rebuilds the local friend table from the IM friend list. The table is cleared before the
     * asynchronous fetch, so after an error it stays empty until the next sync from ImEvent 26 or
     * the next start.
     */
    public void syncFriendList() {
        ChatDbManager.clearFriends();
        List<FriendBean> friendBeans = new ArrayList<>();
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfoList) {
                for (V2TIMFriendInfo v2TIMFriendInfo : v2TIMFriendInfoList) {
                    V2TIMUserFullInfo v2TIMUserProfile = v2TIMFriendInfo.getUserProfile();
                    FriendBean friendBean = new FriendBean();
                    friendBean.identifier = v2TIMFriendInfo.getUserID();
                    // The display name prefers the friend remark. For example, an empty remark
                    // with nickname "abc" gives "abc", while remark "xyz" gives "xyz".
                    friendBean.nickName = TextUtils.isEmpty(v2TIMFriendInfo.getFriendRemark()) ? v2TIMUserProfile.getNickName() : v2TIMFriendInfo.getFriendRemark();
                    friendBean.noteName = v2TIMFriendInfo.getFriendRemark();
                    friendBean.faceUrl = v2TIMUserProfile.getFaceUrl();
                    friendBean.gender = v2TIMUserProfile.getGender();
                    friendBean.selfSignature = v2TIMUserProfile.getSelfSignature();
                    Map<String, byte[]> customInfo = v2TIMUserProfile.getCustomInfo();
                    // Custom profile fields arrive as raw bytes; a missing key becomes an empty
                    // string, and present bytes are decoded with the platform default charset.
                    friendBean.appNo = customInfo.get("appNo") != null ? new String(customInfo.get("appNo")) : "";
                    friendBean.Location = customInfo.get("Location") != null ? new String(customInfo.get("Location")) : "";
                    friendBean.isYinsi = v2TIMUserProfile.getLevel();
                    // The head letter comes from the chosen display name and is used to group the
                    // contact list; headLetterStr holds the same value.
                    friendBean.headLetter = String.valueOf(HeadLetterUtils.getHeadLetter(friendBean.nickName));
                    friendBean.headLetterStr = friendBean.headLetter;
                    friendBeans.add(friendBean);
                }
                // All friends are saved in one batch after the loop, only on success.
                ChatDbManager.saveFriends(friendBeans);
            }

            @Override
            public void onError(int code, String desc) {
                String message = "getFriendList setSelfInfo err code = " + code + ", desc = " + desc;
            }
        });
    }

    /**
     * Cancels any running step timer first, so repeated permission grants never stack timers.
     */
    private void startRefreshTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The first read comes after 1000 ms, then one every 600000 ms (10 minutes), on the
        // Timer's background thread.
        timer = new Timer();
        /**
         * 10分钟读取一次步数
         */
        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                registerStepSensor();

            }
        }, 1 * 1000L, 1000L * 60 * 10);

    }

    /**
     * NEW_TASK with CLEAR_TASK clears the existing task, so this activity becomes the only one in
     * it.
     */
    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * 用于退出登录后前往首页
     *
     * @param context
     * @param isBackLogin
     * @return
     */
    public static Intent getStartIntentWithType(Context context, int isBackLogin) {
        // Passing 3 makes initView show the kicked dialog; logoutAndRestart and the
        // update_um_token response both start this activity that way.
        Intent intent = new Intent(context, MainActivity.class).putExtra("type", isBackLogin);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * The position is matched against tab ids in getDefaultTabIndex; an id that no visible tab has
     * falls back to the mode's default tab.
     */
    public static Intent getStartIntentWithPosition(Context context, int position) {
        Intent intent = new Intent(context, MainActivity.class).putExtra("position", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * loadData starts the token request, then the token response leads to the configs request.
     * Without a network nothing is sent until onNetworkStateChanged reports that connectivity is
     * back.
     */
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        if (isNetworkAvailable()) {
            //请求到token后请求配置信息
            requestToken();
        }
        // Daily activity flag: a new day resets this_active_time_ok to false so the activity
        // report is sent once per day; the submit_user_active response sets it to true.
        long active_time = kv.decodeLong("this_active_time");
        if (active_time != 0L && TimeFormatUtils.isSameDay(active_time)) {
            kv.encode("this_active_time", System.currentTimeMillis());
        } else {
            kv.encode("this_active_time", System.currentTimeMillis());
            kv.encode("this_active_time_ok", false);
        }

        // Member-only work: the activity report, the social-circle unread notice when
        // social_circle_open is 1, and the new-message poll.
        if (WrapperApplication.hasMemberInfo()) {
            if (!kv.decodeBool("this_active_time_ok", false)) {
                presenter.postData("api/common/submit_user_active.html", new RequestParams().getParams(), new BaseParams().getParams(), BaseVo.class);
            }
            if (WrapperApplication.getUserInfo() != null && WrapperApplication.getUserInfo().social_circle_open == 1) {
                requestNotReadyNotice();
            }
            startNewMsgTimer();
        }

        // Fetches the red-envelope config 5000 ms after loading, without a progress dialog;
        // skipped if presenter is null by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.setNeedDialog(false);
                    presenter.postData("api/v196.blockchain_red_envelope/get_config.html", new RequestParams().getParams(), new BaseParams().getParams(), RedEnvelopeVo.class);
                }
            }
        }, 5000L);
    }


    /**
     * Maps a tab id to its position in tabVos, or -1 when that tab is hidden. For example, visible
     * ids [6,0,2,3,4] with tabId 0 give 1. Callers check for -1 before indexing fragments.
     */
    private int findTabIndex(int tabId) {
        for (int i = 0; i < tabVos.size(); i++) {
            if (tabVos.get(i).id == tabId) return i;
        }
        return -1;
    }

    /**
     * Builds the visible tabs: picks an id order string for the shop mode, intersects it with
     * AppConfig.defaultTabList through filterTabs, then adds one fragment and one bar item per id.
     * Positions in tabVos, fragments, pager pages and bar items all line up.
     */
    private void initTab() {
        tabVos.clear();
        // allTabs is built only once per instance. Ids 4 and 5 each get their own MeFragment
        // instance.
        if (allTabs == null) {
            allTabs = new ArrayList<>();
            allTabs.add(new TabVo(0, R.drawable.selector_tab_home, getString(R.string.s_home), HomeFragment.createHomeFragment()));
            allTabs.add(new TabVo(1, R.drawable.selector_tab_book, getString(R.string.s_book), ImFragment.newInstance()));
            allTabs.add(new TabVo(2, R.drawable.selector_tab_found, getString(R.string.s_found), FoundFragmentV2.newInstance(0)));
            allTabs.add(new TabVo(3, R.drawable.selector_tab_news, getString(R.string.s_news), MessageFragmentV3.newInstance()));
            allTabs.add(new TabVo(4, R.drawable.selector_tab_me, getString(R.string.s_me), MeFragment.newInstance()));
            allTabs.add(new TabVo(5, R.drawable.selector_tab_all, getString(R.string.s_mall), MeFragment.newInstance()));
            allTabs.add(new TabVo(6, R.drawable.selector_tab_video, getString(R.string.s_video), HomeFragmentV6.newInstance()));
        }
        // Home modes 3 and 4 call setInvalidClick(false) before the tabs are built.
        if (configs.app_home_mode == 3 || configs.app_home_mode == 4) {
            setInvalidClick(false);
        }

        int shopMode = WrapperApplication.getConfigs().shop_mode;
        if (shopMode == 1) {
            // Order strings list tab ids from left to right; shop mode 1 puts the news tab (3) or
            // home (0) first depending on shop_mode_menu and renames both.
            if (WrapperApplication.getConfigs().shop_mode_menu == 1) {
                AppConfig.defaultTabListAlt = "3,5,2,0,4";
                allTabs.get(0).name = getString(R.string.s_homes);
                allTabs.get(3).name = getString(R.string.s_newsss);
            } else if (WrapperApplication.getConfigs().shop_mode_menu == 2) {
                AppConfig.defaultTabListAlt = "0,5,2,3,4";
                allTabs.get(0).name = getString(R.string.s_homes);
                allTabs.get(3).name = getString(R.string.s_newsss);
            }
            // After filterTabs, AppConfig.defaultTabList holds the filtered order that the loop
            // below follows.
            filterTabs(AppConfig.defaultTabListAlt, AppConfig.defaultTabList);
        } else if (shopMode == 2) {
            AppConfig.defaultTabListAlt = "0,6,2,3,4";
            allTabs.get(1).name = getString(R.string.s_video);
            filterTabs(AppConfig.defaultTabListAlt, AppConfig.defaultTabList);
        } else if (shopMode == 3) {
            AppConfig.defaultTabListAlt = "6,0,2,3,4";
            allTabs.get(0).name = getString(R.string.s_homes);
            filterTabs(AppConfig.defaultTabListAlt, AppConfig.defaultTabList);
        } else if (shopMode == 4) {
            // Mode 4 replaces tab 1 with the social circle, labels tab 2 as the publish entry and
            // tab 6 as ad video; the taps on tabs 1 and 2 are handled in interceptTabSelect.
            AppConfig.defaultTabListAlt = "6,1,2,3,4";
            socialCircleName = "社交圈";
            if (WrapperApplication.getUserInfo() != null) {
                socialCircleName = WrapperApplication.getUserInfo().social_circle_name;
            }
            allTabs.get(1).name = socialCircleName;
            allTabs.get(2).name = "发布";
            allTabs.get(6).name = "广告视频";
            filterTabs(AppConfig.defaultTabListAlt, AppConfig.defaultTabList);
        }
        // Fallback for shop modes without an order string: ids 0 to 4 in order.
        if (TextUtils.isEmpty(AppConfig.defaultTabList)) {
            AppConfig.defaultTabList = "0,1,2,3,4";
        }
        // Tabs are added in the order of the id list, each matched to allTabs by id; unknown ids
        // add nothing, and a non-numeric entry makes Integer.parseInt throw.
        List<String> tabsHide = Arrays.asList(AppConfig.defaultTabList.split(","));
        if (tabsHide != null && tabsHide.size() != 0) {
            for (int i = 0; i < tabsHide.size(); i++) {
                for (int j = 0; j < allTabs.size(); j++) {
                    int tabId = Integer.parseInt(tabsHide.get(i));
                    if ((!getPackageName().equals("") || WrapperApplication.getConfigs().app_verify != 1 || tabId != 0)
                            && tabId == allTabs.get(j).id) {
                        tabVos.add(allTabs.get(j));
                    }
                }
            }
        }
        // Stores whether the first visible tab is home (0) or video (6), under two kv keys for
        // other screens to read.
        if (tabVos != null && tabVos.size() != 0) {
            if (tabVos.get(0).id == 0) {
                kv.encode("is_main_activity_tab_item_one_is_home", true);
            } else {
                kv.encode("is_main_activity_tab_item_one_is_home", false);
            }
            if (tabVos.get(0).id == 6) {
                kv.encode("is_main_activity_tab_item_one_is_home_v6", true);
            } else {
                kv.encode("is_main_activity_tab_item_one_is_home_v6", false);
            }
        }
        // Fragments are added in step with the bar items, so a tab's position is also its fragment
        // index; in shop mode 3 the video tab gets a white label colour.
        fragments = new ArrayList<>();
        for (int i = 0; i < tabVos.size(); i++) {
            TabVo tabVo = tabVos.get(i);
            fragments.add(tabVo.fragment);
            if (shopMode == 3 && tabVo.id == 6) {
                mTabBar.addTab(new NormalTabItem(mActivity).setup(tabVo.id, tabVo.img, tabVo.name, "#FFFFFF"));
            } else {
                mTabBar.addTab(new NormalTabItem(mActivity).setup(tabVo.id, tabVo.img, tabVo.name));
            }
        }
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count keeps every page's fragment retained instead
        // of destroying pages that go off screen.
        mViewPager.setOffscreenPageLimit(fragments.size());

        int defaultTabIndex = getDefaultTabIndex();
        if (shopMode == 1) {

            // Shop mode 1 ignores defaultTabIndex for selection: if the first tab is the mall (id
            // 5), its web page opens at once and position 1 is selected instead; otherwise
            // position 0.
            if (tabVos.get(0).id == 5) {
                //跳转商城
                ConfigsVo.PlatformDataBean platform = configs.menu_platform;
                WebParameterVo webVo = new WebParameterVo();
                webVo.id = webVo.platform_num = platform.platform_num;
                webVo.title = platform.platform_name;
                webVo.loadUrl = platform.platform_web_url;
                webVo.imgUrl = platform.platform_picture;
                startActivity(WebViewActivity.createIntent(mActivity, webVo, 2));
                mViewPager.setCurrentItem(1);
                mTabBar.setCurrentItem(1);
            } else {
                mViewPager.setCurrentItem(0);
                mTabBar.setCurrentItem(0);
            }


        } else {
            // Positions 1 and 3 need a logged-in member; without one the login screen opens and
            // position 0 is selected. The check is on positions, not tab ids.
            if (defaultTabIndex == 1 || defaultTabIndex == 3) {
                if (!WrapperApplication.hasMemberInfo()) {
                    startActivity(LoginActivity.createClearTaskIntent(mActivity));
                    mViewPager.setCurrentItem(0);
                    mTabBar.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(defaultTabIndex);
                    mTabBar.setCurrentItem(defaultTabIndex);
                }
            } else {
                mViewPager.setCurrentItem(defaultTabIndex);
                mTabBar.setCurrentItem(defaultTabIndex);
            }
        }

        mTabBar.setOnTabSelectedListener(new TabBar.TabSelectedListener() {
            // Switches the pager only once it has an adapter, keeping pager and bar on the same
            // position.
            @Override
            public void onTabSwitching(int position, int prePosition) {
                if (mViewPager != null && mViewPager.getAdapter() != null) {
                    selectTab(position, prePosition);
                }
            }

            @Override
            public void onTabSelected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }

            // Decides by tab id whether a tap may switch pages. It returns true after handling the
            // tap another way (login, toast, web page, social circle) and false to let the switch
            // through. In shop mode 3 it also recolours the bar for the dark video tab or the
            // light others.
            @Override
            public boolean interceptTabSelect(int position, int preIndex) {
                switch (getTabId2(position)) {
                    case 0://首页
                        if (shopMode == 3) {
                            mTabBar.setBackgroundColor(Color.parseColor(configs.app_menu_bg));
                            // Needs at least five visible tabs, since bar positions 1 to 4 have
                            // their tint cleared.
                            for (int i = 1; i <= 4; i++) {
                                mTabBar.getTab(i).setIconTint("");
                            }
                        }
                        break;


                    case 1:
                        // In mode 4, tab 1 opens the social circle screen for a logged-in user
                        // with an IM signature, or the login screen otherwise; the page never
                        // switches.
                        if (shopMode == 4) {
                            if (WrapperApplication.hasImUserSig() && WrapperApplication.hasMemberInfo()) {
                                startActivity(SocialCircleActivity.getIntent(mActivity, socialCircleName));
                            } else {
                                startActivity(LoginActivity.createClearTaskIntent(mActivity));
                            }
                            return true;
                        }

                        // im_open_status 0 disables the contacts tab entirely and only shows a
                        // toast.
                        if (configs.im_open_status == 0) {
                            showToast(getString(R.string.s_im_not));
                            return true;
                        }
                        // Only a user with both an IM signature and member info may switch to
                        // contacts; anyone else is sent to login.
                        if (WrapperApplication.hasImUserSig() && WrapperApplication.hasMemberInfo()) {
                            break;
                        }
                        //跳转登录
                        startActivity(LoginActivity.createClearTaskIntent(mActivity));
                        return true;
                    case 2: {
                        // In mode 4, tab 2 starts the chain disable state → daily limit → release
                        // type dialog, all continued in showContentView.
                        if (shopMode == 4) {
                            if (WrapperApplication.hasImUserSig() && WrapperApplication.hasMemberInfo()) {
                                requestDisableSocialCircleState();
                            } else {
                                startActivity(LoginActivity.createClearTaskIntent(mActivity));
                            }
                            return true;
                        }
                        // With more than one platform, the tab switches normally and its fragment
                        // shows the list.
                        int platform_count = configs.platform_count;//0代表未开启/1直接跳转/其它列表显示
                        if (platform_count == 0) {
                            showToast(getString(R.string.s_was_not_found));
                            return true;
                        } else if (platform_count == 1) {
                            //直接跳转web网页
                            PlatformBaseVo platformData = configs.platform_data;
                            WebParameterVo webVo = new WebParameterVo();
                            webVo.id = webVo.platform_num = platformData.platform_num;
                            webVo.title = platformData.platform_name;
                            webVo.loadUrl = platformData.platform_web_url;
                            webVo.imgUrl = platformData.platform_picture;
                            startActivity(WebViewActivity.createIntent(mActivity, webVo, 2));
                            return true;
                        } else {
                            if (shopMode == 3) {
                                mTabBar.setBackgroundColor(Color.parseColor(configs.app_menu_bg));
                                for (int i = 1; i <= 4; i++) {
                                    mTabBar.getTab(i).setIconTint("");
                                }
                            }
                        }
                        break;
                    }
                    // The messages tab requires member info; a guest is sent to login and stays on
                    // the current tab.
                    case 3://消息页
                        if (!WrapperApplication.hasMemberInfo()) {
                            //跳转登录
                            startActivity(LoginActivity.createClearTaskIntent(mActivity));
                            return true;
                        }
                        if (shopMode == 3) {
                            mTabBar.setBackgroundColor(Color.parseColor(configs.app_menu_bg));
                            for (int i = 1; i <= 4; i++) {
                                mTabBar.getTab(i).setIconTint("");
                            }
                        }
                        break;
                    case 4:
                        if (shopMode == 3) {
                            mTabBar.setBackgroundColor(Color.parseColor(configs.app_menu_bg));
                            for (int i = 1; i <= 4; i++) {
                                mTabBar.getTab(i).setIconTint("");
                            }
                        }
                        break;
                    case 5: {
                        // The mall tab never switches pages; it always opens the menu_platform
                        // page in WebViewActivity.
                        ConfigsVo.PlatformDataBean menu_platform = configs.menu_platform;
                        WebParameterVo webVo = new WebParameterVo();
                        webVo.id = menu_platform.platform_num;
                        webVo.title = menu_platform.platform_name;
                        webVo.loadUrl = menu_platform.platform_web_url;
                        webVo.imgUrl = menu_platform.platform_picture;
                        webVo.platform_num = menu_platform.platform_num;
                        webVo.platform_name = menu_platform.platform_name;
                        webVo.platform_picture = menu_platform.platform_picture;
                        startActivity(WebViewActivity.createIntent(mActivity, webVo, 2));
                        return true;
                    }
                    case 6:
                        // Mirrors the start-up styling in mode 3: the video tab darkens the bar
                        // and turns tabs 1 to 4 white.
                        if (shopMode == 3) {
                            mTabBar.setBackgroundColor(UiUtils.getColor(R.color.black));
                            for (int i = 1; i <= 4; i++) {
                                mTabBar.getTab(i).setIconTint("#FFFFFF");
                            }
                        }
                        break;
                    default:
                        break;
                }

                return false;
            }
        });

        // Mode 3's order string starts with the video tab, so the bar starts dark and the other
        // tabs start white.
        if (shopMode == 3) {
            for (int i = 1; i <= 4; i++) {
                mTabBar.getTab(i).setIconTint("#FFFFFF");
            }
        }
    }

    /**
     * Keeps only the ids of tabListAlt that also appear in tabList, except 4, 5 and 6, which are
     * always kept. The result, in tabListAlt's order, goes to AppConfig.defaultTabList. For
     * example, alt "0,6,2,3,4" with list "0,2,4" gives "0,6,2,4".
     */
    private void filterTabs(String tabListAlt, String tabList) {
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and cannot
        // remove entries.
        List<String> tabsHide = new ArrayList<>(Arrays.asList(tabListAlt.split(",")));
        List<String> tabsAll = Arrays.asList(tabList.split(","));
        // Walks backwards so that remove(i) only shifts entries that have already been checked.
        for (int i = tabsHide.size() - 1; i >= 0; i--) {
            //不在tabList中的移除，4、5、6始终保留
            boolean isHas = false;
            for (int j = 0; j < tabsAll.size(); j++) {
                // An id is kept if it matches any entry of tabList or is one of the always-kept
                // ids 4, 5 and 6.
                if (((tabsHide.get(i)).equals(tabsAll.get(j))) || tabsHide.get(i).equals("4") || tabsHide.get(i).equals("5") || tabsHide.get(i).equals("6")) {
                    isHas = true;
                }
            }
            if (!isHas) {
                tabsHide.remove(i);
            }
        }
        StringBuffer stringBuffer = null;
        for (int j = 0; j < tabsHide.size(); j++) {
            if (stringBuffer == null) {
                stringBuffer = new StringBuffer();
                stringBuffer.append(tabsHide.get(j));
            } else {
                stringBuffer.append(",");
                stringBuffer.append(tabsHide.get(j));
            }
        }
        AppConfig.defaultTabList = stringBuffer.toString();
    }

    private int getTabId2(int position) {
        return tabVos.get(position).id;
    }


    /**
     * 切换当前tab只负责切换不做其它事
     *
     * @param position
     */
    private void selectTab(int position, int onNewIntent) {
        // Used by the tab listener and by SizeHolder events, whose size value is treated as a
        // position.
        mViewPager.setCurrentItem(position);
        mTabBar.setCurrentItem(position);
    }




    /**
     * ==========================================计步相关=========================================
     */
    private void checkStepCounterPermission() {
        // Three gates: member info, AppConfig.flagF and the user's get_is_open_setp opt-in.
        // Request code 54 then reaches havePermission or onRequestPermissionsResult, and both
        // start the step timer.
        if (WrapperApplication.hasMemberInfo() && AppConfig.flagF) {

            stepCounterOpen = kv.decodeBool("get_is_open_setp", false);

            String stepOpenText = "" + stepCounterOpen;
            if (stepCounterOpen) {
                PermissionHelper.requestPermissions(mActivity.getPackageManager(), 54, this, "android.permission.ACTIVITY_RECOGNITION");
            }
        }
    }


    private void registerStepSensor() {

        // The manager and listener are created once; later calls only register again, because the
        // listener removes itself after each reading.
        if (sensorManager == null || stepListener == null) {

            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);//传感器管理器

            stepListener = new StepSensorListener();
        }
        sensorManager.registerListener(stepListener, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL);
    }


    @Override
    public boolean isUserTitle() {
        return false;
    }

    /**
     * Single response handler for every presenter.postData call in this activity, matched by URL
     * substring. Branch order matters: "api/user/get_user_info" also matches the ".html" URL, so
     * that branch also requires a UserInfoIdVo, and UserInfoVo responses fall through to the later
     * branch.
     */
    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/v196.blockchain_red_envelope/get_config.html")) {
            RedEnvelopeVo vo1 = (RedEnvelopeVo) vo;

            // Stores the red-envelope config for app-wide use.
            WrapperApplication.setRedEnvelope(vo1);
        } else if (url.contains("api/tokens/get_token.html")) {
            //保存token
            SpUtils.put(mActivity, "Token", vo.dataStr);
            //保存token后请求配置信息
            loadAppConfigs(false);
        } else if (url.contains("api/v190.common/get_app_configs.html")) {
            // Configs arrive after the token branch above has saved the token under "Token" in
            // SpUtils and called loadAppConfigs, which completes the token → configs chain.
            ConfigsVo configs1 = (ConfigsVo) vo;
            applyAppConfigs(configs1);

            // The home tab (id 0) is told about new configs through onActivityResult with result
            // code 1; this is skipped when no fragments exist yet or home is hidden.
            if (fragments == null || fragments.size() == 0) {
                return;
            }
            int tabIndex1 = findTabIndex(0);
            if (tabIndex1 > -1) {
                fragments.get(tabIndex1).onActivityResult(0, 1, null);
            }
        } else if (url.contains("api/common/update_um_token.html")) {
            // A logout that matches logoutAndRestart: member info is cleared, a logout event is
            // posted, the IM signature is blanked and the activity restarts with type 3.
            WrapperApplication.setMemberInfo(null);
            EventBus.getDefault().post(new LoginSuccessEvent(false));
            ConfigCache.putStoredValue("im_user_sig", "");
            startActivity(getStartIntentWithType(mActivity, 3));
        } else if (url.contains("api/user/get_user_info") && vo instanceof UserInfoIdVo) {
            UserInfoIdVo userInfoId = (UserInfoIdVo) vo;
            UserInfoVo user_infoId = WrapperApplication.getUserInfo();
            // Only auth_status is copied into the cached user info; the other fields stay as they
            // were.
            user_infoId.auth_status = userInfoId.auth_status;
            WrapperApplication.setUserInfo(user_infoId);
        } else if (url.contains("api/common/submit_user_active.html")) {
            // Marks today's activity report as done, so loadData skips it until the next day.
            kv.encode("this_active_time", System.currentTimeMillis());
            kv.encode("this_active_time_ok", true);
        } else if (url.contains("api/social_circle/get_not_ready_notice_info.html")) {
            NoticeVoV2 noticeV2 = (NoticeVoV2) vo;
            // Stores the social-circle unread count and its time for other screens to read from
            // kv.
            kv.encode("unread_number", noticeV2.notice_num);
            kv.encode("last_time", noticeV2.date_time);
        } else if (url.contains("api/user_money/get_qrcode_state.html")) {
            QrCodeStatusVo qrCodeStatusVo1 = (QrCodeStatusVo) vo;
            // Collection QR codes open CollectionActivity with the scanned qrVo only when
            // lq_qrcode_open is 1; otherwise a "not available" toast appears.
            if (qrCodeStatusVo1.lq_qrcode_open == 1) {
                startActivity(CollectionActivity.newIntent(mActivity, qrVo));
            } else {

                showToast(getString(R.string.s_gn_no), R.mipmap.bukeyon);
            }
        } else if (url.contains("api/v196.blockchain_transfer_accounts/get_qrcode_state.html")) {
            QrCodeStatusVo qrCodeStatusVo1 = (QrCodeStatusVo) vo;
            // Transfer QR codes use qrcode_open instead, and lead to QrTransferActivity.
            if (qrCodeStatusVo1.qrcode_open == 1) {
                startActivity(QrTransferActivity.newIntent(mActivity, qrVo));
            } else {

                showToast(getString(R.string.s_gn_no), R.mipmap.bukeyon);
            }
        } else if (url.contains("api/social_circle/get_disable_social_circle_state.html")) {
            // Disabled social circle → blocking dialog; otherwise the daily posting limit is
            // checked next.
            disableVo = (DisableVo) vo;
            if (disableVo.disable_state == 1) {
                showAppDisableDialog();
            } else {
                requestDayMaxLimit();
            }
        } else if (url.contains("api/v182.social_circle/get_user_day_max_limit.html")) {
            DayMaxLimitVo dayMaxLimitVo = (DayMaxLimitVo) vo;
            // is_submit 0 shows the server tip; otherwise the release dialog opens with the
            // server's video_compression setting.
            if (dayMaxLimitVo.is_submit == 0) {
                showToast(dayMaxLimitVo.tip);
            } else {
                showReleaseTypeDialog(dayMaxLimitVo.video_compression);
            }
        } else if (url.contains("api/v181.news/get_submit_news_config.html")) {
            NewsConfigVo newConfig = (NewsConfigVo) vo;
            // open_submit 0 means news posting is off; otherwise the posting screen opens with the
            // received config.
            if (newConfig.open_submit == 0) {
                showToast(getString(R.string.s_information_disabled));
            } else {
                Intent intent = ReleaseConsultingActivity.buildSimpleIntent(mActivity, newConfig);
                startActivity(intent);
            }

        } else if (url.contains("api/user/get_user_info.html") && vo instanceof UserInfoVo) {
            UserInfoVo infoVo = (UserInfoVo) vo;
            WrapperApplication.setUserInfo(infoVo);
            // Live flow for verified users: the anchor agreement first if it is not yet accepted,
            // otherwise a live-authority check that ends in a camera and microphone request with
            // code 32.
            if (infoVo.auth_status == 1) {
                if (infoVo.live_agreement == 0) {
                    startActivity(AnchorAgreementActivity.getStartIntent(mActivity));
                } else {
                    presenter.postData("api/v197.live/get_user_open_live_authority.html", new RequestParams().getParams(), new BaseParams().getParams(), LiveAuthVo.class);
                }
            } else {
                // Read back after setUserInfo, so it is the value just received.
                int auth_status = WrapperApplication.getUserInfo().auth_status;
                if (auth_status == 0) {
                    Intent intent = RealActivity.createIntentForStatus(mActivity, auth_status);
                    // RealActivity starts with request code 21; onActivityResult reacts to result
                    // code 21 by refreshing user info and notifying tab 4.
                    startActivityForResult(intent, 21);
                } else if (auth_status == 4) {
                    showToast(getString(R.string.s_verification_progress));
                } else {
                    showPasswordErrorDialog(getString(R.string.s_broadcast_performed));
                }
            }
        } else if (url.contains("api/v197.live/get_user_open_live_authority.html")) {
            LiveAuthVo liveAuthVo = (LiveAuthVo) vo;
            // state 1 grants live; the permission request with code 32 leads to LiveActivity once
            // both permissions are held.
            if (liveAuthVo.state == 1) {
                PermissionHelper.requestPermissions(getPackageManager(), 32, this, "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
            } else {
                showNoPermissionDialog();
            }
        }
    }



    /**
     * Server configs replace the local ones but keep the locally chosen city and province. A
     * mandatory update wins; otherwise an optional update dialog appears when android_app_version
     * exceeds 207000 and a download URL exists. For example, 207100 shows it and 207000 does not.
     */
    private void applyAppConfigs(ConfigsVo configs1) {
        if (configs1 == null) return;

        ConfigsVo local = WrapperApplication.getConfigs();
        if (local != null) {
            configs1.local_city = local.local_city;
            configs1.local_city_code = local.local_city_code;
            configs1.local_province = local.local_province;
            configs1.local_province_code = local.local_province_code;
        }
        configs = configs1;
        if (configs1.is_mandatory == 1) {               //强制更新
            showMandatoryUpdateDialog(configs1);
        } else if (configs1.android_app_version > 207000 && !TextUtils.isEmpty(configs1.android_app_download_url)) {            //选择更新
            showOptionalUpdateDialog(configs1);
        }
    }

    /**
     * Silent token request with no extra parameters; skipped while presenter is null.
     */
    private void requestToken() {
        if (this.presenter != null) {
            this.presenter.setNeedDialog(false);
            this.presenter.postData("api/tokens/get_token.html", new RequestParams().getParams(), null, BaseVo.class);
        }
    }

    /**
     * Configs request; needDialog controls the presenter's progress dialog.
     */
    private void loadAppConfigs(boolean needDialog) {
        this.presenter.setNeedDialog(needDialog);
        this.presenter.postData("api/v190.common/get_app_configs.html", new RequestParams().getParams(), null, ConfigsVo.class);
    }


    /**
     * Daily posting-limit check for the social circle, reached only after the disable-state check
     * finds the circle enabled.
     */
    private void requestDayMaxLimit() {
        presenter.postData("api/v182.social_circle/get_user_day_max_limit.html", new RequestParams().getParams(), null, DayMaxLimitVo.class);
    }


    @Override
    public void onBackPressedSupport() {
        // Example: presses at uptime 1000 and 2000 leave mHits at [1000, 2000]; since 1000 > 2000
        // − 1500 = 500, the app exits. A second press after more than 1500 ms only shows the toast
        // again.
        System.arraycopy(this.mHits, 1, this.mHits, 0, this.mHits.length - 1);
        this.mHits[this.mHits.length - 1] = SystemClock.uptimeMillis();
        if (this.mHits[0] > (SystemClock.uptimeMillis() - 1500L)) {
            // The shared activity list is cleared before the default back handling closes this
            // screen.
            WrapperApplication.activities.clear();
            super.onBackPressedSupport();
        } else {

            showToast(getString(R.string.s_exit_application));
        }
    }

    private void showAppDisableDialog() {
        // Outside taps and the back key cannot close this dialog; only the acknowledge button
        // dismisses it.
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                TextView disable_tips = (TextView) holder.findView(R.id.tv_disable_title);
                // The format string receives the social circle name twice.
                disable_tips.setText(String.format(MainActivity.this.getString(R.string.s_sjqjy), socialCircleName, socialCircleName));
                disable_tips.setTextColor(mActivity.getColor(R.color.textMain));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.tv_i_know) {
                            dismiss();
                        }
                    }
                }, R.id.tv_i_know);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_app_disable;
            }
        }.show();
    }

    /**
     * Asks the system for the listed permissions through PermissionRequester; answers arrive in
     * onRequestPermissionsResult with the same request code.
     */
    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        new PermissionRequester().request(mActivity, permissions, requestCode);
    }

    /**
     * Reached when the permissions are already held: 54 starts step polling and 32 opens the live
     * screen, the same as a successful grant in onRequestPermissionsResult.
     */
    @Override
    public void havePermission(int requestCode) {
        if (requestCode == 54) {
            startRefreshTimer();
        } else if (requestCode == 32) {
            startActivity(LiveActivity.createIntent(mActivity));

        }
    }

    /**
     * A call invite arriving on a new intent is only stored here; onResume, which follows,
     * processes it through processCallInvite.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pendingCallModel = (CallModel) intent.getSerializableExtra("chatInfo");
    }

    /**
     * In the main process push setup runs on a new thread; in other processes it runs inline on
     * the calling thread.
     */
    private void initSdkInBackground() {
        if (UMUtils.isMainProgress(this)) {
            // 主进程在子线程初始化
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushInit.init(getApplicationContext());
                }
            }).start();
        } else {
            PushInit.init(getApplicationContext());
        }
    }

    /**
     * Called first in initView. MMKV must be initialised before any kv read; the method then sets
     * up the HTTP layer, live licences, video cache cleanup, push, the crash handler and face
     * verification.
     */
    private void initSdk() {
        WrapperApplication.initMmkv();
        WrapperApplication.initFonts();

        MultiDex.install(WrapperApplication.getAppContext());

        // Builder chain for the network layer: values from ApiEndpoints and AppConfig are passed
        // in, initOkGo starts the HTTP client, and configureLogging sets the log directory.
        new ManagerConfig()
                .setApplication(WrapperApplication.getAppContext())
                .setAppId(ApiEndpoints.PRIMARY_BASE_URL)
                .setChannel("https://api.weixin.qq.com/")
                .setUserAgent(AppConfig.logBaseUrl)
                .setCacheDir(ApiEndpoints.SECONDARY_BASE_URL)
                .initOkGo()
                .configureLogging(AppConfig.appLogDir, false, false);

        // Both live entry points get the same licence URL and key from AppConfig.
        TXLiveBase.getInstance().setLicence(this, AppConfig.liveLicenseUrl, AppConfig.appKeyE);

        V2TXLivePremier.setLicence(this, AppConfig.liveLicenseUrl, AppConfig.appKeyE);
        // The licence callback only formats the result into a local string; nothing else depends
        // on it.
        V2TXLivePremier.setObserver(new V2TXLivePremier.V2TXLivePremierObserver() {
            @Override
            public void onLicenceLoaded(int result, String reason) {
                super.onLicenceLoaded(result, reason);
                String message = "onLicenceLoaded: result:" + result + ", reason:" + reason;
            }
        });

        // Clears cached video files at every start of this activity.
        VideoCacheCleaner.cleanCache();
        initTuiKitLive();
        PushInit.preInit(this);
        initSdkInBackground();
        PushInit.init(getApplicationContext());

        // Crash handler and face-verification SDK are installed last, both with the application
        // context.
        CrashHandler.getInstance().init(WrapperApplication.getAppContext());
        // 人脸识别
        ZIMFacade.install(WrapperApplication.getAppContext());
    }

    private void initTuiKitLive() {
        // Looks up the live component's static init method by reflection and calls it with the
        // application context and two string arguments; any lookup or invocation failure is logged
        // and start-up carries on.
        try {
            // 通过反射初始化直播组件
            Class.forName("OooOOo0.OooOO0O.OooO00o.o00ooo.OooOOO")
                    .getMethod("init", WrapperApplication.class, String.class, String.class)
                    .invoke(null, WrapperApplication.getAppContext(), "", "");
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            TUIKitLog.e("TAG", "initTUIKitLive error: " + e.getMessage());
        }
    }


    /**
     * ====================================广点通广告部分========================================================================
     */

    private UnifiedInterstitialAD createInterstitialAd() {
        // Closes and destroys the previous ad before creating a new one with the ad_app_index_key
        // position, with this activity as both the ad listener and the media listener.
        if (iad != null) {
            iad.close();
            iad.destroy();
        }
        isMediaOn = false;
        iad = new UnifiedInterstitialAD(this, configs.ad_app_index_key, this);
        iad.setMediaListener(this);
        iad.setLoadAdParams(AdUtils.buildLoadAdParams("interstitial"));
        return iad;
    }

    /**
     * The ad is shown as soon as it is received; there is no separate show step.
     */
    @Override
    public void onADReceive() {
        logAdEvent("onADReceive");
        iad.show();
    }

    private void logAdEvent(String msg) {
        String text = "msg==" + msg + "当前包名" + getPackageName();
    }

    @Override
    public void onVideoCached() {
        logAdEvent("onVideoCached");
    }

    @Override
    public void onNoAD(AdError error) {
        logAdEvent("onNoAD");
    }

    @Override
    public void onADOpened() {
        logAdEvent("onADOpened");
    }

    @Override
    public void onADExposure() {
        logAdEvent("onADExposure");
    }

    @Override
    public void onADClicked() {
        logAdEvent("onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        logAdEvent("onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        logAdEvent("onADClosed");
    }

    @Override
    public void onVideoInit() {
        logAdEvent("onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        logAdEvent("onVideoLoading");
    }

    @Override
    public void onVideoReady(long duration) {
        logAdEvent("onVideoReady");
    }

    /**
     * Counts a shown interstitial toward the daily cap and stamps the time for the gap check in
     * initView. For example, a count of 2 becomes 3.
     */
    @Override
    public void onVideoStart() {
        logAdEvent("onZjAdShow:");
        int this_ad_plaque = kv.decodeInt("this_ad_plaque") + 1;
        kv.encode("this_ad_plaque", this_ad_plaque);
        kv.encode("this_ad_plaque_last_open_time", System.currentTimeMillis());
        logAdEvent("onVideoStart");
    }

    @Override
    public void onVideoPause() {
        logAdEvent("onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        logAdEvent("onVideoComplete");
    }

    @Override
    public void onVideoError(AdError error) {
        logAdEvent("onVideoError");
    }

    @Override
    public void onVideoPageOpen() {
        logAdEvent("onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        logAdEvent("onVideoPageClose");
    }


    /**
     * ====================================百度插屏广告部分========================================================================
     */


    private void loadExpressInterstitial() {
        // When the interstitial_full switch is on, window features and flags are changed before
        // loading; requestFeature runs only while no decor view exists, because features cannot be
        // requested after the decor view is created.
        if (AdSwitches.getInstance().getBoolean("interstitial_full", false)) {
            // 全屏显示插屏广告
            if (getWindow().peekDecorView() == null) {
                getWindow().requestFeature(1);
            }
            getWindow().addFlags(128);
            getWindow().addFlags(1024);
            getWindow().getDecorView().setSystemUiVisibility(4098);
        }
        // The ad is shown from onVideoDownloadSuccess, not from onADLoaded, which only logs the ad
        // info.
        adManager = new ExpressInterstitial(mActivity, configs.ad_app_index_key);
        AdLogger listener = new AdLogger() {

            @Override
            public void onADExposureFailed() {
                logAdEvent("百度插屏 onADExposureFailed");
            }


            @Override
            public void onAdClick() {
                logAdEvent("百度插屏 onAdClick");
            }

            @Override
            public void onVideoDownloadSuccess() {
                logAdEvent("百度插屏 onVideoDownloadSuccess");
                adManager.showAd();
            }

            @Override
            public void onVideoDownloadFailed() {
                logAdEvent("百度插屏 onVideoDownloadFailed");
            }

            @Override
            public void onLpClosed() {
                logAdEvent("百度插屏 onLpClosed");
            }

            @Override
            public void onAdClose() {
                logAdEvent("百度插屏 onAdClose");
            }

            @Override
            public void onNoAd(int errorCode, String reason) {
                logAdEvent("百度插屏 onNoAd reason:" + reason + "errorCode:" + errorCode);
            }

            @Override
            public void onLoadFail(int errorCode, String reason) {
                logAdEvent("百度插屏 onLoadFail reason:" + reason + "errorCode:" + errorCode + "广告位" + configs.ad_app_index_key);
            }

            @Override
            public void onADLoaded() {
                logAdEvent("百度插屏 onADLoaded");
                if (adManager != null) {
                    logAdEvent("百度插屏 " + "ecpm=" + adManager.getAdInfo());
                }
            }

            @Override
            public void onADExposed() {
                logAdEvent("百度插屏 onADExposed");
            }
        };
        adManager.setAdListener(listener);
        adManager.load();
    }


    /**
     * ====================================快手插屏广告部分========================================================================
     */

    public void loadKsInterstitial() {
        // Returns at once while a load is already running; adLoading is cleared by either load
        // callback.
        if (adLoading) {
            return;
        }
        adLoading = true;
        ksInterstitialAd = null;
        // ad_app_index_key is parsed as the numeric position id; a key that is not a number makes
        // Long.valueOf throw before the request is made.
        KsScene scene = new KsScene.Builder(Long.valueOf((configs.ad_app_index_key))).setBackUrl("ksad://returnback").build();
        try {
            // Any exception from starting the request is swallowed here.
            KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {

                @Override
                public void onError(int code, String msg) {

                    logAdEvent("快手插屏广告请求失败" + code + msg);
                    adLoading = false;
                }

                @Override
                public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> adList) {
                    // Only the first ad of the list is used; a null or empty list leaves
                    // ksInterstitialAd null and shows nothing.
                    adLoading = false;
                    if (adList != null && adList.size() > 0) {
                        ksInterstitialAd = adList.get(0);
                        logAdEvent("快手插屏广告请求成功");
                        // Sound is on, and the ad is landscape only when this activity's requested
                        // orientation is landscape.
                        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                                .videoSoundEnable(true)
                                .showLandscape(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                                .build();
                        showKsInterstitialWith(config);
                    }
                }

                @Override
                public void onRequestResult(int adNumber) {
                    logAdEvent("快手插屏广告请求填充个数 " + adNumber);
                }
            });
        } catch (Exception e) {
        }

    }

    private void showKsInterstitialWith(KsVideoPlayConfig config) {

        // The interaction listener only logs events; none of them changes the daily ad count.
        if (ksInterstitialAd != null) {
            ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    logAdEvent("快手插屏广告点击");
                }

                @Override
                public void onAdClosed() {
                    logAdEvent("快手用户点击插屏关闭按钮");
                }

                @Override
                public void onAdShow() {
                    logAdEvent("快手插屏广告曝光");
                }

                @Override
                public void onPageDismiss() {
                    logAdEvent("快手插屏广告关闭");
                }

                @Override
                public void onSkippedAd() {
                    logAdEvent("快手插屏广告播放跳过");
                }

                @Override
                public void onVideoPlayEnd() {
                    logAdEvent("快手插屏广告播放完成");
                }

                @Override
                public void onVideoPlayError(int errorCode, int extra) {
                    logAdEvent("插屏广告播放出错");
                }

                @Override
                public void onVideoPlayStart() {
                    logAdEvent("快手插屏广告播放开始");
                }
            });
            ksInterstitialAd.showInterstitialAd(this, config);
        } else {
            logAdEvent("暂无可用插屏广告，请等待缓存加载或者重新刷新");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫码结果
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns non-null only for scanner results; non-empty content is then
        // handled as a QR payload.
        if (scanResult != null && !TextUtils.isEmpty(scanResult.getContents())) {
            handleScanResult(scanResult.getContents());
        }
        // Result codes pick the targets: 6 goes to tab 2 and 7 to tab 1. Because the 7 check is a
        // separate if/else, every code other than 7, including 6, also reaches tab 4.
        if (fragments != null && fragments.size() != 0) {
            if (resultCode == 6) {
                dispatchActivityResult(2, resultCode);
            }
            if (resultCode == 7) {
                dispatchActivityResult(1, resultCode);
            } else {
                dispatchActivityResult(4, resultCode);
            }
        }
        // Request 8 is only used by the kicked dialog's login button, so the dialog exists when
        // that result comes back.
        if (requestCode == 8) {
            kickedDialog.dismiss();
        }
        // Result 20 passes its data intent on to home; 21 also refreshes the cached user info
        // silently; 3 closes this screen; 55 goes to tab 4 a second time.
        if (resultCode == 20) {
            dispatchActivityResultWithData(0, resultCode, data);
        }
        if (resultCode == 21) {
            refreshUserInfo(false);
            dispatchActivityResult(4, resultCode);
        }
        if (resultCode == 3) {
            finish();
        }
        if (resultCode == 55) {
            dispatchActivityResult(4, resultCode);
        }
    }

    private void dispatchActivityResult(int tabId, int resultCode) {
        int tabIndex = findTabIndex(tabId);
        if (tabIndex > -1) {
            fragments.get(tabIndex).onActivityResult(0, resultCode, null);
        }
    }

    private void dispatchActivityResultWithData(int tabId, int resultCode, Intent data) {
        int tabIndex = findTabIndex(tabId);
        if (tabIndex > -1) {
            fragments.get(tabIndex).onActivityResult(0, resultCode, data);
        }
    }

    private boolean isTabFragmentVisible(int tabId) {
        int tabIndex = findTabIndex(tabId);
        if (tabIndex > -1) {
            return fragments.get(tabIndex).getUserVisibleHint();
        }
        return false;
    }

    /**
     * Routes permission answers by request code to the tab fragment that asked, and handles codes
     * 32 (live) and 54 (steps) itself.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // True only when no result is PERMISSION_DENIED; an empty result array counts as fully
        // granted.
        boolean aBoolean = true;
        for (int i : grantResults) {
            if (i == PackageManager.PERMISSION_DENIED) {
                //判断是否全部允许
                aBoolean = false;
                break;
            }
        }


        if (fragments != null) {
            // Codes 17 and 37 belong to the contacts tab (1) and the messages tab (3).
            if (requestCode == 17) {
                dispatchPermissionResult(1, requestCode, permissions, grantResults);
            } else if (requestCode == 37) {
                dispatchPermissionResult(3, requestCode, permissions, grantResults);
            } else if (requestCode == 32) {
                // An IntHolder(0) event is posted to other subscribers before the live permission
                // outcome is handled.
                EventBus.getDefault().post(new IntHolder(0));
                if (requestCode == 32) {
                    //授权成功后进入直播界面
                    if (aBoolean) {
                        // A full grant clears the camera-denial flags and opens the live screen.
                        kv.encode("CAMERA_STR", false);
                        kv.encode("CAMERA_STR_TIME", 0);
                        startActivity(LiveActivity.createIntent(mActivity));
                    } else {
                        // With app_verify 0 every denial shows the settings prompt. Otherwise the
                        // prompt appears at most once per AppConfig.twoDaysMillis since
                        // CAMERA_STR_TIME, and inside that window only a toast is shown.
                        if (WrapperApplication.getConfigs().app_verify == 0) {
                            showSettingsDialog(getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_shooting_audio), 32);
                        } else {
                            long camera_str_time = kv.decodeLong("CAMERA_STR_TIME", 0L);
                            if (System.currentTimeMillis() - camera_str_time > AppConfig.twoDaysMillis) {
                                showSettingsDialog(getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_shooting_audio), 32);
                            } else {
                                showToast(getString(R.string.s_filming_audio_rights));
                            }
                            kv.encode("CAMERA_STR", true);
                            kv.encode("CAMERA_STR_TIME", System.currentTimeMillis());
                        }
                    }
                }
            } else if (requestCode == 33) {
                // Code 33 goes to home, and also to the video tab (6) in shop modes 2, 3 and 4,
                // where that tab exists.
                dispatchPermissionResult(0, requestCode, permissions, grantResults);
                if (WrapperApplication.getConfigs().shop_mode == 2 || WrapperApplication.getConfigs().shop_mode == 3 || WrapperApplication.getConfigs().shop_mode == 4) {
                    dispatchPermissionResult(6, requestCode, permissions, grantResults);
                }
            } else if (requestCode == 36) {
                // Code 36 goes only to the home and found tabs that are currently visible, plus
                // the video tab in shop modes 2 to 4.
                if (isTabFragmentVisible(0)) {
                    dispatchPermissionResult(0, requestCode, permissions, grantResults);
                }
                if (isTabFragmentVisible(2)) {
                    dispatchPermissionResult(2, requestCode, permissions, grantResults);
                }
                if (WrapperApplication.getConfigs().shop_mode == 2 || WrapperApplication.getConfigs().shop_mode == 3 || WrapperApplication.getConfigs().shop_mode == 4) {
                    dispatchPermissionResult(6, requestCode, permissions, grantResults);
                }
            }
        }

        // Step permission granted → start the 10-minute reading timer; denied → a settings prompt
        // explaining why steps need it.
        if (requestCode == 54) {
            //步数权限申请成功则定时读取步数
            if (aBoolean) {
                startRefreshTimer();
            } else {
                //否则弹窗，告诉用户权限的重要性
                showSettingsDialog("请设置健康运动权限,否则无法正常获取步数", 54);
            }
        }

        // This runs after the live branch above; showSettingsDialog cancels any earlier dialog1,
        // so this prompt is the one left on screen.
        if (requestCode == 32 && !aBoolean) {
            showSettingsDialog("请设置相机、麦克风权限,以正常发起直播功能", 54);
        }
    }

    /**
     * Forwards the permission result to the fragment of the given tab id, and does nothing when
     * that tab is hidden.
     */
    private void dispatchPermissionResult(int position, int requestCode, String[] permissions, int[] grantResults) {
        int tabIndex = findTabIndex(position);
        if (tabIndex > -1) {
            fragments.get(tabIndex).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The positive button opens this app's details page in system settings; cancel finishes the
     * activity only for request code 33.
     */
    private void showSettingsDialog(String s, int requestCode) {
        if (dialog1 != null) {
            dialog1.cancel();
            dialog1 = null;
        }
        dialog1 = new AlertDialog.Builder(mActivity).setMessage(s).setPositiveButton
                (getString(R.string.s_settings), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        dialog1.cancel();

                    }

                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialog1.cancel();
                        if (requestCode == 33) {
                            finish();
                        }
                    }

                })
                .create();
        // The dialog is not shown while the activity is finishing.
        if (!this.isFinishing()) {
            dialog1.show();
        }
    }

    /**
     * Restarts the token → configs chain whenever the receiver reports the network as available.
     */
    @Override
    public void onNetworkStateChanged(boolean isOpen) {
        if (isOpen) {
            //网络打开，重新请求token
            requestToken();
        }
    }

    /**
     * Login starts the message poll and checks the step permission; logout cancels the static poll
     * timer.
     */
    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        if (event.isLogin) {
            //登录成功后开始轮询新消息，并检查计步权限
            startNewMsgTimer();
            checkStepCounterPermission();
        } else {
            if (newMsgTimer != null) {
                newMsgTimer.cancel();
                newMsgTimer = null;
            }
        }
    }

    /**
     * Polls for new messages every 180000 ms (3 minutes) after an initial 3-minute delay; the
     * request is moved to the UI thread because it goes through the presenter.
     */
    private void startNewMsgTimer() {
        if (newMsgTimer == null) {
            newMsgTimer = new Timer();

            newMsgTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(MainActivity.this::requestHasNewMsg);
                }
            }, 180000L, 180000L);
        }
    }

    /**
     * Shows the ad only while it is still valid and has not been marked as media.
     */
    private void showInterstitialShown() {
        if (iad != null && iad.isValid() && !isMediaOn) {
            iad.show();
        }
    }

    /**
     * Counts the shown ad and stamps its time, as onVideoStart does, then shows it.
     */
    @Override
    public void onRenderSuccess() {
        logAdEvent("onZjAdShow:");
        int this_ad_plaque = kv.decodeInt("this_ad_plaque") + 1;
        kv.encode("this_ad_plaque", this_ad_plaque);
        kv.encode("this_ad_plaque_last_open_time", System.currentTimeMillis());
        logAdEvent("onRenderSuccess");
        showInterstitialShown();
    }

    @Override
    public void onRenderFail() {
        logAdEvent("onRenderFail");
    }

    /**
     * States 1 and 2 add the group to the local database if it is missing and refresh its member
     * avatars; state 8 carries scanned QR data.
     */
    @Subscribe
    public void onImGroupEvent(ImGroupEvent imGroupEvent) {
        switch (imGroupEvent.imGroup_state) {
            case 2:
            case 1: {
                if (!ChatDbManager.hasGroup(imGroupEvent.groupID)) {
                    GroupInfoVo groupInfoVo = new GroupInfoVo();
                    groupInfoVo.groupId = imGroupEvent.groupID;
                    groupInfoVo.groupName = imGroupEvent.groupName;
                    ChatDbManager.saveGroupInfo(groupInfoVo);
                }
                syncGroupMembers(imGroupEvent.groupID);
                break;
            }

            case 8: {//扫码使用
                handleScanResult(imGroupEvent.qr_data);
                break;
            }
        }
    }

    /**
     * Reuses the failure layout with custom texts, hides two of its views and closes from the
     * confirm button.
     */
    private void showNoPermissionDialog() {
        new BaseBottomDialog(mActivity){

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_prompt_title, MainActivity.this.getString(R.string.s_no_permission));
                holder.setText(R.id.tv_prompt_name, MainActivity.this.getString(R.string.s_broadcast));

                holder.setGone(R.id.tv_forget_passwords);
                holder.setGone(R.id.view_failure);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.tv_determine) {
                            dismiss();
                        }
                    }
                }, R.id.tv_determine);

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_failure;
            }
        }.show();
    }

    /**
     * 请求更新用户状态
     */
    private void refreshUserInfo(boolean needDialog) {
        // Silent refresh for logged-in users; the response, typed as UserInfoIdVo, only updates
        // auth_status.
        if (WrapperApplication.hasMemberInfo()) {
            if (presenter != null) {
                presenter.setNeedDialog(needDialog);
                presenter.postData("api/user/get_user_info", new RequestParams().getParams(), new BaseParams().getParams(), UserInfoIdVo.class);
            }
        }
    }

    /**
     * Every resume checks for a pending call invite, including one stored by onNewIntent.
     */
    @Override
    public void onResume() {
        super.onResume();
        processCallInvite();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returning to this screen refreshes the found and messages tabs; home gets code 36 only once
     * per is_location flag, which is then cleared, and code 33 when home mode 3 shows it.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (fragments != null && fragments.size() != 0) {
            dispatchActivityResult(2, 36);
            dispatchActivityResult(3, 1);
            if (kv.decodeBool("is_location", false)) {
                dispatchActivityResult(0, 36);
                kv.encode("is_location", false);
            }
            if (WrapperApplication.getConfigs().app_home_mode == 3 && isTabFragmentVisible(0)) {
                dispatchActivityResult(0, 33);
            }
        }
        // No running step timer, for example after an earlier denial, so the permission is checked
        // again.
        if (timer == null) {
            checkStepCounterPermission();
        }
    }

    @Override
    public void onDestroy() {
        // Home receives code 22 before any teardown; timers are then stopped and the sensor
        // listener and network receiver unregistered.
        dispatchActivityResult(0, 22);
        if (newMsgTimer != null) {
            newMsgTimer.cancel();
            newMsgTimer = null;
        }
        if (sensorManager != null && stepListener != null) {
            sensorManager.unregisterListener(stepListener);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * 处理挂起的音视频通话邀请
     */
    private void processCallInvite() {
        // Stops any ringing first, so the ringtone ends whether or not an invite follows.
        MediaPlayer player = CallRingPlayer.mediaPlayer;
        if (player != null) {
            player.stop();
            CallRingPlayer.mediaPlayer = null;
        }
        // The invite from onNewIntent wins over the static one; the current call is stopped before
        // the stored invite is processed, and both models are cleared afterwards so it runs once.
        if (pendingCallModel != null) {
            TRTCAVCallImpl.sharedInstance(WrapperApplication.getAppContext()).stopCall();
            // The signaling info only carries the model's fields into processInvite.
            V2TIMSignalingInfo info = new V2TIMSignalingInfo();
            info.setInviteID(pendingCallModel.callId);
            info.setInviteeList(pendingCallModel.invitedList);
            info.setGroupID(pendingCallModel.groupId);
            info.setInviter(pendingCallModel.sender);
            info.setData(pendingCallModel.data);
            TRTCAVCallImpl.sharedInstance(WrapperApplication.getAppContext())
                    .processInvite(info.getInviteID(), info.getInviter(), info.getGroupID(), info.getInviteeList(), info.getData());
            pendingCallModel = null;
            sCurrentCallModel = null;
        } else if (sCurrentCallModel != null) {
            TRTCAVCallImpl.sharedInstance(WrapperApplication.getAppContext()).stopCall();
            V2TIMSignalingInfo info = new V2TIMSignalingInfo();
            info.setInviteID(sCurrentCallModel.callId);
            info.setInviteeList(sCurrentCallModel.invitedList);
            info.setGroupID(sCurrentCallModel.groupId);
            info.setInviter(sCurrentCallModel.sender);
            info.setData(sCurrentCallModel.data);
            TRTCAVCallImpl.sharedInstance(WrapperApplication.getAppContext())
                    .processInvite(info.getInviteID(), info.getInviter(), info.getGroupID(), info.getInviteeList(), info.getData());
            pendingCallModel = null;
            sCurrentCallModel = null;
        } else {
            // With no stored model, the call manager looks up pending invites itself.
            AVCallManager.getInstance().processInviteV2();
        }
    }

    /**
     * A call event runs the same invite handling as onResume.
     */
    @Subscribe
    public void onCallEvent(CallEvent event) {
        processCallInvite();
    }

    /**
     * 被踢后出现提示框的dialog
     */
    private void showBeingKickedDialog() {
        // The kicked dialog cannot be dismissed by outside taps or back: cancel finishes this
        // screen, and confirm opens login with request code 8, whose result closes the dialog.
        if (kickedDialog == null) {
            kickedDialog = new BaseBottomDialog(mActivity) {
                @Override
                public void help(ViewHolder holder) {
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = v.getId();
                            if (id == R.id.tv_cancel) {
                                MainActivity.this.finish();
                                dismiss();
                            } else if (id == R.id.tv_determine) {
                                MainActivity.this.startActivityForResult(LoginActivity.createClearTaskIntent(mActivity), 8);
                            }
                        }
                    }, R.id.tv_cancel, R.id.tv_determine);
                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    setDialogParams(dialog, AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_being_kicked;
                }
            };
        }
        kickedDialog.show();
    }

    /**
     * Another screen can ask for the step permission check through this event.
     */
    @Subscribe
    public void onStepEvent(ReservedModelH event) {
        checkStepCounterPermission();
    }


    @Subscribe
    public void onImEvent(ImEvent imEvent) {
        switch (imEvent.im_State) {
            // State 11 sets the unread badge on the tab whose id is 3 and on the launcher icon.
            case 11:
                for (int i = 0; i < mTabBar.getCount(); i++) {
                    if (mTabBar.getTab(i).getTabId() == 3) {
                        mTabBar.getTab(i).setMessage(imEvent.unreadNumber);
                        BadgeHelper.setBadgeCount(mActivity, imEvent.unreadNumber, 0);
                    }
                }
                break;
            // State 3 (kicked or banned) logs out and restarts with the kicked dialog.
            case 3:
                //账号被踢或者被封禁
                logoutAndRestart();
                break;
            case 6:
                //通讯录红点
                if (configs.shop_mode == 0) {
                    // In shop mode 0 the new-friend count goes on bar position 1, which is the
                    // contacts tab in that layout.
                    int new_friend_number = WrapperApplication.getMmkv().decodeInt("new_friend_number", 0);
                    mTabBar.getTab(1).setMessage(new_friend_number);
                }
                break;
            // State 16 refreshes one group's avatars; 26 rebuilds the whole friend table.
            case 16:
                syncGroupMembers(imEvent.groupId);
                break;
            case 26:
                //同步好友列表
                syncFriendList();
                break;
        }
    }

    /**
     * Clears member info, posts a logout event (onMemberEvent stops the message poll), blanks the
     * IM signature and restarts this activity with type 3 on a cleared task.
     */
    private void logoutAndRestart() {
        WrapperApplication.setMemberInfo(null);
        EventBus.getDefault().post(new LoginSuccessEvent(false));
        ConfigCache.putStoredValue("im_user_sig", "");
        startActivity(getStartIntentWithType(mActivity, 3));
    }

    /**
     * The event's size field is used as a bar position.
     */
    @Subscribe
    public void onTabEvent(SizeHolder event) {
        selectTab(event.size, 0);
    }


    /**
     * Turns scanned text into an action. Payloads containing "type=2" are RSA-decrypted from
     * rsaDataPrefix onward with the private key; others are parsed as JSON directly. Any failure
     * falls back to opening https links in the web view.
     */
    private void handleScanResult(String qr_data) {
        try {
            if (qr_data.contains("type=2")) {
                //加密的二维码，先解密
                String rsa = qr_data.substring(qr_data.indexOf(rsaDataPrefix) + rsaDataPrefix.length());
                String content = RsaUtils.decrypt(rsa, RsaUtils.parsePrivateKey(RsaUtils.privateKey));
                qrVo = new Gson().fromJson(content, QrVo.class);
            } else {
                qrVo = new Gson().fromJson(qr_data, QrVo.class);
            }
            // A null parse result does nothing; otherwise the payload type chooses the action.
            if (qrVo != null) {
                switch (qrVo.type) {
                    case "1"://添加好友
                        // Friend codes only work within the same app label; a code with another
                        // label shows a toast.
                        if (qrVo.app_label.equals(configs.app_label)) {
                            openFriendChat(qrVo.chat_id);
                        } else {
                            showToast(getString(R.string.s_user_added_has));
                        }
                        break;
                    // Group codes go straight to the group-join screen with the whole payload.
                    case "2":   //扫码加群
                        startActivity(QrGroupScanningCodeActivity.newIntent(mActivity, qrVo));
                        break;
                    // Types 3 and 4 ask the server whether the matching QR function is on; the
                    // response branch in showContentView opens the screen with the stored qrVo.
                    case "3":
                    case "4":
                        //收款码，请求接口判断是否开启
                        requestQrCodeState();
                        break;
                    default:
                        showToast(getString(R.string.s_invalid_qr_code));
                        break;
                }
            }
        } catch (Exception e) {
            //不是可解析的二维码，网址则打开网页
            if (qr_data.startsWith("https://")) {
                // Reached when decryption or parsing throws; only https text opens as a web page,
                // and anything else shows "not supported".
                WebParameterVo webVo = new WebParameterVo();
                webVo.title = "";
                webVo.loadUrl = qr_data;
                startActivity(WebViewActivity.createIntent(mActivity, webVo, 3));
            } else {
                showToast(getString(R.string.s_not_supported_yet));
            }
        }
    }

    /**
     * Type 3 checks the money QR state; type 4 sends the payload's qianbao_id. Both show a
     * progress dialog.
     */
    private void requestQrCodeState() {
        switch (qrVo.type) {
            case "3":
                presenter.setNeedDialog(true);
                presenter.postData("api/user_money/get_qrcode_state.html", new RequestParams().getParams(), null, QrCodeStatusVo.class);
                break;
            case "4":
                presenter.setNeedDialog(true);
                presenter.postData("api/v196.blockchain_transfer_accounts/get_qrcode_state.html", new RequestParams().getParams(), new BaseParams().put("qianbao_id", qrVo.qianbao_id).getParams(), QrCodeStatusVo.class);
                break;
            default:
                break;
        }
    }

    /**
     * Number 1 is ignored because this activity posts it itself after a confirmed switch, so the
     * dialog cannot reopen in a loop; other numbers offer a switch on the home tab.
     */
    @Subscribe
    public void onSelectCityEvent(LabelledHolder labelledHolder) {
        switch (labelledHolder.number) {
            case 1:
                break;
            default:
                showSwitchCityDialog(findTabIndex(0), labelledHolder.title, labelledHolder.subtitle);
                break;
        }
    }

    private void showSwitchCityDialog(int tabIndex, String cityName, String cityCode) {
        // Nothing happens without both a city name and a code.
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityCode)) return;
        // The current positioning city is read before the dialog, so confirm can save it as the
        // previous address.
        String positioning_city = kv.decodeString("positioning_city");
        String positioning_city_code = kv.decodeString("positioning_city_code");
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_positioning_txt, MainActivity.this.getString(R.string.s_switch_city) + "\"" + cityName + "\"");
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        // Cancel still records the new city as the positioning city and refreshes
                        // home with code 20.
                        if (id == R.id.tv_cancel) {
                            kv.encode("positioning_city", cityName);
                            kv.encode("positioning_city_code", cityCode);
                            fragments.get(tabIndex).onActivityResult(0, 20, null);
                            dismiss();
                        } else if (id == R.id.tv_confirm) {
                            // Confirm also stores the old positioning city as this_address, clears
                            // the selected address and posts LabelledHolder(1) for other
                            // subscribers.
                            kv.encode("positioning_city", cityName);
                            kv.encode("positioning_city_code", cityCode);

                            kv.encode("this_address_name", positioning_city);
                            kv.encode("this_address_code", positioning_city_code);

                            kv.encode("selected_address_name", "");
                            kv.encode("selected_address_code", "");

                            fragments.get(tabIndex).onActivityResult(0, 20, null);
                            EventBus.getDefault().post(new LabelledHolder(1));

                            dismiss();
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_confirm);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_show_positioning;
            }
        }.show();
    }

    /**
     * 已是好友则进入聊天，否则进入添加好友
     */
    public void openFriendChat(String imUserId) {
        // Fetches the whole friend list and scans it for the id; a match opens a one-to-one chat,
        // and no match opens the add-friend screen.
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfoList) {
                for (V2TIMFriendInfo friendInfo : v2TIMFriendInfoList) {
                    V2TIMUserInfo userProfile = friendInfo.getUserProfile();
                    if (friendInfo.getUserID().equals(imUserId)) {
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(1);
                        chatInfo.setId(friendInfo.getUserID());
                        chatInfo.setChatName(userProfile.getNickName());
                        startActivity(ChatActivity.createTypedIntent(mActivity, chatInfo, 1));
                        return;
                    }
                }
                startActivity(AddFriendActivity.newIntent(mActivity, 0, imUserId));
            }

            @Override
            public void onError(int code, String desc) {
                String message = "getFriendList setSelfInfo err code = " + code + ", desc = " + desc;
            }
        });
    }

    /**
     * Saves up to nine member face URLs per group for the group avatar; for example, 12 members
     * store the first 9 and 4 members store all 4. Exceptions from the call are swallowed.
     */
    private void syncGroupMembers(String groupId) {
        try {
            WrapperApplication.getImManager();
            V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0L, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                @Override
                public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                    List<V2TIMGroupMemberFullInfo> members = v2TIMGroupMemberInfoResult.getMemberInfoList();
                    List<String> imUserIds = new ArrayList<>();
                    // 最多保存9个成员头像
                    int size = members.size() <= 9 ? members.size() : 9;
                    for (int i = 0; i < size; i++) {
                        imUserIds.add(members.get(i).getFaceUrl());
                    }
                    ChatDbManager.saveImIds(groupId, imUserIds);
                }

                @Override
                public void onError(int i, String s) {
                    String message = "获取群成员失败" + i + s;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Saves every joined group first, then starts one member fetch per group.
     */
    private void syncJoinedGroups() {
        WrapperApplication.getImManager();
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                String message = "获取群组成功" + v2TIMGroupInfos.size();
                List<GroupInfoVo> groupInfoVos = new ArrayList<>();
                for (int i = 0; i < v2TIMGroupInfos.size(); i++) {
                    GroupInfoVo groupInfoVo = new GroupInfoVo();
                    groupInfoVo.groupId = v2TIMGroupInfos.get(i).getGroupID();
                    groupInfoVo.groupName = v2TIMGroupInfos.get(i).getGroupName();
                    groupInfoVos.add(groupInfoVo);

                    ChatDbManager.saveGroupInfo(groupInfoVo);
                }

                for (int i = 0; i < groupInfoVos.size(); i++) {
                    syncGroupMembers(groupInfoVos.get(i).groupId);
                }
            }

            @Override
            public void onError(int i, String s) {
                String message = "获取群组失败" + i + s;
            }
        });
    }

    /**
     * 进入群聊
     *
     * @param groupId
     */
    private void openGroupChat(String groupId) {
        // Looks up one group and opens its chat before the local insert; the group is added to the
        // database only if it is missing, then its avatars are refreshed. An empty result does
        // nothing.
        List<String> groupIdList = new ArrayList<>();
        groupIdList.add(groupId);
        WrapperApplication.getImManager();
        V2TIMManager.getGroupManager().getGroupsInfo(groupIdList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {

                if (v2TIMGroupInfoResults.size() != 0) {
                    V2TIMGroupInfo info = v2TIMGroupInfoResults.get(0).getGroupInfo();
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(2);//群聊类型
                    chatInfo.setChatName(info.getGroupName());
                    chatInfo.setId(groupId);
                    startActivity(ChatActivity.createTypedIntent(mActivity, chatInfo, 0));
                    //数据库没有该群则插入
                    if (!ChatDbManager.hasGroup(groupId)) {
                        GroupInfoVo groupInfoVo = new GroupInfoVo();
                        groupInfoVo.groupId = info.getGroupID();
                        groupInfoVo.groupName = info.getGroupName();
                        ChatDbManager.saveGroupInfo(groupInfoVo);
                    }
                    syncGroupMembers(groupId);
                }
            }

            @Override
            public void onError(int i, String s) {
                String message = "获取群资料失败" + i + s;
            }
        });
    }

    /**
     * Unread-notice request for the social circle; the response stores the count and time in kv.
     */
    private void requestNotReadyNotice() {
        presenter.postData("api/social_circle/get_not_ready_notice_info.html", new RequestParams().getParams(), new BaseParams().getParams(), NoticeVoV2.class);
    }

    /**
     * Silent poll called by the message timer; skipped while presenter is null.
     */
    public void requestHasNewMsg() {
        if (this.presenter != null) {
            this.presenter.setNeedDialog(false);
            this.presenter.postData("api/message/get_has_new_msg.html", new RequestParams().getParams(), null, BaseVo.class);
        }
    }

    /**
     * False when there is no active network; otherwise it reports whether that network is
     * available.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            return activeNetworkInfo.isAvailable();
        }
        return false;
    }

    @Subscribe
    public void onBackgroundEvent(BackgroundEvent event) {
        // Background notices are sent only when AppConfig.zeroStringB equals "1".
        if (AppConfig.zeroStringB.equals("1")) {
            showBackgroundNotification();
        }
    }

    /**
     * 切到后台时发出提醒通知
     */
    public void showBackgroundNotification() {
        // Shows a toast, then a notification that reopens this activity. The channel must exist
        // before notify on API 26+, so it is created first.
        ToastUtil.toastShortMessage(getString(R.string.s_interfaces_may));
        notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel(false);
        Notification.Builder builder;
        // On API 26+ the notice is removed after 60000 ms. Older versions set sound and vibration
        // on the notification itself, since channels do not exist there.
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(mActivity, COMMON_MSG_CHANNEL_ID);
            builder.setTimeoutAfter(60000L);
        } else {
            builder = new Notification.Builder(mActivity);
        }
        builder.setOnlyAlertOnce(true);
        builder.setTicker(getString(R.string.app_name)).setWhen(System.currentTimeMillis());
        builder.setContentTitle(getString(R.string.s_use_with_caution));
        builder.setContentText(getString(R.string.s_switched_back));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        Intent intent = new Intent(mActivity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code comes from uptime, so each notice gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching one.
        builder.setContentIntent(PendingIntent.getActivity(mActivity, (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT));
        Notification notification = builder.build();
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        if (Build.VERSION.SDK_INT < 26) {
            notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notification.vibrate = new long[]{0L, 1000L, 1000L, 1000L, 1000L};
        }
        // Tag CALL_MSG_CHANNEL_ID with id 521 means a later notice replaces the earlier one
        // instead of stacking.
        notificationManager.notify(CALL_MSG_CHANNEL_ID, CALL_MSG_NOTIFY_ID, notification);
    }

    /**
     * Needs notificationManager to be set first and does nothing otherwise. Call channels get
     * ringtone sound and a vibration pattern; both kinds vibrate, light up red and use high
     * importance.
     */
    private void createNotificationChannel(boolean isCall) {
        if (notificationManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel;
            if (isCall) {
                channel = new NotificationChannel(CALL_MSG_CHANNEL_ID, "音视频邀请消息通知", NotificationManager.IMPORTANCE_HIGH);
                channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), null);
                channel.setDescription("当程序处于后台时新的来电消息会通过通知栏提醒用户");
                channel.setVibrationPattern(new long[]{0L, 1000L, 1000L, 1000L, 1000L});
            } else {
                channel = new NotificationChannel(COMMON_MSG_CHANNEL_ID, "新普通消息通知", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("当程序处于后台时新消息会通过通知栏提醒用户");
            }
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private int getDefaultTabIndex() {
        // A non-zero initialPosition is looked up as a tab id. For example, position 3 with
        // visible ids [0,1,2,3,4] returns 3.
        if (initialPosition != 0) {
            for (int i = 0; i < tabVos.size(); i++) {
                if (tabVos.get(i).id == initialPosition) {
                    return i;
                }
            }
        }
        // Without a match: mode 1 returns 0 when the first tab is news (3) and the last index
        // otherwise; mode 0 does the same for home (0); other modes return 0.
        int shopMode = WrapperApplication.getConfigs().shop_mode;
        if (shopMode == 1) {
            return tabVos.get(0).id == 3 ? 0 : tabVos.size() - 1;
        } else if (shopMode == 0) {
            return tabVos.get(0).id == 0 ? 0 : tabVos.size() - 1;
        }
        return 0;
    }


    /**
     * First step of the mode 4 publish chain, sending the user id; the response decides between
     * the disable dialog and the daily-limit check.
     */
    private void requestDisableSocialCircleState() {
        presenter.postData("api/social_circle/get_disable_social_circle_state.html", new RequestParams().getParams(), new BaseParams().putUserId().getParams(), DisableVo.class);
    }


    /**
     * Bottom sheet with four publish options: post and video open the posting screen with the
     * given compression setting, while news and live first ask the server.
     */
    private void showReleaseTypeDialog(String videoCompression) {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_issued_by:
                                startActivity(ReleaseSocialCircleActivity.createIntent(mActivity, videoCompression, 1, true));
                                break;
                            case R.id.tv_release_information:
                                presenter.setNeedDialog(true);
                                presenter.postData("api/v181.news/get_submit_news_config.html", new RequestParams().getParams(), new BaseParams().getParams(), NewsConfigVo.class);
                                break;
                            case R.id.tv_release_live:
                                presenter.setNeedDialog(true);
                                presenter.postData("api/user/get_user_info.html", new RequestParams().getParams(), new BaseParams().putUserId().getParams(), UserInfoVo.class);
                                break;
                            case R.id.tv_released_video:
                                startActivity(ReleaseSocialCircleActivity.createIntent(mActivity, videoCompression, 2, true));
                                break;
                            default:
                                break;
                        }
                        // Every click, including cancel, closes the sheet.
                        dismiss();
                    }
                }, R.id.tv_release_information, R.id.tv_release_live, R.id.tv_issued_by, R.id.tv_released_video, R.id.tv_cancel);

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, -1, -2, Gravity.BOTTOM);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_release_type;
            }
        }.show();
    }

    /**
     * Verification prompt: retry routes by auth_status to the verification form, the
     * submitted-data view, a form opened for result 21 without a transition, or an in-progress
     * toast.
     */
    private void showPasswordErrorDialog(String message) {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_payment_password_error, message);
                holder.setText(R.id.tv_forget_passwords, MainActivity.this.getString(R.string.s_cancel));
                holder.setText(R.id.tv_retry, MainActivity.this.getString(R.string.s_go_to_certification));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.tv_forget_passwords) {
                            dismiss();
                        } else if (id == R.id.tv_retry) {
                            int auth_status = WrapperApplication.getUserInfo().auth_status;
                            if (auth_status == 0) {
                                MainActivity.this.startActivity(RealActivity.createIntentForStatus(mActivity, auth_status));
                            } else if (auth_status == 1) {
                                MainActivity.this.startActivity(RealShowDataActivity.newIntent(mActivity));
                            } else if (auth_status == 2 || auth_status == 3) {
                                MainActivity.this.startActivityForResult(RealActivity.createIntentForStatus(mActivity, auth_status), 21);
                                mActivity.overridePendingTransition(0, 0);
                            } else if (auth_status == 4) {
                                MainActivity.this.showToast(MainActivity.this.getString(R.string.s_verification_progress));
                            }
                            dismiss();
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(290), Gravity.CENTER);
            }
        }.show();
    }

    private void showOptionalUpdateDialog(ConfigsVo configs) {
        // Snooze data stored when the dialog's cancel button was last pressed.
        long time_out = WrapperApplication.getMmkv().decodeLong("time_out");
        int version_number = WrapperApplication.getMmkv().decodeInt("version_number");

        // 同一版本在稍后提醒时间内不再弹出
        if (configs.android_app_version == version_number && time_out != 0L && System.currentTimeMillis() < time_out) {
            // The same version is not shown again until the snooze time has passed; a new version
            // number shows at once.
            return;
        }
        // Shared with the mandatory dialog and built only once, so later calls show the first
        // instance with the configs it captured.
        if (updateDialog == null) {
            updateDialog = new BaseBottomDialog(mActivity) {
                @Override
                public void help(ViewHolder holder) {
                    TextView tv_cancel = (TextView) holder.findView(R.id.tv_cancel);
                    // Cancel is greyed out for mandatory updates and only closes the dialog when
                    // is_mandatory is 0.
                    if (configs.is_mandatory > 0) {
                        tv_cancel.setTextColor(UiUtils.getColor(R.color.textLesser));
                    }
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = v.getId();
                            if (id == R.id.tv_cancel) {
                                if (configs.is_mandatory == 0) {
                                    // Snoozes this version for 3600000 ms (one hour).
                                    long time_out = System.currentTimeMillis() + (60 * 60 * 1000);
                                    WrapperApplication.getMmkv().encode("time_out", time_out);
                                    WrapperApplication.getMmkv().encode("version_number", configs.android_app_version);
                                    dismiss();
                                }
                            } else if (id == R.id.tv_confirm) {
                                String android_app_download_url = configs.android_app_download_url;

                                // Confirm opens the download URL in an external viewer and leaves
                                // the dialog open.
                                Uri uri = Uri.parse(android_app_download_url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                MainActivity.this.startActivity(intent);
                            }
                        }
                    }, R.id.tv_cancel, R.id.tv_confirm);

                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    setDialogParams(dialog, AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_version_update;
                }
            };
        }
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    /**
     * Mandatory update: cancel is hidden, outside taps and back are disabled, and confirm opens
     * the download URL while the dialog stays up.
     */
    private void showMandatoryUpdateDialog(ConfigsVo configs) {
        if (updateDialog == null) {
            updateDialog = new BaseBottomDialog(mActivity) {
                @Override
                public void help(ViewHolder holder) {
                    TextView tv_vision_content = (TextView) holder.findView(R.id.tv_up_title);
                    tv_vision_content.setText(MainActivity.this.getString(R.string.s_prompt));
                    TextView tv_version_msg = (TextView) holder.findView(R.id.tv_up_text);
                    tv_version_msg.setText(MainActivity.this.getString(R.string.s_latest_version_news));
                    TextView tv_cancel = (TextView) holder.findView(R.id.tv_cancel);
                    tv_cancel.setTextColor(UiUtils.getColor(R.color.textLesser));
                    tv_cancel.setVisibility(View.GONE);

                    TextView tv_i_know = (TextView) holder.findView(R.id.tv_confirm);
                    tv_i_know.setText(MainActivity.this.getString(R.string.s_i_know));
                    tv_i_know.setBackground(null);
                    holder.setOnClickListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.tv_confirm) {
                                String android_app_download_url = configs.android_app_download_url;

                                Uri uri = Uri.parse(android_app_download_url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                MainActivity.this.startActivity(intent);
                            }
                        }
                    }, R.id.tv_cancel, R.id.tv_confirm);

                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    setDialogParams(dialog, AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                }

                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_version_update;
                }
            };
        }
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    /**
     * Stores an invite from outside this activity; the next onResume or CallEvent processes it
     * unless an invite from onNewIntent is pending.
     */
    public static void setCurrentCallModel(CallModel callModel) {
        sCurrentCallModel = callModel;
    }

}
