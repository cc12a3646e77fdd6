package com.tencent.qcloud.tim.uikit;

import android.app.Activity;
import android.content.Context;

import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * The kit's entry point: initialisation, the application context, the configs and the IM event
 * listeners. The work is done by TUIKitImpl.
 */
public class TUIKit {

    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) {
        TUIKitImpl.init(context, sdkAppID, configs);
    }

    public static Context getAppContext() {
        return TUIKitImpl.getAppContext();
    }

    public static TUIKitConfigs getConfigs() {
        return TUIKitImpl.getConfigs();
    }

    public static void addIMEventListener(IMEventListener listener) {
        TUIKitImpl.addIMEventListener(listener);
    }

    public static void removeIMEventListener(IMEventListener listener) {
        TUIKitImpl.removeIMEventListener(listener);
    }

    /** The activity the chat screens show their dialogs on. */
    public static void setThisActivity(Activity activity) {
        TUIKitImpl.setThisActivity(activity);
    }
}
