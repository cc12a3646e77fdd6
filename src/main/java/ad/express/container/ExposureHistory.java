package ad.express.container;

import android.content.Context;

/**
 * Whether the app of a download ad, or of a landing page, is already on the device: such ads are not
 * offered as downloads again.
 */
public class ExposureHistory {
    public static boolean isExposed(Context context, String packageName) {
        return PackageUtils.isAppInstalled(context, packageName);
    }

    public static boolean isPageExposed(Context context, String pageKey) {
        return PackageUtils.isAppInstalled(context, pageKey);
    }
}
