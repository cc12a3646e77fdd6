package phenotype.flags;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

/**
 * Whether a flag URI's provider may be read: it must be installed and belong to Google Play
 * services.
 */
public final class UriAccessChecker {
    private UriAccessChecker() { }

    public static boolean isAccessible(Context context, Uri uri) {
        String authority = uri.getAuthority();
        if (!"com.google.android.gms.phenotype".equals(authority)) {
            return false;
        }
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, 0);
        return info != null && "com.google.android.gms".equals(info.packageName);
    }
}
