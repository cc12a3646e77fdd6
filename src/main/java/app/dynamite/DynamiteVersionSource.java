/*
 * Adapter that lets the version policies query module versions through the zzb interface. Each
 * call is forwarded unchanged to DynamiteModule's static methods, so a policy can be handed a
 * different source.
 */
package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/** Supplies local and remote module versions from DynamiteModule. */
public final class DynamiteVersionSource implements DynamiteModule.VersionPolicy.zzb {
    @Override
    public final int zza(Context context, String name, boolean depends) throws DynamiteModule.LoadingException {
        // The depends flag and any LoadingException pass straight through to the caller.
        return DynamiteModule.zza(context, name, depends);
    }

    @Override
    public final int getLocalVersion(Context context, String name) {
        return DynamiteModule.getLocalVersion(context, name);
    }
}
