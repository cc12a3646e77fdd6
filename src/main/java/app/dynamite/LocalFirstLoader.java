package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/** Picks the higher version, preferring local on a tie. */
public final class LocalFirstLoader implements DynamiteModule.VersionPolicy {

    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String name, DynamiteModule.VersionPolicy.IVersions loadingSource) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = loadingSource.OooO0O0(context, name);
        // Both versions are always fetched, even when one of them is 0.
        result.remoteVersion = loadingSource.OooO00o(context, name, true);
        // Selection -1 takes local, 1 takes remote and 0 neither. A tie goes to local, so local 4
        // and remote 4 gives -1.
        if (result.localVersion == 0 && result.remoteVersion == 0) {
            result.selection = 0;
        } else if (result.localVersion >= result.remoteVersion) {
            result.selection = -1;
        } else {
            result.selection = 1;
        }
        return result;
    }
}
