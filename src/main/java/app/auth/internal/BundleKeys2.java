/*
 * Defines two public string constants, "url" and "local", kept under KeepForSdk for use as bundle
 * keys.
 */
package app.auth.internal;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class BundleKeys2 {
    @KeepForSdk
    public static final String URL_KEY = "url";
    @KeepForSdk
    public static final String LOCAL_KEY = "local";
}
