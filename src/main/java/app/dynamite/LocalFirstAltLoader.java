/*
 * Version policy that always queries both the local version and the zza lookup (with true). It
 * sets zzji to 1 when zzjh is at least zzjg, to -1 otherwise, and to 0 when both are zero.
 */
package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/** Picks the higher version, preferring remote on a tie. */
public final class LocalFirstAltLoader implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.zza zza(Context context, String name, DynamiteModule.VersionPolicy.zzb loadingSource) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.zza result = new DynamiteModule.VersionPolicy.zza();
        result.zzjg = loadingSource.getLocalVersion(context, name);
        result.zzjh = loadingSource.zza(context, name, true);
        if (result.zzjg == 0 && result.zzjh == 0) {
            result.zzji = 0;
        } else if (result.zzjh >= result.zzjg) {
            result.zzji = 1;
        } else {
            result.zzji = -1;
        }
        return result;
    }
}
