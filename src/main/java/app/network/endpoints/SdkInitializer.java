package app.network.endpoints;

import android.content.Context;

import ad.splash.AdConfig;

/**
 * 百度广告SDK初始化类
 **/
public final class SdkInitializer {

    /**
     * The app id is the Baidu appsid from the app's configs; building the params starts the SDK's
     * container load.
     */
    public static void init(Context context, String appId) {
        new AdConfig.AdConfigBuilder()
                .setAppsid(appId)
                .build(context)
                .buildParams();
    }
}
