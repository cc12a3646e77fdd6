package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/** Local -> Remote fallback */
public final class LocalFallbackLoader implements DynamiteModule.VersionPolicy {
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String name, DynamiteModule.VersionPolicy.IVersions loadingSource) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = loadingSource.OooO0O0(context, name);
        // Any nonzero local version wins regardless of remote, and remote is only queried when
        // local is 0.
        if (result.localVersion != 0) {
            result.selection = -1;
        } else {
            result.remoteVersion = loadingSource.OooO00o(context, name, true);
            // When both versions are 0, selection is not assigned here.
            if (result.remoteVersion != 0) {
                result.selection = 1;
            }
        }
        return result;
    }
}
