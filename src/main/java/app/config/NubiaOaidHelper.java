package app.config;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * Asks the Nubia identity provider for the OAID (Android 10 and later): call "getOAID" answers a
 * bundle whose code 0 means the id is in "id".
 */
public class NubiaOaidHelper {
    public static final String IDENTITY_URI = "content://cn.nubia.identity/identity";

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static String getOaid(Context context) {
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(Uri.parse(IDENTITY_URI));
        if (client == null) {
            return null;
        }
        try {
            Bundle bundle = client.call("getOAID", null, null);
            if (bundle != null && bundle.getInt("code", -1) == 0) {
                return bundle.getString("id");
            }
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            client.close();
        }
    }
}
