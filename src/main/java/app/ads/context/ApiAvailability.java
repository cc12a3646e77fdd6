/*
 * Exposes Google Play services availability checks and error-resolution intents through a shared
 * instance, with most methods forwarding to static PlayServicesUtil helpers.
 * getErrorResolutionIntent turns error codes 1, 2 and 3 into resolution intents, and
 * getErrorResolutionPendingIntent wraps that result in an activity PendingIntent. buildGcoreSuffix
 * supplies the tag attached to the intents for codes 1 and 2. getGooglePlayServicesAvailability
 * checks against the expected version, and through getEffectiveErrorCode it reports 18 in place of
 * any code that PlayServicesUtil.isGmsInstalledForCode accepts.
 */
package app.ads.context;

import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.util.DeviceProperties;
import app.permission.CheckerProvider;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.HideFirstParty;
import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.util.VisibleForTesting;

@ShowFirstParty
@KeepForSdk
public class ApiAvailability {
    /**
     * Shared instance returned by getInstance; the public constructor still allows other
     * instances, and the class holds no state of its own.
     */
    public static final ApiAvailability INSTANCE = new ApiAvailability();
    @KeepForSdk
    public static final String DIALOG_TYPE_D = "d";
    @KeepForSdk
    public static final String DIALOG_TYPE_N = "n";
    @KeepForSdk
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    @KeepForSdk
    public static final int GOOGLE_PLAY_SERVICES_VERSION = PlayServicesUtil.expectedVersionCode;
    @KeepForSdk
    public static final String VENDING_PACKAGE = "com.android.vending";

    @KeepForSdk
    public ApiAvailability() {
    }

    @KeepForSdk
    public static ApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Builds the "gcore_" suffix of version, host package, caller package and caller version code,
     * each part left empty when not known.
     */
    @VisibleForTesting
    public static String buildGcoreSuffix(@Nullable Context context, @Nullable String hostAppPackageName) {
        // The parts are always joined with three dashes, whatever is missing, so a null context
        // and an empty host name give "gcore_" + version + "---".
        StringBuilder gcoreUserAgentSuffix = new StringBuilder();
        gcoreUserAgentSuffix.append("gcore_");
        gcoreUserAgentSuffix.append(GOOGLE_PLAY_SERVICES_VERSION);
        gcoreUserAgentSuffix.append("-");
        if (!TextUtils.isEmpty(hostAppPackageName)) {
            gcoreUserAgentSuffix.append(hostAppPackageName);
        }
        gcoreUserAgentSuffix.append("-");
        if (context != null) {
            gcoreUserAgentSuffix.append(context.getPackageName());
        }
        gcoreUserAgentSuffix.append("-");
        if (context != null) {
            try {
                // If the caller's own package cannot be found, the exception is dropped and the
                // string ends at the third dash.
                gcoreUserAgentSuffix.append(CheckerProvider.getInstance(context).getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return gcoreUserAgentSuffix.toString();
    }

    @KeepForSdk
    public void initialize(Context context) {
        // Only cancels a notification through PlayServicesUtil; nothing else is set up here.
        PlayServicesUtil.cancelNotification(context);
    }

    @KeepForSdk
    @ShowFirstParty
    public int isGooglePlayServicesAvailable(Context context) {
        return PlayServicesUtil.getInstalledVersionCode(context);
    }

    @KeepForSdk
    @ShowFirstParty
    public int getDefaultErrorCode(Context context) {
        return PlayServicesUtil.getAvailabilityCode(context);
    }

    @Nullable
    @KeepForSdk
    public PendingIntent getErrorResolutionPendingIntent(Context context, int statusCode, int requestCode) {
        return getErrorResolutionPendingIntent(context, statusCode, requestCode, null);
    }

    @Nullable
    @KeepForSdk
    @ShowFirstParty
    public PendingIntent getErrorResolutionPendingIntent(Context context, int statusCode, int requestCode, @Nullable String hostAppPackageName) {
        // A code with no resolution intent gives null here, so callers must handle a null
        // PendingIntent.
        Intent intent = getErrorResolutionIntent(context, statusCode, hostAppPackageName);
        if (intent == null) {
            return null;
        }
        return PendingIntent.getActivity(context, requestCode, intent, 134217728);
    }

    @Nullable
    @KeepForSdk
    @ShowFirstParty
    @Deprecated
    public Intent getErrorResolutionIntent(int errorCode) {
        // A null context skips the wearable check and leaves the caller package and version out of
        // the suffix.
        return getErrorResolutionIntent(null, errorCode, null);
    }

    @Nullable
    @KeepForSdk
    @ShowFirstParty
    public Intent getErrorResolutionIntent(Context context, int errorCode, @Nullable String hostAppPackageName) {
        // Code 3 maps to zzf.zze for the Play services package; every code other than 1, 2 or 3
        // has no intent and returns null.
        if (errorCode != 1 && errorCode != 2) {
            if (errorCode == 3) {
                return zzf.zze("com.google.android.gms");
            }
            return null;
        }
        // The wearable check needs a context, so a null context always reaches the zzf.zza branch
        // below.
        if (context != null && DeviceProperties.isWearableWithoutPlayStore(context)) {
            return zzf.zzr();
        }
        return zzf.zza("com.google.android.gms", buildGcoreSuffix(context, hostAppPackageName));
    }

    @KeepForSdk
    public String getErrorString(int errorCode) {
        return PlayServicesUtil.getErrorString(errorCode);
    }

    @KeepForSdk
    @HideFirstParty
    public int getGooglePlayServicesAvailability(Context context) {
        return getEffectiveErrorCode(context, GOOGLE_PLAY_SERVICES_VERSION);
    }

    @KeepForSdk
    public int getEffectiveErrorCode(Context context, int rawStatusCode) {
        // Example: if checkGooglePlayServices reports code c and isGmsInstalledForCode accepts c,
        // the caller gets 18; otherwise c is returned unchanged.
        int possibleError = PlayServicesUtil.checkGooglePlayServices(context, rawStatusCode);
        boolean isGmsInstalled = PlayServicesUtil.isGmsInstalledForCode(context, possibleError);
        if (isGmsInstalled) {
            return 18;
        }
        return possibleError;
    }

    @KeepForSdk
    @ShowFirstParty
    public boolean isUserRecoverableError(Context context, int requestCode) {
        // The int is handed on as the error code to the same isGmsInstalledForCode test that
        // getEffectiveErrorCode uses.
        return PlayServicesUtil.isGmsInstalledForCode(context, requestCode);
    }

    @KeepForSdk
    public boolean isPackageInstalled(Context context, String packageName) {
        return PlayServicesUtil.isPackageEnabled(context, packageName);
    }

    @KeepForSdk
    @ShowFirstParty
    public boolean isPlayStoreError(Context context, int errorCode) {
        return PlayServicesUtil.isVendingInstalledForCode(context, errorCode);
    }

    @KeepForSdk
    public boolean isUserRecoverableErrorCode(int errorCode) {
        return PlayServicesUtil.isUserRecoverableCode(errorCode);
    }

    @KeepForSdk
    public void makeGooglePlayServicesAvailable(Context context, int serviceId) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        // Any failure surfaces as one of the two checked exceptions thrown by
        // PlayServicesUtil.ensureGooglePlayServices.
        PlayServicesUtil.ensureGooglePlayServices(context, serviceId);
    }
}
