/*
 * Static device helpers. getDeviceId and getDeviceIdLegacy delegate to Identifiers, while the
 * deprecated token methods do no work.
 */
package app.crypto.envelope;

import app.device.Identifiers;

import android.content.Context;

public class DeviceInfo {

    @Deprecated
    public static void requestToken(String appId, String appKey, Context context, ResultCallback callback){
        //do noting
    }

    @Deprecated
    public static String fetchToken(String appId, String appKey, Context context) {
        return "";
    }

    static public String getDeviceId(Context context) {
        return Identifiers.getDeviceId(context);
    }

    @Deprecated
    public static String getDeviceIdLegacy(Context context) { return Identifiers.getLegacyDeviceId(context); }
}
