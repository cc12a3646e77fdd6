/*
 * Declares a single string constant marked @KeepForSdk and no other members.
 */
package app.ads.context;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class ProguardCanary {

    @KeepForSdk
    public static final String PROGUARD_CANARY_VALUE = "gms_proguard_canary";

}
