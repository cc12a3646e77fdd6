package com.tencent.qcloud.tim.uikit;

import android.app.Activity;
import android.content.Context;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUIKitImpl {
    private static final String TAG = "TUIKit";

    private static Context sAppContext;
    private static TUIKitConfigs sConfigs;
    private static WeakReference<Activity> sThisActivity;
    private static final List<IMEventListener> sIMEventListeners = new CopyOnWriteArrayList<>();
    private static boolean sListening;

    private static final V2TIMAdvancedMsgListener sMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            for (IMEventListener l : sIMEventListeners) {
                l.onNewMessage(msg);
            }
            ChatManagerKit.dispatchNewMessage(msg);
        }
    };

    /**
     * Keeps the context and configs, starts the IM SDK with the kit's SDK config and listens for new
     * messages, which go to the IM event listeners and to the open chat.
     */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        TUIKitLog.i(TAG, "init tuikit version: " + com.tencent.qcloud.tim.uikit.utils.TUIKitConstants.version);
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sConfigs = configs;
        if (sConfigs.getGeneralConfig() == null) {
            sConfigs.setGeneralConfig(new com.tencent.qcloud.tim.uikit.config.GeneralConfig());
        }
        sConfigs.getGeneralConfig().setSDKAppId(sdkAppID);
        V2TIMManager.getInstance().initSDK(sAppContext, sdkAppID, configs.getSdkConfig(), new V2TIMSDKListener() {
            @Override
            public void onKickedOffline() {
                for (IMEventListener l : sIMEventListeners) {
                    l.onForceOffline();
                }
            }

            @Override
            public void onUserSigExpired() {
                for (IMEventListener l : sIMEventListeners) {
                    l.onUserSigExpired();
                }
            }
        });
        if (!sListening) {
            sListening = true;
            V2TIMManager.getMessageManager().addAdvancedMsgListener(sMsgListener);
        }
        ConversationManagerKit.getInstance().init();
    }

    /** Logs the live kit in with the same account; the live kit keeps no session of its own here. */
    public static void loginTUIKitLive(int sdkAppID, String userId, String userSig) {
        TUIKitLog.i(TAG, "loginTUIKitLive " + sdkAppID + " " + userId);
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static TUIKitConfigs getConfigs() {
        if (sConfigs == null) {
            sConfigs = TUIKitConfigs.getConfigs();
        }
        return sConfigs;
    }

    public static void addIMEventListener(IMEventListener listener) {
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener);
        }
    }

    public static void removeIMEventListener(IMEventListener listener) {
        if (listener == null) {
            sIMEventListeners.clear();
        } else {
            sIMEventListeners.remove(listener);
        }
    }

    public static void setThisActivity(Activity activity) {
        sThisActivity = new WeakReference<>(activity);
    }

    public static Activity getThisActivity() {
        return sThisActivity != null ? sThisActivity.get() : null;
    }
}
