/*
 * Version policy that queries both versions. It chooses -1 when zzjg is at least zzjh, 1 when zzjh
 * is strictly higher, and 0 when neither is found.
 */
package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/** Picks the higher version, preferring local on a tie. */
public final class LocalFirstLoader implements DynamiteModule.VersionPolicy {

    @Override
    public final DynamiteModule.VersionPolicy.zza zza(Context context, String name, DynamiteModule.VersionPolicy.zzb loadingSource) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.zza result = new DynamiteModule.VersionPolicy.zza();
        result.zzjg = loadingSource.getLocalVersion(context, name);
        result.zzjh = loadingSource.zza(context, name, true);
        if (result.zzjg == 0 && result.zzjh == 0) {
            result.zzji = 0;
        } else if (result.zzjg >= result.zzjh) {
            result.zzji = -1;
        } else {
            result.zzji = 1;
        }
        return result;
    }
}
