package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/** Remote -> Local fallback */
public final class RemoteFirstLoader implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String name, DynamiteModule.VersionPolicy.IVersions loadingSource) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.remoteVersion = loadingSource.OooO00o(context, name, true);
        // Any nonzero remote version wins regardless of local, and local is only queried when
        // remote is 0.
        if (result.remoteVersion != 0) {
            result.selection = 1;
        } else {
            result.localVersion = loadingSource.OooO0O0(context, name);
            // When both versions are 0, selection is not assigned here.
            if (result.localVersion != 0) {
                result.selection = -1;
            }
        }
        return result;
    }
}
