/*
 * Boots the app and acts as a process-wide static store for session data, configuration and the
 * instant-messaging client. onCreate sets appContext, reads manifest meta-data into AppConfig and
 * AppState, configures networking and starts activity tracking; crash, push, live and face SDKs
 * start only once the stored agreement flag is true. Static getters fill their fields from
 * ConfigCache on first use, and the matching setters write both the field and ConfigCache, so the
 * two stay in step only when changes go through the setters. initImSdk and initAdSdks are not
 * called from onCreate. When IM is enabled, initImSdk wires connection, friend and conversation
 * listeners that keep counters in MMKV and post ImEvent codes on EventBus, and registers
 * ForegroundTracker, which attaches message notification and badge updates only while the app is
 * in the background.
 */
package com.example.chaoyun;

import org.greenrobot.eventbus.EventBus;

import app.valrabex.core.AppState;
import app.valrabex.core.EnhanceConfigHolder;
import app.valrabex.core.ManagerConfig;
import app.network.endpoints.AdSdkInitHelper;
import app.network.endpoints.ApiEndpoints;
import app.network.endpoints.AppConfig;
import app.network.endpoints.MessageNotifier;
import app.network.endpoints.SdkInitializer;
import app.util2.ConfigCache;
import app.cytetra.CrashHandler;
import app.data.db.ChatDbManager;
import app.common.core.event.live.LianMaiHolder;
import app.push.config.PushInit;
import widget.style.ThemeColors;
import widget.style.ValueStore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.alibaba.fastjson.JSON;
import com.alipay.face.api.ZIMFacade;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.greendaos.entity.MessageVo;
import com.example.chaoyun.module.greendaos.entity.NewFriendVo;
import com.example.chaoyun.module.im.vo.LianMaiVo;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.thirdpush.HUAWEIHmsMessageService;
import com.example.chaoyun.videoplayer.vo.SYUserInfoVo;
import com.google.gson.Gson;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.TuikitAppConfig;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.ImEvent;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.vo.DeleteChatRecordVo;
import com.tencent.qcloud.tim.uikit.modules.vo.RedEnvelopeVo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every field below is static and shared by the whole process. onCreate assigns instance and
 * appContext, so any static helper that touches appContext must run after onCreate has started.
 */
public class WrapperApplication extends Application {
    public static WrapperApplication instance;
    public static Application appContext;

    /**
     * Filled on the first getImManager() call from the SDK's own singleton and reused afterwards.
     */
    public static V2TIMManager imManager;

    public static RedEnvelopeVo redEnvelope;

    public static MMKV mmkv;

    public static UserInfoVo userInfo;

    public static MemberVo memberInfo;

    public static ConfigsVo configs;

    public static EnhanceConfigVo enhanceConfig;

    public static SYUserInfoVo syUserInfo;

    public static final String x5Tag = "tx5";

    /**
     * Filled and emptied by the callbacks from registerActivityTracker: an activity is added when
     * created and removed when destroyed, so the list holds them in creation order.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static String deviceToken;

    /**
     * The first call loads the value from ConfigCache and later calls return the field. If
     * ConfigCache gives null, the field stays null and the next call asks ConfigCache again.
     */
    public static RedEnvelopeVo getRedEnvelope() {
        if(redEnvelope == null){
            redEnvelope = ConfigCache.getRedEnvelope();
        }
        return redEnvelope;
    }


    /**
     * Returns the field as it is and never initializes it, unlike getDefaultMmkv(). It stays null
     * until getDefaultMmkv() or other code assigns mmkv, and the IM listeners and
     * ForegroundTracker call methods on its result directly.
     */
    public static MMKV getMmkv() {
        return mmkv;
    }

    public static Application getApp() {
        return appContext;
    }

    /**
     * Unlike the other getters, this one never returns null. On a cache miss it stores an empty
     * ConfigsVo in the field, so ConfigCache is not asked again until setConfigs replaces the
     * value.
     */
    public static ConfigsVo getConfigs() {
        if(configs == null){
            configs = ConfigCache.getConfigsVo();
        }
        if(configs == null){
            configs = new ConfigsVo();
        }
        return configs;
    }

    public static EnhanceConfigVo getEnhanceConfig() {
        if(enhanceConfig == null){
            enhanceConfig = ConfigCache.getEnhanceConfig();
        }
        return enhanceConfig;
    }

    public static MemberVo getMemberInfo() {
        if(memberInfo == null){
            memberInfo = ConfigCache.getMemberVo();
        }
        return memberInfo;
    }

    public static Application getAppContext(){
        return appContext;
    }

    /**
     * Goes to ConfigCache on every call and keeps no field.
     */
    @Deprecated
    public static MessageVo getMessageVo(){
        return ConfigCache.getMessageVo();
    }

    /**
     * If defaultMMKV() throws, for instance because MMKV was never initialized, it initializes
     * MMKV with appContext and tries once more; a second failure propagates. It is the only
     * accessor here that starts MMKV on demand.
     */
    public static MMKV getDefaultMmkv() {
        if(mmkv == null){
            try {
                mmkv = MMKV.defaultMMKV();

            }catch (Exception e){
                MMKV.initialize(appContext);
                mmkv = MMKV.defaultMMKV();
            }
        }
        return mmkv;
    }

    public static SYUserInfoVo getSyUserInfo(){
        if(syUserInfo == null){
            syUserInfo = ConfigCache.getVideoUserInfo();
        }
        return syUserInfo;
    }


    /**
     * Reads the token from MMKV under the key deviceToken, not from the deviceToken field. It goes
     * through getMmkv(), so mmkv must already be set.
     */
    public static String getDeviceToken(){
        return getMmkv().decodeString("deviceToken");
    }

    public static UserInfoVo getUserInfo(){
        if(userInfo == null){
            userInfo = ConfigCache.getUserInfo();
        }
        return userInfo;
    }

    public static WrapperApplication getInstance(){
        return instance;
    }

    public static V2TIMManager getImManager() {
        if(imManager == null){
            imManager = V2TIMManager.getInstance();
        }
        return imManager;
    }



    /**
     * 初始化MMKV
     */
    public static void initMmkv() {
        // Has the same effect as initMmkvDefault(); both need appContext to be set already.
        MMKV.initialize(getAppContext());
    }

    /**
     * In the main process the push init runs on a new background thread so it does not hold up
     * onCreate. In any other process it runs on the calling thread.
     */
    private void initUmengAsync() {
        if (UMUtils.isMainProgress(this)) {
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
    private void initTuikitLive() {
        try {
            // Reflection lets startup go on whether or not this class is packaged. A missing class
            // or method, or an exception thrown inside init, is only logged.
            Class<?> clazz = Class.forName("com.tencent.qcloud.tim.demo.scenes.SceneManager");
            Method initMethod = clazz.getMethod("init", WrapperApplication.class,
                    String.class, String.class);
            String liveAppId = "";
            String liveAppSecret = "";
            // init is static, hence the null receiver. The lookup above expects a
            // WrapperApplication parameter, which works because appContext is this instance by the
            // time onCreate calls this method.
            initMethod.invoke(null, appContext, liveAppId, liveAppSecret);
        } catch (ClassNotFoundException | NoSuchMethodException |
                IllegalAccessException | InvocationTargetException e) {
            TUIKitLog.e("TAG", "initTUIKitLive error: " + e.getMessage());
        }

    }


    /**
     * Installs a global ViewPump interceptor. Views inflated through a ViewPump-wrapped context
     * get the default font from the assets path unless they name another font through the fontPath
     * attribute.
     */
    public static void initFonts()
    {
        ViewPump.init(//全局修改字体
                ViewPump.builder().addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/PINGFANG_MEDIUM.TTF")
                        .setFontAttrId(R.attr.fontPath).build()))
                        .build());
    }


    // 按配置的广告平台初始化对应的广告 SDK
    public void initAdSdks(){
        // Reads the static configs field directly rather than through getConfigs(), so configs
        // must already be loaded or set before this is called.
        List<ConfigsVo.AdconfigExtDTO> adconfigExt = configs.adconfig_ext;
        // A non-empty adconfig_ext list takes precedence, and each entry initializes its own SDK.
        // The top-level out_ad_platform and ad_media_id are used only when the list is null or
        // empty. Example: entries with platforms 1 and 4 start both GDTAdSdk and SdkInitializer,
        // and an entry with platform 2 or any other value is skipped.
        if(adconfigExt != null && adconfigExt.size() != 0){
            for(int i = 0; i < configs.adconfig_ext.size(); i++){
                ConfigsVo.AdconfigExtDTO dto = configs.adconfig_ext.get(i);
                int platform = dto.out_ad_platform;
                if(platform == 1){
                    GDTAdSdk.init(appContext, dto.ad_media_id);
                }else if(platform == 3){
                    AdSdkInitHelper.init(appContext, dto.ad_media_id);
                }else if(platform == 4){
                    SdkInitializer.init(appContext, dto.ad_media_id);
                }
            }
        }else{
            ConfigsVo configsVo = configs;
            int platform = configsVo.out_ad_platform;
            if(platform == 1){
                GDTAdSdk.init(appContext, configsVo.ad_media_id);
            }else if(platform == 3){
                AdSdkInitHelper.init(appContext, configsVo.ad_media_id);
            }else if(platform == 4){
                SdkInitializer.init(appContext, configsVo.ad_media_id);
            }
        }
    }


    public void initImSdk(){
        // getConfigs() never returns null, so with nothing cached a default ConfigsVo is used, and
        // IM stays off unless im_open_status is 1.
        ConfigsVo configsVo = getConfigs();


        if(configsVo.im_open_status == 1){

            // TUIKit is initialized with fresh default sub-configs before the V2TIM SDK is
            // initialized with a separate config object. Both use the same im_sdkappid.
            TUIKitConfigs configs = TUIKit.getConfigs();
            configs.setSdkConfig(new V2TIMSDKConfig());
            configs.setCustomFaceConfig(new CustomFaceConfig());
            configs.setGeneralConfig(new GeneralConfig());
            TUIKit.init(getAppContext(), configsVo.im_sdkappid, configs);
            V2TIMSDKConfig config = new V2TIMSDKConfig();
            config.setLogLevel(4);
            // Each SDK state callback below becomes an ImEvent with its own code, 0 through 5 in
            // the order written, so EventBus subscribers can react without holding a reference to
            // the SDK.
            getImManager().initSDK(appContext, configsVo.im_sdkappid, config, new V2TIMSDKListener() {
                //初始化状态监听器
                @Override
                public void onConnecting() {
                    //正在连接到腾讯云服务器
                    EventBus.getDefault().post(new ImEvent(0));
                }

                @Override
                public void onConnectSuccess() {
                    //已经成功连接到腾讯云服务器
                    EventBus.getDefault().post(new ImEvent(1));

                }

                @Override
                public void onConnectFailed(int code, String error) {
                    //连接腾讯云服务器失败
                    EventBus.getDefault().post(new ImEvent(2));

                }

                @Override
                public void onKickedOffline() {
                    super.onKickedOffline();
                    //当前用户被踢下线
                    EventBus.getDefault().post(new ImEvent(3));
                }

                @Override
                public void onUserSigExpired() {
                    super.onUserSigExpired();
                    //登录的 UserSig 已过期
                    EventBus.getDefault().post(new ImEvent(4));
                }

                @Override
                public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                    super.onSelfInfoUpdated(info);
                    EventBus.getDefault().post(new ImEvent(5));
                }
            });



            ///初始化好友关系监听器

            getImManager().getFriendshipManager().setFriendListener(new V2TIMFriendshipListener() {

                // Keeps a comma-separated set of pending requester IDs under friend_add and a
                // counter under new_friend_number, so a request seen again is not counted twice.
                @Override
                public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
                    super.onFriendApplicationListAdded(applicationList);
                    String applicationLog = "onFriendApplicationListAdded onSuccess" + applicationList.get(0).getAddWording();
                    List<V2TIMFriendApplication> avoidRepeatFriend = new ArrayList<>();
                    String userIdList = WrapperApplication.getMmkv().decodeString("friend_add","");
                    List<String> userId = new ArrayList<>();
                    if(!TextUtils.isEmpty(userIdList)){
                        userId.addAll(Arrays.asList(userIdList.split(",")));
                    }
                    // Only incoming applications are considered. An ID that is already stored, or
                    // that was added earlier in the same batch, is skipped. Example: stored a,b
                    // plus incoming requests from b, c and c give the set a,b,c and one new
                    // request.
                    for(int i = 0; i < applicationList.size(); i++){
                        if(applicationList.get(i).getType() == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN){
                            if(userId.size() != 0){
                                boolean recorded = false;
                                for(String id : userId){
                                    if(id.equals(applicationList.get(i).getUserID())){
                                        recorded = true;
                                        break;
                                    }
                                }
                                if(!recorded){
                                    userId.add(applicationList.get(i).getUserID());
                                    avoidRepeatFriend.add(applicationList.get(i));
                                }
                            }else{
                                userId.add(applicationList.get(i).getUserID());
                                avoidRepeatFriend.add(applicationList.get(i));
                            }
                        }
                    }
                    if(userId.size() != 0){
                        StringBuffer sb = new StringBuffer();
                        for(int i = 0; i < userId.size(); i++){
                            sb.append(userId.get(i));
                            sb.append(",");
                        }
                        String friendId = sb.toString();
                        // userId is non-empty here, so the joined text always ends with one comma,
                        // and the substring removes just that comma.
                        getMmkv().encode("friend_add",friendId.isEmpty() ? "" :friendId.substring(0,friendId.length() - 1));
                    }
                    // The counter only grows here; onFriendListAdded overwrites it. In the example
                    // above a stored 2 becomes 3. ImEvent 6 is posted whenever the total is
                    // non-zero, even if this batch added nothing.
                    int number = getMmkv().decodeInt("new_friend_number",0);
                    number += avoidRepeatFriend.size();
                    getDefaultMmkv().encode("new_friend_number",number);
                    if(number != 0){
                        EventBus.getDefault().post(new ImEvent(6));
                    }
                }

                //当我们同意完别人之后会在这里接受到消息
                @Override
                public void onFriendListAdded(List<V2TIMFriendInfo> onFriendListAdded){
                    super.onFriendListAdded(onFriendListAdded);
                    List<FriendBean> friendListBeans = new ArrayList<>();

                    // A null or empty list does nothing, and friend_add and the counter stay as
                    // they were.
                    if(onFriendListAdded != null && onFriendListAdded.size() != 0){
                        String userId = getMmkv().decodeString("friend_add","");
                        List<String> friendId = new ArrayList<>();
                        if(!TextUtils.isEmpty(userId)){
                            friendId.addAll(Arrays.asList(userId.split(",")));
                        }
                        StringBuilder sb = new StringBuilder();
                        List<String> onFriendListAddedString = new ArrayList<>();
                        sb.append("已和");

                        for(V2TIMFriendInfo friendApplication: onFriendListAdded){
                            sb.append(friendApplication.getUserProfile().getNickName()).append(",");
                            // Whatever ChatDbManager holds under this user's ID is removed before
                            // the user is saved as a friend after the loop.
                            ChatDbManager.removeImByKey(friendApplication.getUserID());
                            NewFriendVo vo = new NewFriendVo();
                            vo.isFriend = 1;
                            vo.isAdd = 1;
                            vo.user_id = friendApplication.getUserID();
                            vo.addTime = System.currentTimeMillis() / 1000;
                            vo.faceUrl = friendApplication.getUserProfile().getFaceUrl();
                            vo.nickName = friendApplication.getUserProfile().getNickName();
                            vo.addWording = getDefaultMmkv().decodeString("this_add_friend_user_id","");
                            vo.type = 3;
                            // Scans backwards so that removing an index does not shift the entries
                            // still to be checked. Every copy of the ID is dropped.
                            for(int i = friendId.size() - 1;i >= 0;i--){
                                if(friendApplication.getUserID().equals(friendId.get(i))){
                                    friendId.remove(i);
                                }
                            }
                            // The FriendBean takes the ID, nickname and avatar. All new friends
                            // are saved together in one call after the loop.
                            FriendBean friendListBean = new FriendBean();
                            friendListBean.identifier = vo.user_id;
                            friendListBean.nickName = vo.nickName;
                            friendListBean.faceUrl = vo.faceUrl;
                            friendListBeans.add(friendListBean);
                            onFriendListAddedString.add(vo.user_id);
                        }
                        ChatDbManager.saveFriends(friendListBeans);
                        // Removes the comma after the last nickname, so new friends A and B
                        // produce the toast 已和A,B成为好友.
                        sb.deleteCharAt(sb.length() - 1);
                        ToastUtil.toastLongMessage(sb + "成为好友");
                        // friend_add is rewritten with the pending IDs that are left, or emptied.
                        // new_friend_number is then set to that remaining count rather than
                        // decremented. Example: pending a,b,c and new friend b leave a,c and a
                        // counter of 2.
                        if(friendId.size() != 0){
                            StringBuffer stringBuffer = new StringBuffer();
                            for(int i = 0; i < friendId.size(); i++){
                                stringBuffer.append(friendId.get(i));
                                stringBuffer.append(",");
                            }
                            String friendIdList = stringBuffer.toString();
                            getMmkv().encode("friend_add",friendIdList.isEmpty() ? "":friendIdList.substring(0,friendIdList.length() - 1));
                        }else{
                            getMmkv().encode("friend_add","");
                        }
                        getDefaultMmkv().encode("new_friend_number",friendId.size());
                        // ImEvent 14 carries the IDs of the new friends. ImEvent 6, the same code
                        // posted for new requests, follows it.
                        EventBus.getDefault().post(new ImEvent(14,onFriendListAddedString,""));
                        EventBus.getDefault().post(new ImEvent(6));
                    }
                }
            });

            //初始化会话监听器
            getImManager().getConversationManager().setConversationListener(new V2TIMConversationListener() {
                @Override
                public void onConversationChanged(List<V2TIMConversation> conversationList) {
                    super.onConversationChanged(conversationList);


                    // Asks for up to 100 conversations starting at offset 0. onError is empty, so
                    // nothing is posted when the request fails.
                    WrapperApplication.getImManager().getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
                        @Override
                        public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                            // The list posted is a copy of the changed conversations given to
                            // onConversationChanged, and ImEvent 8 is posted only when that copy
                            // is non-empty.
                            List<V2TIMConversation> deleteData = new ArrayList<>();
                            deleteData.addAll(conversationList);
                            for(V2TIMConversation conversation : deleteData){
                                if(conversation.getLastMessage() != null && conversation.getLastMessage().getCustomElem() != null
                                        && conversation.getLastMessage().getCustomElem().getData() != null){
                                    String data = new String(conversation.getLastMessage().getCustomElem().getData());
                                    if(!TextUtils.isEmpty(data)){
                                        Gson gson = new Gson();
                                        DeleteChatRecordVo vo = gson.fromJson(data, DeleteChatRecordVo.class);
                                        if(vo != null && "friend_list_delete".equals(vo.businessID)){
                                        }
                                    }

                                }
                            }
                            String listLog = "有新的列表1==" + deleteData.size();
                            if(deleteData.size() != 0){
                                EventBus.getDefault().post(new ImEvent(8,deleteData));
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });

                }
            });
            // Registered only when IM is enabled, and once for each initImSdk call. A second call
            // adds another tracker and replaces the friend and conversation listeners.
            registerActivityLifecycleCallbacks(new ForegroundTracker());
        }
    }



    private void registerActivityTracker(){
        // Emptying the static list first means it holds only activities this callback sees created
        // and not yet destroyed.
        activities.clear();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated( @NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted( @NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed( @NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused( @NonNull Activity activity) {


            }

            @Override
            public void onActivityStopped( @NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState( @NonNull Activity activity,  @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed( @NonNull Activity activity) {
                if(activities.contains(activity)){
                    activities.remove(activity);
                }
                String countLog = "activty 数量="+activities.size();
            }
        });
    }



    /**
     * 是否已经缓存了ImUserSig
     */
    public static boolean hasImUserSig() {
        // The stored value defaults to the empty string and is turned into text with
        // String.valueOf. An empty result means no signature is cached.
        return !TextUtils.isEmpty(String.valueOf(ConfigCache.getStoredValue("im_user_sig", "")));
    }


    /**
     * 是否有会员数据
     */
    public static boolean hasMemberInfo() {
        // Goes through getMemberInfo(), so a member saved in ConfigCache counts even if
        // setMemberInfo has not been called in this process.
        return getMemberInfo() != null;
    }


    /**
     * 用配置里的颜色更新到主题色
     */
    public static void applyThemeConfig() {
        // getConfigs() never returns null, so the theme colors are always applied. The member
        // check reads the field directly, so a member held only in ConfigCache is not loaded here,
        // and ValueStore then gets the empty string.
        ConfigsVo config = getConfigs();
        if (config != null) {
            ThemeColors.setColors(config.app_theme_color, config.app_menu_un_selected, config.app_menu_selected, config.app_menu_bg);

            MemberVo memBerVo = WrapperApplication.memberInfo;
            if(memBerVo != null){
                ValueStore.setValue(memBerVo.user_id);
            }else{
                ValueStore.setValue("");
            }
        }
    }

    /**
     * Each setter below writes the in-memory field and persists the value through ConfigCache,
     * which keeps the two in step. After a null is set, the matching getter asks ConfigCache again
     * on its next call.
     */
    public static void setSyUserInfo(SYUserInfoVo userInfo) {
        syUserInfo = userInfo;
        ConfigCache.saveVideoUserInfo(userInfo);
    }

    public static void saveMessageVo(MessageVo vo) {
        ConfigCache.saveMessage(vo);
    }

    /**
     * Also hands the value to EnhanceConfigHolder, so that holder matches the field.
     */
    public static void setEnhanceConfig(EnhanceConfigVo config) {
        enhanceConfig = config;
        ConfigCache.saveEnhanceConfig(config);
        EnhanceConfigHolder.setEnhanceConfig(config);
    }

    public static void setConfigs(ConfigsVo vo) {
        configs = vo;
        ConfigCache.saveConfigs(vo);
    }

    public static void initMmkvDefault() {
        // Uses the appContext field, so it must run after onCreate assigns it.
        MMKV.initialize(appContext);
    }

    /**
     * ValueStore gets the member's user_id, or the empty string when the member is cleared, before
     * the value is persisted.
     */
    public static void setMemberInfo(MemberVo memberVo) {
        memberInfo = memberVo;
        if (memberVo != null) {
            ValueStore.setValue(memberVo.user_id);
        } else {
            ValueStore.setValue("");
        }
        ConfigCache.saveMember(memberVo);
    }
    public static void setUserInfo(UserInfoVo user_info) {
        userInfo = user_info;
        ConfigCache.saveUserInfo(user_info);
    }

    /**
     * Besides caching the value, passes it to TuikitAppConfig so TUIKit holds the same red
     * envelope data.
     */
    public static void setRedEnvelope(RedEnvelopeVo redEnvelope) {
        WrapperApplication.redEnvelope = redEnvelope;
        ConfigCache.saveRedEnvelope(redEnvelope);
        TuikitAppConfig.setRedEnvelope(redEnvelope);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so that classes in secondary dex files can be loaded
        // before any of them are used.
        MultiDex.install(base);
    }
    public void setPrivacyAgreed(boolean isAgreed){
        // Passes the user's choice to both the location SDK and the map SDK; onCreate does not
        // call this.
        TencentLocationManager.setUserAgreePrivacy(isAgreed);
        TencentMapInitializer.setAgreePrivacy(isAgreed);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because loadMetaData and initNetworkConfig both read appContext. Moving either
        // call above this line would give them a null context.
        appContext = this;

        loadMetaData();

        instance = this;
        registerActivityTracker();
        initNetworkConfig();
        // Third-party SDKs start only after the stored agreement flag is true. Before that, the
        // app runs with only meta-data, networking and activity tracking. The cast assumes the
        // stored value is a Boolean.
        boolean agree = (Boolean) ConfigCache.getStoredValue("agreement", Boolean.FALSE);
        String agreeLog = "false  " + agree;
        if (agree){
            CrashHandler.getInstance().init(appContext);
            UMConfigure.setLogEnabled(true);
            PushInit.preInit( this);
            // PushInit.preInit has already run on this thread before initUmengAsync starts the
            // full init, which may run on another thread.
            initUmengAsync();
            initTuikitLive();
            ZIMFacade.install(this);
        }
    }

    /**
     * Builds the ManagerConfig chain from appContext, so it must run after onCreate assigns it.
     * initOkGo comes before configureLogging in the chain.
     */
    public static void initNetworkConfig(){
        ManagerConfig.getInstance()
                .setApplication(appContext)
                .setAppId(ApiEndpoints.PRIMARY_BASE_URL)
                .setChannel("https://api.weixin.qq.com/")
                .setUserAgent(AppConfig.logBaseUrl)
                .setCacheDir(ApiEndpoints.SECONDARY_BASE_URL)
                .initOkGo()
                .configureLogging(AppConfig.appLogDir,false,false);
    }




    public static void loadMetaData() {
        try {
            // Only NameNotFoundException is caught, and it is thrown when the app's own package
            // cannot be found. A missing meta-data key is not an error.
            ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            // The base URLs are a setting (system properties chaoyun.baseUrl / chaoyun.cloudBaseUrl); the
            // manifest hosts are only the fallback.
            AppConfig.developBaseUrl = System.getProperty("chaoyun.baseUrl", String.valueOf(appInfo.metaData.get("HOST")));
            // String.valueOf on a missing key gives the text null rather than a null reference, so
            // these fields always end up non-null.
            AppConfig.testBaseUrl = String.valueOf(appInfo.metaData.get("HOST_TEST"));
            // Built from the developBaseUrl already resolved above, so setting the chaoyun.baseUrl
            // property also changes this URL.
            AppConfig.developApiUrl = AppConfig.developBaseUrl + AppConfig.stsTokenPath;
            AppConfig.buglyAppId = String.valueOf(appInfo.metaData.get("BUGLY_ID"));
            AppConfig.umengAppKey = String.valueOf(appInfo.metaData.get("UMENT_KEY"));
            AppConfig.umengMessageSecret = String.valueOf(appInfo.metaData.get("UMENG_MESSAGE_SECRET"));
            AppConfig.weixinAppId = String.valueOf(appInfo.metaData.get("WX_APPID"));
            AppConfig.weixinAppKey = String.valueOf(appInfo.metaData.get("WX_APP_KEY"));
            AppConfig.qqAppId = String.valueOf(appInfo.metaData.get("QQ_APPID"));
            AppConfig.qqAppKey = String.valueOf(appInfo.metaData.get("QQ_APP_KEY"));
            AppConfig.licenceKey = String.valueOf(appInfo.metaData.get("LICENCE_KEY"));
            AppConfig.liveLicenseUrl = String.valueOf(appInfo.metaData.get("LICENCE_URL"));
            // Appends to the current cachePath, so each call to loadMetaData extends the path
            // again. A missing key appends the text null.
            EnhanceConfigHolder.cachePath = EnhanceConfigHolder.cachePath + appInfo.metaData.get("VIDEO_CACHE");
            AppState.defaultName = String.valueOf(appInfo.metaData.get("IMPLICIT_STARTUP"));
            AppConfig.defaultTabList = String.valueOf(appInfo.metaData.get("MAIN_TABLE_BAR"));
            // Only a value whose text is exactly 1 turns openStep on. A missing key gives the text
            // null, and openStep is false.
            AppConfig.openStep = String.valueOf(appInfo.metaData.get("OPEN_SETP")).equals("1");
            AppConfig.copyVersion = String.valueOf(appInfo.metaData.get("COPY_V"));
            AppConfig.developCloudBaseUrl = System.getProperty("chaoyun.cloudBaseUrl", String.valueOf(appInfo.metaData.get("SY_HOST")));
            AppConfig.oemBaseUrl = String.valueOf(appInfo.metaData.get("SY_TEST_HOST"));
            AppState.currentGroup = String.valueOf(appInfo.metaData.get("PACKAGE_NAME"));
            AppConfig.backgroundPrompt = String.valueOf(appInfo.metaData.get("OPEN_BACKGROUND_PROMPT"));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }


    //前面状态监听器
    public class ForegroundTracker implements ActivityLifecycleCallbacks {
        /**
         * Started minus stopped activities; 0 means none is currently started.
         */
        public int activeCount = 0;
        /**
         * Taken from the last stopped activity. It is true when that activity stopped for a
         * configuration change such as rotation, so the restart that follows is not treated as a
         * return to the foreground.
         */
        public boolean wasChangingConfig;

        //监听IM消息
        public IMEventListener imEventListener = new IMEventListener() {
            @Override
            public void onNewMessage(V2TIMMessage msg) {
                // The three clear_msg keys are emptied for every message, so they hold values only
                // when the latest message was a valid clear_msg payload.
                getMmkv().encode("from_user_id","");
                getMmkv().encode("to_user_id","");
                getMmkv().encode("businessID","");
                boolean isLianMai = false;
                if(msg.getCustomElem() != null && msg.getCustomElem().getData() != null){
                    String data = new String(msg.getCustomElem().getData());
                    Gson gson = new Gson();
                    DeleteChatRecordVo vo = gson.fromJson(data,DeleteChatRecordVo.class);
                    // The keys are set only when businessID is clear_msg and both user IDs are
                    // non-empty; otherwise they stay empty.
                    if(!TextUtils.isEmpty(data)
                            &&vo != null
                            && !TextUtils.isEmpty(vo.businessID)
                            && vo.businessID.equals("clear_msg")
                            && !TextUtils.isEmpty(vo.to_user_id)
                            && !TextUtils.isEmpty(vo.from_user_id)){
                        getMmkv().encode("from_user_id",vo.from_user_id);
                        getMmkv().encode("to_user_id",vo.to_user_id);
                        getMmkv().encode("businessID",vo.businessID);

                    }
                    // The same payload is parsed again as LianMaiVo. It counts as lianmai only
                    // when send_app_number and send_user_id are both set. Such a message updates
                    // the stored list, is posted on the EventBus, and raises no notification.
                    LianMaiVo liveLianMaiVo = gson.fromJson(data,LianMaiVo.class);
                    if(!TextUtils.isEmpty(data) && liveLianMaiVo != null && !TextUtils.isEmpty(liveLianMaiVo.send_app_number) && !TextUtils.isEmpty(liveLianMaiVo.send_user_id)){
                        updateLianMaiList(liveLianMaiVo);
                        isLianMai = true;
                        EventBus.getDefault().post(new LianMaiHolder(liveLianMaiVo));
                    }

                }
                // is_simi holds comma-separated user IDs. An empty value splits into one empty
                // string, which matches no sender with a non-empty ID.
                String[] str = getMmkv().decodeString("is_simi","").split(",");
                boolean isSimi = Arrays.asList(str).contains(msg.getUserID());
                EnhanceConfigVo enhanceConfigVo = getEnhanceConfig();
                // The notification is suppressed only when the sender is listed and the enhance
                // config exists with im_simi_open set to 1. Otherwise any message that is not
                // lianmai goes to MessageNotifier.
                if(isSimi && enhanceConfigVo != null && enhanceConfigVo.im_simi_open == 1){

                    String simiLog = "当前好友已经被设置为私密 通知栏不显示"+isSimi;
                }else{
                    if(!isLianMai){
                        MessageNotifier.getInstance().handleMessage(msg);
                    }
                }
                String msgLog = "msgid="+msg.getMsgID();
            }
        };

        /**
         * Passes the total unread count to the badge while attached, which is only while the app
         * is in the background.
         */
        public ConversationManagerKit.MessageUnreadWatcher unreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {
            @Override
            public void updateUnread(int count) {
                HUAWEIHmsMessageService.updateBadge(getApp(), count);
            }
        };

        /**
         * Keeps a JSON array of pending PK requests under live_lianmai_user_id, keyed by
         * send_user_id. live_send_pk adds a sender not yet listed, live_cancel_pk or live_close_pk
         * removes a listed one, and any other case leaves the list as it was. Example: stored [A]
         * and a send from B give [A, B]; a later close from A gives [B]. The list is written back
         * every time, even when unchanged.
         */
        private void updateLianMaiList(LianMaiVo liveLianMaiVo) {

            List<LianMaiVo> zeroLianMaiVos = new ArrayList<>();
            String userId = getDefaultMmkv().decodeString("live_lianmai_user_id","");
            if(!TextUtils.isEmpty(userId)){
                // Parsed with fastjson here and written back with Gson below, so both libraries
                // must map the LianMaiVo field names the same way.
                zeroLianMaiVos = JSON.parseArray(userId,LianMaiVo.class);
                int indexId = -1;

                for(int i = 0; i < zeroLianMaiVos.size(); i++){
                    // Stops at the first match, so only that entry can be removed.
                    if(zeroLianMaiVos.get(i).send_user_id.equals(liveLianMaiVo.send_user_id)){
                        indexId = i;
                        break;
                    }
                }
                if(indexId != -1){
                    // 如果当前存在了 取消 PK
                    if(liveLianMaiVo.method.equals("live_cancel_pk") || liveLianMaiVo.method.equals("live_close_pk")){
                        zeroLianMaiVos.remove(indexId);
                    }
                }else if(indexId == -1){
                    if(liveLianMaiVo.method.equals("live_send_pk")){
                        zeroLianMaiVos.add(liveLianMaiVo);
                    }

                }

            }else{

                if(liveLianMaiVo.method.equals("live_send_pk")){
                    zeroLianMaiVos.add(liveLianMaiVo);
                }

            }
            String data = new Gson().toJson(zeroLianMaiVos);
            getMmkv().encode("live_lianmai_user_id",data);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // A non-null bundle means the activity is being recreated from saved state, and the
            // app then opens SplashActivity. FLAG_ACTIVITY_NEW_TASK is needed because
            // startActivity is called on the Application, not on an activity.
            if(savedInstanceState != null){
                Intent intent = new Intent(activity,SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Runs only when the count goes from zero to one and the previous stop was not for a
            // configuration change. Example: rotating the only activity stops it (count 0) and
            // starts it again (count 1) with wasChangingConfig true, so this block is skipped.
            if (++activeCount == 1 && !wasChangingConfig) {
                V2TIMManager.getOfflinePushManager().doForeground(new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        String errorLog = "doForeground err = " + code + ", desc = " + desc;
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
                // Back in the foreground, the background-only message listener and badge watcher
                // are removed, and pending notifications are cancelled.
                TUIKit.removeIMEventListener(imEventListener);
                ConversationManagerKit.getInstance().removeUnreadWatcher(unreadWatcher);
                MessageNotifier.getInstance().cancelPending();
            }
            // Cleared after every start, so only the start that directly follows a
            // configuration-change stop is skipped.
            wasChangingConfig = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }


        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // When the last started activity stops, the offline push manager is given the unread
            // total, and the listener and watcher are attached so that new messages raise
            // notifications while no activity is started.
            if (--activeCount == 0) {
                final int unReadCount = ConversationManagerKit.getInstance().getUnreadTotal();
                V2TIMManager.getOfflinePushManager().doBackground(unReadCount, new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        String errorLog = "doBackground err = " + code + ", desc = " + desc;
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
                TUIKit.addIMEventListener(imEventListener);
                ConversationManagerKit.getInstance().addUnreadWatcher(unreadWatcher);
            }

            // Recorded after the count check, so the next onActivityStarted can tell a recreation
            // from a real return to the foreground.
            wasChangingConfig = activity.isChangingConfigurations();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }
        @Override
        public void onActivityDestroyed(Activity activity) {

        }

    }

}
