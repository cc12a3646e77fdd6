// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api, a manual AAR that is not served): no ad service is reached,
// so init reports success and every load answers no fill.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static KsLoadManager loadManager;
    private static boolean initialized;

    public static boolean init(Context context, SdkConfig config) {
        initialized = context != null && config != null;
        if (config != null && config.initCallback != null) {
            if (initialized) {
                config.initCallback.onSuccess();
            } else {
                config.initCallback.onFail(-1, "context or config is null");
            }
        }
        return initialized;
    }

    public static synchronized KsLoadManager getLoadManager() {
        if (loadManager == null) {
            loadManager = new KsLoadManager();
        }
        return loadManager;
    }
}
