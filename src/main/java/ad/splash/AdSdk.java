/*
 * Static facade that forwards initialization and the initialized check to
 * ad.express.container.AdSdkInternal and keeps no state of its own.
 */
package ad.splash;

import android.app.Application;

public class AdSdk {

  public static void init(Application application, String appId, String appKey) {
    ad.express.container.AdSdkInternal.init(application, appId, appKey);
  }

  public static boolean isInitialized() {
    return ad.express.container.AdSdkInternal.isInitialized();
  }
}
