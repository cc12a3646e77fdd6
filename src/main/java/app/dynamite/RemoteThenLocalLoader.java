/*
 * Version policy that does the same lookups as RemoteFirstAltLoader: local first, then zza with
 * false when a local copy exists. Unlike RemoteFirstAltLoader, it breaks ties toward zzjg, as
 * LocalFirstLoader does.
 */
package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/** Picks the higher version, preferring local on a tie; the remote lookup depends on a local copy existing. */
public final class RemoteThenLocalLoader implements DynamiteModule.VersionPolicy {

    @Override
    public final DynamiteModule.VersionPolicy.zza zza(Context context, String name, DynamiteModule.VersionPolicy.zzb loadingSource) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.zza result = new DynamiteModule.VersionPolicy.zza();
        result.zzjg = loadingSource.getLocalVersion(context, name);
        // Passing false here, rather than true as below, is the only way these lookups differ from
        // LocalFirstLoader's.
        if (result.zzjg != 0) {
            result.zzjh = loadingSource.zza(context, name, false);
        } else {
            result.zzjh = loadingSource.zza(context, name, true);
        }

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
