/*
 * Version policy that tries the zza lookup first and falls back to the local version only when
 * that lookup returns zero.
 */
package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/** Remote -> Local fallback */
public final class RemoteFirstLoader implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.zza zza(Context context, String name, DynamiteModule.VersionPolicy.zzb loadingSource) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.zza result = new DynamiteModule.VersionPolicy.zza();
        result.zzjh = loadingSource.zza(context, name, true);
        // A nonzero zzjh selects 1 without reading the local version, so zzjg stays as
        // constructed. If zzjh is 0 and local is 3, zzji becomes -1. With both at 0, zzji is left
        // unset.
        if (result.zzjh != 0) {
            result.zzji = 1;
        } else {
            result.zzjg = loadingSource.getLocalVersion(context, name);
            if (result.zzjg != 0) {
                result.zzji = -1;
            }
        }
        return result;
    }
}
