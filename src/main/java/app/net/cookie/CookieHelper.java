/*
 * Exposes TidClient's static operations under this class, each forwarding its Context unchanged.
 * The cookie getters also copy the returned TidInfo into a new PersistentCookie, giving null when
 * no TidInfo comes back.
 */
package app.net.cookie;

import android.content.Context;

import app.tid.TidClient;
import app.tid.TidInfo;

public class CookieHelper extends TidClient {
    public static String getDeviceTid(Context context) {
        return TidClient.getDeviceTid(context);
    }

    public static void clearCache(Context context) {
        TidClient.clearCache(context);
    }

    public static String getPrimaryValue(Context context) {
        return TidClient.getPrimaryValue(context);
    }

    public static String getSecondaryValue(Context context) {
        return TidClient.getSecondaryValue(context);
    }

    /**
     * Static synchronization locks CookieHelper.class, so this excludes getLastCookie but not
     * calls made directly on TidClient.
     */
    public static synchronized String getTidOrEmpty(Context context) {
        return TidClient.getTidOrEmpty(context);
    }

    public static String getSecureTid(Context context) {
        return TidClient.getSecureTid(context);
    }

    public static PersistentCookie getCookie(Context context) {
        TidInfo tidInfo = TidClient.getTidInfoIfReady(context);
        return PersistentCookie.copyOf(tidInfo);
    }

    public static boolean resetTid(Context context) throws Exception {
        return TidClient.resetTid(context);
    }

    /**
     * Differs from getCachedCookie and getCookie only in which TidClient loader it calls and in
     * holding the class lock.
     */
    public static synchronized PersistentCookie getLastCookie(Context context) {
        TidInfo tidInfo = TidClient.loadOrCreateTidInfo(context);
        return PersistentCookie.copyOf(tidInfo);
    }

    public static PersistentCookie getCachedCookie(Context context) {
        TidInfo tidInfo = TidClient.loadTidInfo(context);
        return PersistentCookie.copyOf(tidInfo);
    }
}
