/*
 * Reports whether the running Android platform meets given API levels by comparing
 * Build.VERSION.SDK_INT with fixed numbers. The Q check also looks at the build codename, so
 * preview builds can pass before their level is final.
 */
package internal.helpers;

import android.os.Build.VERSION;

import androidx.core.os.BuildCompat;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.VisibleForTesting;

/**
 * Platform version checks.
 */
@KeepForSdk
@VisibleForTesting
public final class VersionChecks {

    @KeepForSdk
    public static boolean isSdkAtLeast20() {
        // Each isSdkAtLeastN compares SDK_INT with N inclusively, e.g. on API 20 this returns true
        // while isSdkAtLeast21 returns false.
        return VERSION.SDK_INT >= 20;
    }

    @KeepForSdk
    public static boolean isSdkAtLeast17() {
        return VERSION.SDK_INT >= 17;
    }

    @KeepForSdk
    public static boolean isSdkAtLeast18() {
        return VERSION.SDK_INT >= 18;
    }

    @KeepForSdk
    public static boolean isSdkAtLeast19() {
        return VERSION.SDK_INT >= 19;
    }

    @KeepForSdk
    public static boolean isSdkAtLeast21() {
        return VERSION.SDK_INT >= 21;
    }

    @KeepForSdk
    public static boolean isSdkAtLeast22() {
        return VERSION.SDK_INT >= 22;
    }

    @KeepForSdk
    public static boolean isSdkAtLeast23() {
        return VERSION.SDK_INT >= 23;
    }

    @KeepForSdk
    public static boolean isSdkAtLeast26() {
        return VERSION.SDK_INT >= 26;
    }

    @KeepForSdk
    public static boolean isSdkAtLeast24() {
        return VERSION.SDK_INT >= 24;
    }

    @KeepForSdk
    public static boolean isSdkAtLeast28() {
        return VERSION.SDK_INT >= 28;
    }

    @KeepForSdk
    public static boolean isAtLeastQOrPreview() {
        // There are three routes to true: BuildCompat's own Q check, a released build (codename
        // REL) at API 29 or above, or a preview whose codename is one letter from Q to Z. For
        // example, codename "R" passes by the third test, while "P" or a multi-letter codename on
        // API 28 fails all three.
        return BuildCompat.isAtLeastQ() ||
                (VERSION.CODENAME.equals("REL") && VERSION.SDK_INT >= 29) ||
                (VERSION.CODENAME.length() == 1
                        && VERSION.CODENAME.charAt(0) >= 'Q'
                        && VERSION.CODENAME.charAt(0) <= 'Z');
    }

    // Legacy level checks; these always succeed.
    @KeepForSdk
    public static boolean isAtLeastFirstLegacyLevel() {
        return true;
    }

    @KeepForSdk
    public static boolean isAtLeastSecondLegacyLevel() {
        return true;
    }

    @KeepForSdk
    public static boolean isAtLeastThirdLegacyLevel() {
        return true;
    }

    @KeepForSdk
    public static boolean isAtLeastFourthLegacyLevel() {
        return true;
    }

    @KeepForSdk
    public static boolean isAtLeastFifthLegacyLevel() {
        return true;
    }
}
