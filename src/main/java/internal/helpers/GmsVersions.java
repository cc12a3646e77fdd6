/*
 * Holds version-number constants that KeepForSdk keeps visible to the SDK, plus one threshold
 * check on a version number. Each field is a compile-time int constant, so callers get the value
 * inlined.
 */
package internal.helpers;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class GmsVersions {

    @KeepForSdk
    public static final int VERSION_4100000 = 4100000;

    @KeepForSdk
    public static final int VERSION_4300000 = 4300000;

    @KeepForSdk
    public static final int VERSION_4400000 = 4400000;

    @KeepForSdk
    public static final int VERSION_5000000 = 5000000;

    @KeepForSdk
    public static final int VERSION_6000000 = 6000000;

    @KeepForSdk
    public static final int VERSION_7000000 = 7000000;

    @KeepForSdk
    public static final int VERSION_7200000 = 7200000;

    @KeepForSdk
    public static final int VERSION_7500000 = 7500000;

    @KeepForSdk
    public static final int VERSION_7800000 = 7800000;

    @KeepForSdk
    public static final int VERSION_8000000 = 8000000;

    @KeepForSdk
    public static boolean isAtLeast3200000(int version) {
        // Inclusive comparison against a literal, not one of the constants above: 3200000 gives
        // true and 3199999 gives false.
        return version >= 3200000;
    }
}
