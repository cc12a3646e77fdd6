package identifier.sdk.client;

import android.database.ContentObserver;

/**
 * Watches one id on the identifier provider; when it changes, the id is queried again so the
 * client's cached value follows.
 */
public class IdObserver extends ContentObserver {
    public final IdentifierClient client;
    public final int type;
    public final String appId;

    public IdObserver(IdentifierClient client, int type, String appId) {
        super(null);
        this.client = client;
        this.type = type;
        this.appId = appId;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (client != null) {
            client.queryAndWait(type, appId);
        }
    }
}
