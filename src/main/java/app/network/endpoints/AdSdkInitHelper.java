/*
 * Builds a configuration for the KsAdSDK advertising library and starts it with the caller's app
 * id. The app key, web key, night-theme asset name and a controller from AdControllerProvider are
 * fixed here. Notifications and debug mode are turned on. Results arrive through the init callback
 * built inline.
 */
package app.network.endpoints;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;

/**
 * 快手SDK初始化类
 **/
public final class AdSdkInitHelper {
    public static final String APP_KEY = "YOUR_KS_APP_KEY";
    public static final String APP_WEB_KEY = "YOUR_KS_APP_WEB_KEY";
    public static final String TAG = "AdSDKInitUtil";

    public static void init(Context context,String appId) {
        SdkConfig config = new SdkConfig.Builder()
                .appId(appId)
                .appName("")
                .appKey(APP_KEY)
                .appWebKey(APP_WEB_KEY)
                .nightThemeStyleAssetsFileName("ks_adsdk_night_styles.xml")
                .showNotification(true)
                .customController(AdControllerProvider.getInstance().getController(true))
                .debug(true)
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        String message = "init fail code:" + code + "--msg:" + msg;
                    }
                })
                .build();
        // Initialisation uses the context passed in. Success or failure is reported later through
        // the callback set on the config, not through a return value.
        KsAdSDK.init(context, config);
    }
}
