package app.dynamite;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

/** Supplies local and remote module versions from DynamiteModule. */
public final class DynamiteVersionSource implements DynamiteModule.VersionPolicy.IVersions {
    /**
     * Both methods only forward to DynamiteModule, and the boolean is passed through unchanged.
     */
    @Override
    public final int OooO00o(Context context, String name, boolean depends) throws DynamiteModule.LoadingException {
        return DynamiteModule.OooO0o(context, name, depends);
    }

    @Override
    public final int OooO0O0(Context context, String name) {
        return DynamiteModule.OooO00o(context, name);
    }
}
