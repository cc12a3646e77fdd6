package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/** Picks the higher version, preferring local on a tie; the remote lookup depends on a local copy existing. */
public final class RemoteThenLocalLoader implements DynamiteModule.VersionPolicy {

    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String name, DynamiteModule.VersionPolicy.IVersions loadingSource) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
        result.localVersion = loadingSource.OooO0O0(context, name);
        // The remote lookup gets false when a local version exists, and true only when local is 0.
        if (result.localVersion != 0) {
            result.remoteVersion = loadingSource.OooO00o(context, name, false);
        } else {
            result.remoteVersion = loadingSource.OooO00o(context, name, true);
        }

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
