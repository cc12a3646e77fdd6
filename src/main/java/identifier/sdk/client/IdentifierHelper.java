/*
 * Static entry points that get the IdentifierClient singleton for the given context, creating it
 * on first use, and forward to the matching getter.
 */
package identifier.sdk.client;

import android.content.Context;

public class IdentifierHelper {
    public static String getOaid(Context context) {
        return IdentifierClient.getInstance(context).getOaid();
    }

    /**
     * str is the appId that is appended to the provider path.
     */
    public static String getAaid(Context context, String str) {
        return IdentifierClient.getInstance(context).getAaid(str);
    }

    public static String getOaidStatus(Context context) {
        return IdentifierClient.getInstance(context).getOaidStatus();
    }

    public static String getVaid(Context context, String str) {
        return IdentifierClient.getInstance(context).getVaid(str);
    }

    public static boolean isSupported(Context context) {
        return IdentifierClient.getInstance(context).isSupported();
    }
}
