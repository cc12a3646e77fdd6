/*
 * Version policy that reads the local version first and consults the zza lookup only when no local
 * copy exists. It returns the versions it read and its choice in zzji.
 */
package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/** Local -> Remote fallback */
public final class LocalFallbackLoader implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.zza zza(Context context, String name, DynamiteModule.VersionPolicy.zzb loadingSource) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.zza result = new DynamiteModule.VersionPolicy.zza();
        result.zzjg = loadingSource.getLocalVersion(context, name);
        // A nonzero local version sets zzji to -1 and skips the second lookup, so zzjh stays as
        // constructed. With local 0 and zza returning 7, zzji becomes 1. If both are 0, zzji is
        // never assigned.
        if (result.zzjg != 0) {
            result.zzji = -1;
        } else {
            result.zzjh = loadingSource.zza(context, name, true);
            if (result.zzjh != 0) {
                result.zzji = 1;
            }
        }
        return result;
    }
}
