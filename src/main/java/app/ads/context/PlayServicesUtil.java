/*
 * Static helpers that check whether the Play services package, and optionally the store package,
 * is installed, correctly signed, new enough and enabled, and that turn failure codes into
 * resolution intents, messages and notification clean-up. The main path is
 * checkGooglePlayServices: it probes for a bundled resource, checks the app's manifest version
 * meta-data unless the caller is the GMS package or verification was skipped, then hands off to
 * getPlayServicesStatus, which returns the first failing ConnectionResult code or SUCCESS. Many
 * methods simply delegate to ApiAvailability, GooglePlayServicesUtilLight, DeviceProperties,
 * UidVerifier or ClientLibraryUtils. Shared state lives in static fields: two atomic one-way
 * flags, plus sSignatureChecked and sGooglePlayValid, which cache the result of isGmsPackageValid.
 */
package app.ads.context;

import app.auth.internal.Preconditions;
import app.permission.CheckerProvider;
import internal.helpers.VersionChecks;
import internal.helpers.VersionUtils;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.UserManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.GoogleSignatureVerifier;
import com.google.android.gms.common.internal.zzp;
import com.google.android.gms.common.util.ClientLibraryUtils;
import com.google.android.gms.common.util.DeviceProperties;
import com.google.android.gms.common.util.UidVerifier;
import com.google.android.gms.common.R;
import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.HideFirstParty;
import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@KeepForSdk
@ShowFirstParty
public class PlayServicesUtil {

    /**
     * Package looked up throughout this class; checkGooglePlayServices also compares it with the
     * running app's own package to skip the manifest check.
     */
    @Deprecated
    @KeepForSdk
    public static final String GMS_PACKAGE_NAME = "com.google.android.gms";

    /**
     * The manifest meta-data must equal this value exactly, and getDefaultAvailability passes it
     * as the minimum version.
     */
    @Deprecated
    @KeepForSdk
    public static final int expectedVersionCode = 12451000;

    /**
     * ID of the notification that cancelNotification removes.
     */
    @KeepForSdk
    public static final int NOTIFICATION_ID = 10436;

    @KeepForSdk
    public static final String PLAY_GAMES_PACKAGE_NAME = "com.google.android.play.games";

    @KeepForSdk
    public static final int SDK_VERSION = 39789;

    /**
     * Store package; it is consulted only when getPlayServicesStatus is asked to check it, and
     * then its first signature must match the GMS package's.
     */
    @KeepForSdk
    public static final String VENDING_PACKAGE_NAME = "com.android.vending";

    /**
     * Cached outcome of isGmsPackageValid; it means something only once sSignatureChecked is true,
     * and it keeps its earlier value if the package lookup threw.
     */
    public static boolean sGooglePlayValid = false;

    /**
     * Set in a finally block after the first check, so later isGmsPackageValid calls reuse
     * sGooglePlayValid even when the lookup failed.
     */
    @VisibleForTesting
    public static boolean sSignatureChecked = false;

    @VisibleForTesting
    public static boolean sTestingAllowed = false;

    @VisibleForTesting
    public static boolean sTestingOverride = false;

    /**
     * One-way flag: the first cancelNotification call sets it, and every later call returns at
     * once.
     */
    @KeepForSdk
    @VisibleForTesting
    public static final AtomicBoolean sNotificationCancelled = new AtomicBoolean();

    /**
     * Once true, checkGooglePlayServices skips the manifest meta-data check; nothing in this class
     * clears it.
     */
    public static final AtomicBoolean sMetaDataVerified = new AtomicBoolean();

    @KeepForSdk
    public PlayServicesUtil() {
    }

    /**
     * getAndSet tests and sets in one atomic step, so only one caller gets past the guard. A
     * missing NotificationManager or a SecurityException is swallowed, but the flag stays set, so
     * the cancel is never retried.
     */
    @Deprecated
    @KeepForSdk
    public static void cancelNotification(Context context) {

        if (sNotificationCancelled.getAndSet(true)) {
            return;
        }

        try {

            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                notificationManager.cancel(NOTIFICATION_ID);
            }

        } catch (final SecurityException ignore) {

        }

    }

    /**
     * Affects every later checkGooglePlayServices call in the process, since the flag is static
     * and never reset here.
     */
    @KeepForSdk
    @ShowFirstParty
    public static void skipMetaDataVerification() {

        sMetaDataVerified.set(true);

    }

    /**
     * Passes all three arguments straight to UidVerifier.uidHasPackageName, with the int as its
     * second parameter.
     */
    @Deprecated
    @TargetApi(19)
    @KeepForSdk
    public static boolean checkAppOpAllowed(final Context context, final int gmsVersionCode, final String callingPackage) {

        return UidVerifier.uidHasPackageName(context, gmsVersionCode, callingPackage);

    }

    /**
     * Returns a ConnectionResult code, but throws IllegalStateException when the manifest
     * meta-data is absent or differs from expectedVersionCode.
     */
    @Deprecated
    @KeepForSdk
    public static int checkGooglePlayServices(final Context context, final int minimumVersionCode) {

        try {

            // Only a probe: the string is discarded, and any failure is logged instead of thrown,
            // so the check carries on.
            context.getResources().getString(R.string.common_google_play_services_unknown_issue);

        } catch (final Throwable ignore) {

            Log.e("GooglePlayServicesUtil", "The Google Play services resources were not found. Check your project configuration to ensure that the resources are included.");

        }

        if (!GMS_PACKAGE_NAME.equals(context.getPackageName()) && !sMetaDataVerified.get()) {

            final int recordedVersion = zzp.zzd(context);

            // A result of 0 is reported as a missing tag. Any other value must equal
            // expectedVersionCode exactly, so even a higher number throws.
            if (recordedVersion == 0) {

                throw new IllegalStateException("A required meta-data tag in your app's AndroidManifest.xml does not exist.  You must have the following declaration within the <application> element:     <meta-data android:name=\"com.google.android.gms.version\" android:value=\"@integer/google_play_services_version\" />");

            }

            if (recordedVersion != expectedVersionCode) {

                throw new IllegalStateException(new StringBuilder(320).append("The meta-data tag in your app's AndroidManifest.xml does not have the right value.  Expected ").append(expectedVersionCode).append(" but found ").append(recordedVersion).append(".  You must have the following declaration within the <application> element:     <meta-data android:name=\"com.google.android.gms.version\" android:value=\"@integer/google_play_services_version\" />").toString());

            }

        }

        // The store check is on except on wearables without the Play Store and on TVs. For
        // example, on a TV a missing store package cannot produce SERVICE_INVALID.
        return getPlayServicesStatus(context, !DeviceProperties.isWearableWithoutPlayStore(context) && !DeviceProperties.isTv(context), minimumVersionCode);

    }

    /**
     * Returns quietly on SUCCESS. Otherwise it logs the code and throws the repairable exception
     * carrying the resolution intent, or the not-available exception when ApiAvailability gives no
     * intent.
     */
    @Deprecated
    @KeepForSdk
    public static void ensureGooglePlayServices(final Context context, final int minVersion) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {

        final int status = ApiAvailability.getInstance().getEffectiveErrorCode(context, minVersion);

        if (status != ConnectionResult.SUCCESS) {

            final Intent intent = ApiAvailability.getInstance().getErrorResolutionIntent(context, status, "e");

            Log.e("GooglePlayServicesUtil", new StringBuilder(57).append("GooglePlayServices not available due to error ").append(status).toString());

            if (intent == null) {

                throw new GooglePlayServicesNotAvailableException(status);

            }

            throw new GooglePlayServicesRepairableException(status, "Google Play Services not available", intent);

        }

    }

    /**
     * The error code is the first parameter here but the second in the ApiAvailability call;
     * requestCode is passed through unchanged.
     */
    @Deprecated
    @KeepForSdk
    public static PendingIntent getErrorPendingIntent(final int errorCode, final Context context, final int requestCode) {

        return ApiAvailability.getInstance().getErrorResolutionPendingIntent(context, errorCode, requestCode);

    }

    @Deprecated
    @KeepForSdk
    @VisibleForTesting
    public static String getErrorString(final int errorCode) {

        return GooglePlayServicesUtilLight.getErrorString(errorCode);

    }

    @Deprecated
    @ShowFirstParty
    @KeepForSdk
    public static Intent getErrorResolutionIntent(final int connectionResultCode) {

        // Passes a null context and a null tag, so the intent depends on the code alone.
        return ApiAvailability.getInstance().getErrorResolutionIntent(null, connectionResultCode, null);

    }

    /**
     * Returns the ClientLibraryUtils client version for the calling app's own package, not a
     * ConnectionResult code.
     */
    @Deprecated
    @KeepForSdk
    @ShowFirstParty
    public static int getAvailabilityCode(final Context context) {

        Preconditions.checkState(true);

        return ClientLibraryUtils.getClientVersion(context, context.getPackageName());

    }

    /**
     * Returns 0 when the GMS package is not found, so 0 also serves as the not-installed value.
     */
    @Deprecated
    @KeepForSdk
    @ShowFirstParty
    public static int getInstalledVersionCode(final Context context) {

        try {

            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(GMS_PACKAGE_NAME, 0);

            return packageInfo.versionCode;

        } catch (final PackageManager.NameNotFoundException ignore) {

            return 0;

        }

    }

    /**
     * Returns null instead of throwing when the package is absent, so callers must check for null.
     */
    @KeepForSdk
    public static Context getGmsContext(final Context context) {

        try {

            return context.createPackageContext(GMS_PACKAGE_NAME, 3);

        } catch (final PackageManager.NameNotFoundException ignore) {

            return null;

        }

    }

    /**
     * Like getGmsContext, returns null when the package is absent.
     */
    @KeepForSdk
    public static Resources getGmsResources(final Context context) {

        try {

            return context.getPackageManager().getResourcesForApplication(GMS_PACKAGE_NAME);

        } catch (final PackageManager.NameNotFoundException ignore) {

            return null;

        }

    }

    /**
     * Same as checkGooglePlayServices with expectedVersionCode as the minimum, so it can throw the
     * same IllegalStateException.
     */
    @Deprecated
    @HideFirstParty
    @KeepForSdk
    public static int getDefaultAvailability(final Context context) {

        return checkGooglePlayServices(context, expectedVersionCode);

    }

    /**
     * The first call fetches package info through CheckerProvider and marks it invalid when it is
     * null, when zza(info, false) is true, or when zza(info, true) is false. Later calls reuse the
     * cached result.
     */
    @KeepForSdk
    @ShowFirstParty
    public static boolean isGmsPackageValid(final Context context) {

        if (!sSignatureChecked) {

            try {

                final PackageInfo packageInfo = CheckerProvider.getInstance(context).getPackageInfo(GMS_PACKAGE_NAME, 64);

                // Called for its effect before the static zza checks; the returned instance is not
                // used.
                GoogleSignatureVerifier.getInstance(context);

                if (packageInfo == null
                        || GoogleSignatureVerifier.zza(packageInfo, false)
                        || !GoogleSignatureVerifier.zza(packageInfo, true)) {

                    sGooglePlayValid = false;

                } else {

                    sGooglePlayValid = true;

                }

            } catch (final PackageManager.NameNotFoundException ignore) {

            } finally {

                // Runs even after a swallowed NameNotFoundException, so a missing package leaves
                // sGooglePlayValid at its prior value (false at first) and is never checked again.
                sSignatureChecked = true;

            }

        }

        // On any non-user build this is true whatever the cached result, for example even when GMS
        // is missing.
        return sGooglePlayValid || !DeviceProperties.isUserBuild();

    }

    /**
     * SERVICE_UPDATING counts as installed without any lookup. SERVICE_MISSING defers to
     * isPackageEnabled, and every other code gives false.
     */
    @Deprecated
    @KeepForSdk
    @ShowFirstParty
    public static boolean isGmsInstalledForCode(final Context context, final int errorCode) {

        if (errorCode == ConnectionResult.SERVICE_UPDATING) {

            return true;

        }

        if (errorCode == ConnectionResult.SERVICE_MISSING) {

            return isPackageEnabled(context, GMS_PACKAGE_NAME);

        }

        return false;

    }

    /**
     * Only SERVICE_INVALID consults the store package; every other code returns false.
     */
    @Deprecated
    @KeepForSdk
    @ShowFirstParty
    public static boolean isVendingInstalledForCode(final Context context, final int errorCode) {

        if (errorCode == ConnectionResult.SERVICE_INVALID) {

            return isPackageEnabled(context, VENDING_PACKAGE_NAME);

        }

        return false;

    }

    /**
     * On API 21 and later, any installer session for the package counts as enabled, even before
     * installation finishes. Otherwise it reads ApplicationInfo, including uninstalled packages:
     * GMS needs only its enabled flag, while other packages must also not be on a restricted
     * profile.
     */
    @TargetApi(21)
    public static boolean isPackageEnabled(final Context context, final String packageName) {

        boolean isPlayPackage = packageName.equals(GMS_PACKAGE_NAME);

        if (VersionChecks.isSdkAtLeast21()) {

            final List<PackageInstaller.SessionInfo> sessions;

            try {

                sessions = context.getPackageManager().getPackageInstaller().getAllSessions();

            } catch (final Exception ignore) {

                // If sessions cannot be listed, the method returns false at once and never reaches
                // the ApplicationInfo lookup.
                return false;

            }

            for (final PackageInstaller.SessionInfo session : sessions) {

                if (packageName.equals(session.getAppPackageName())) {

                    return true;

                }

            }

        }

        try {

            final PackageManager packageManager = context.getPackageManager();
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);

            if (isPlayPackage) {

                return applicationInfo.enabled;

            }

            // For example, an enabled store package on a restricted profile gives false.
            return applicationInfo.enabled && !isRestrictedProfile(context);

        } catch (final PackageManager.NameNotFoundException ignore) {

            return false;

        }

    }

    /**
     * True only when the app's own restrictions bundle has the string "true" under
     * "restricted_profile". A null bundle, or an API level below 18, gives false.
     */
    @TargetApi(18)
    @KeepForSdk
    public static boolean isRestrictedProfile(final Context context) {

        if (VersionChecks.isSdkAtLeast18()) {

            final Bundle applicationRestrictions = ((UserManager) context.getSystemService("user")).getApplicationRestrictions(context.getPackageName());

            return applicationRestrictions != null && "true".equals(applicationRestrictions.getString("restricted_profile"));

        }

        return false;

    }

    @Deprecated
    @KeepForSdk
    public static boolean isUserRecoverableCode(final int errorCode) {

        // Exactly these four codes; every other code, including SUCCESS, gives false.
        return errorCode == ConnectionResult.SERVICE_MISSING ||
                errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ||
                errorCode == ConnectionResult.SERVICE_DISABLED ||
                errorCode == ConnectionResult.SERVICE_INVALID;

    }

    @Deprecated
    @KeepForSdk
    public static boolean isUserRecoverableError(final Context context, final int errorCode) {

        return GooglePlayServicesUtilLight.isPlayServicesPossiblyUpdating(context, errorCode);

    }

    @Deprecated
    @KeepForSdk
    @ShowFirstParty
    @VisibleForTesting
    public static boolean isLegacyDevice(Context context) {

        return DeviceProperties.isSidewinder(context);

    }

    /**
     * Checks run in a fixed order and the first failure is returned; a negative minimum fails
     * checkArgument before any lookup.
     */
    @VisibleForTesting
    public static int getPlayServicesStatus(Context context, boolean isCheckingVending, int minimumVersionCode) {

        Preconditions.checkArgument(minimumVersionCode >= 0);

        PackageManager packageManager = context.getPackageManager();

        PackageInfo packageInfo2 = null;

        if (isCheckingVending) {

            try {

                // The store is looked up before GMS, so a missing store gives SERVICE_INVALID even
                // when GMS is also missing.
                packageInfo2 = packageManager.getPackageInfo(VENDING_PACKAGE_NAME, 8256);

            } catch (PackageManager.NameNotFoundException ignore) {

                return ConnectionResult.SERVICE_INVALID;

            }

        }

        PackageInfo packageInfo;

        try {

            packageInfo = packageManager.getPackageInfo(GMS_PACKAGE_NAME, 64);

        } catch (PackageManager.NameNotFoundException ignore) {

            return ConnectionResult.SERVICE_MISSING;

        }

        GoogleSignatureVerifier.getInstance(context);

        if (!GoogleSignatureVerifier.zza(packageInfo, true)) {

            return ConnectionResult.SERVICE_INVALID;

        }

        // The store app must be validly signed with the same certificate as Play services
        if (isCheckingVending && (!GoogleSignatureVerifier.zza(packageInfo2, true) || !packageInfo2.signatures[0].equals(packageInfo.signatures[0]))) {

            // Only reachable with isCheckingVending true, where packageInfo2 was set or the method
            // already returned. Only element 0 of each signatures array is compared.
            return ConnectionResult.SERVICE_INVALID;

        }

        // Only the getMajorVersion results are compared, so an installed code numerically below
        // the minimum still passes when both have the same major value.
        if (VersionUtils.getMajorVersion(packageInfo.versionCode) < VersionUtils.getMajorVersion(minimumVersionCode)) {

            new StringBuilder(77).append("Google Play services out of date.  Requires ").append(minimumVersionCode).append(" but found ").append(packageInfo.versionCode).toString();

            return ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;

        }

        // applicationInfo can be null on the fetched PackageInfo, so it is fetched again. Failure
        // at this point is logged with wtf and reported as SERVICE_MISSING.
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;

        if (applicationInfo == null) {

            try {

                applicationInfo = packageManager.getApplicationInfo(GMS_PACKAGE_NAME, 0);

            } catch (PackageManager.NameNotFoundException e3) {

                Log.wtf("GooglePlayServicesUtil", "Google Play services missing when getting application info.", e3);

                return ConnectionResult.SERVICE_MISSING;

            }

        }

        // The enabled flag is the last check, so a disabled but otherwise valid install gives
        // SERVICE_DISABLED.
        return !applicationInfo.enabled ? ConnectionResult.SERVICE_DISABLED : ConnectionResult.SUCCESS;

    }

}
