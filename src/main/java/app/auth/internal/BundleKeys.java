/*
 * Defines public string constants used as keys or action names. Because each is a static final
 * String literal, Java inlines its value into every class that reads it, so changing a value needs
 * those classes recompiled.
 */
package app.auth.internal;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class BundleKeys
{
    @KeepForSdk
    public static final String KEY_ERROR_CODE = "gms_error_code";
    @KeepForSdk
    public static final String KEY_LOAD_IMAGE_ACTION = "com.google.android.gms.common.images.LOAD_IMAGE";
    @KeepForSdk
    public static final String KEY_NETWORK_TO_USE = "networkToUse";
    @KeepForSdk
    public static final String KEY_PRIORITY = "com.google.android.gms.extras.priority";
    @KeepForSdk
    public static final String KEY_RESULT_RECEIVER = "com.google.android.gms.extras.resultReceiver";
    @KeepForSdk
    public static final String KEY_URI = "com.google.android.gms.extras.uri";
}
