/*
 * Immutable holder for a tid, its client key and the stored timestamp, built by TidClient from
 * TidStorage.
 */
package app.tid;

import android.text.TextUtils;

public class TidInfo {

    public final String tid;

    public final String clientKey;

    public final long timestamp;

    public TidInfo(String tid, String clientKey, long timestamp) {
        this.tid = tid;
        this.clientKey = clientKey;
        this.timestamp = timestamp;
    }

    /**
     * Only the tid decides validity, so an info with a null or empty client key still counts as
     * valid.
     */
    public static boolean isInvalid(TidInfo info) {
        return info == null || TextUtils.isEmpty(info.tid);
    }

    public String getTid() {
        return tid;
    }

    public String getClientKey() {
        return clientKey;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
