/*
 * Carries TidInfo's tid, client key and timestamp; copyOf builds a new instance from any TidInfo
 * and maps null to null.
 */
package app.net.cookie;

import app.tid.TidInfo;

public class PersistentCookie extends TidInfo {
    public PersistentCookie(String tid, String clientKey, long timestamp) {
        super(tid, clientKey, timestamp);
    }

    public static PersistentCookie copyOf(TidInfo from) {
        if (from == null) {
            return null;
        }

        return new PersistentCookie(from.getTid(), from.getClientKey(), from.getTimestamp());
    }
}
