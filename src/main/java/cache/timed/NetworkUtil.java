package cache.timed;

import belterel.biz.ExternalInfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * Network and client-identifier helpers of the SDK.
 */
public class NetworkUtil {

    /**
     * The active network, or null when there is none or it can't be read.
     */
    public static NetworkInfo getActiveNetworkInfo(ExternalInfo ei, Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The CTDID of this device; no provider of it is present, so "".
     */
    public static String getCtdid(ExternalInfo ei, Context context) {
        return "";
    }

    /**
     * The extra-info suffix of the User-Agent: "tid=...&ctdid=..." of the values present, or "".
     */
    public static String buildExtraInfo(ExternalInfo ei, Context context, String tid, String ctdid) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(tid)) {
            sb.append("tid=").append(tid);
        }
        if (!TextUtils.isEmpty(ctdid)) {
            if (sb.length() > 0) {
                sb.append(ExternalInfo.PARAM_SEPARATOR);
            }
            sb.append("ctdid=").append(ctdid);
        }
        return sb.toString();
    }
}
