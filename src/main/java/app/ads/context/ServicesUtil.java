/*
 * Static helpers, mostly deprecated, layered on PlayServicesUtil for checking Play services and
 * reporting errors. Simple queries forward to the parent class, while dialogs and notifications go
 * through the shared AvailabilityChecker instance. Before an error dialog is built, any code that
 * PlayServicesUtil.isGmsInstalledForCode accepts is replaced by 18, the same rule that
 * ApiAvailability.getEffectiveErrorCode applies. The Activity-based showErrorDialog overloads end
 * in showErrorDialogFragment with a null fragment.
 */
package app.ads.context;

import app.auth.internal.FragmentHelper;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.HideFirstParty;
import com.google.android.gms.common.util.VisibleForTesting;

public final class ServicesUtil extends PlayServicesUtil {
    /**
     * Tag under which showErrorDialogFragment shows a dialog it built for a fragment.
     */
    public static final String ERROR_DIALOG_TAG = "GooglePlayServicesErrorDialog";
    @Deprecated
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE_LEGACY = "com.google.android.gms";
    @Deprecated
    public static final int GOOGLE_PLAY_SERVICES_VERSION_LEGACY = PlayServicesUtil.expectedVersionCode;
    public static final String VENDING_PACKAGE_LEGACY = "com.android.vending";

    public static Context getGmsContext(Context context) {
        return PlayServicesUtil.getGmsContext(context);
    }

    @Deprecated
    public static PendingIntent getErrorPendingIntent(int errorCode, Context context, int requestCode) {
        return PlayServicesUtil.getErrorPendingIntent(errorCode, context, requestCode);
    }

    @VisibleForTesting
    @Deprecated
    public static String getErrorString(int errorCode) {
        return PlayServicesUtil.getErrorString(errorCode);
    }

    public static Resources getGmsResources(Context context) {
        return PlayServicesUtil.getGmsResources(context);
    }

    @HideFirstParty
    @Deprecated
    public static int getDefaultAvailability(Context context) {
        return PlayServicesUtil.getDefaultAvailability(context);
    }

    @Deprecated
    @KeepForSdk
    public static int checkGooglePlayServices(Context context, int minApkVersion) {
        return PlayServicesUtil.checkGooglePlayServices(context, minApkVersion);
    }

    @Deprecated
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode, DialogInterface.OnCancelListener onCancelListener) {
        // Example: a code accepted by isGmsInstalledForCode is shown as code 18, whatever its
        // original value.
        if (PlayServicesUtil.isGmsInstalledForCode(activity, errorCode)) {
            errorCode = 18;
        }
        return AvailabilityChecker.getCheckerInstance().getErrorDialogWithListener(activity, errorCode, requestCode, onCancelListener);
    }

    @Deprecated
    public static boolean isUserRecoverableCode(int errorCode) {
        return PlayServicesUtil.isUserRecoverableCode(errorCode);
    }

    @Deprecated
    public static Dialog getErrorDialogNoListener(int errorCode, Activity activity, int requestCode) {
        return getErrorDialog(errorCode, activity, requestCode, null);
    }

    @Deprecated
    public static boolean showErrorDialog(int errorCode, Activity activity, int requestCode, DialogInterface.OnCancelListener onCancelListener) {
        // A null fragment sends the request down the activity-only path of
        // showErrorDialogFragment.
        return showErrorDialogFragment(errorCode, activity, null, requestCode, onCancelListener);
    }

    @Deprecated
    public static boolean showErrorDialogNoListener(int errorCode, Activity activity, int requestCode) {
        return showErrorDialog(errorCode, activity, requestCode, null);
    }

    public static boolean showErrorDialogFragment(int errorCode, Activity activity, Fragment fragment, int requestCode, DialogInterface.OnCancelListener onCancelListener) {
        if (PlayServicesUtil.isGmsInstalledForCode(activity, errorCode)) {
            errorCode = 18;
        }
        AvailabilityChecker availabilityChecker = AvailabilityChecker.getCheckerInstance();
        // With no fragment, the checker builds and shows the dialog itself, and its result is
        // returned as is.
        if (fragment == null) {
            return availabilityChecker.showErrorDialogFragment(activity, errorCode, requestCode, onCancelListener);
        }
        // With a fragment, the resolution intent is requested with "d" as its third argument, the
        // same value as ApiAvailability.DIALOG_TYPE_D. It is then passed with the fragment and
        // requestCode to FragmentHelper.forFragment before the dialog is built.
        Dialog errorDialog = AvailabilityChecker.createErrorDialog(activity, errorCode,
                FragmentHelper.forFragment(fragment,
                AvailabilityChecker.getCheckerInstance().getErrorResolutionIntent(activity, errorCode, "d"), requestCode), onCancelListener);
        // No dialog for this code means nothing is shown and false is reported.
        if (errorDialog == null) {
            return false;
        }
        // The dialog is shown under ERROR_DIALOG_TAG with the same cancel listener; true tells the
        // caller that a dialog was put up.
        AvailabilityChecker.showDialog(activity, errorDialog, ERROR_DIALOG_TAG, onCancelListener);
        return true;
    }

    @Deprecated
    public static void showErrorNotification(int errorCode, Context context) {
        AvailabilityChecker availabilityChecker = AvailabilityChecker.getCheckerInstance();
        // When either installed-for-code check accepts the code, a delayed check is scheduled
        // instead of posting a notification.
        if (PlayServicesUtil.isGmsInstalledForCode(context, errorCode) || PlayServicesUtil.isVendingInstalledForCode(context, errorCode)) {
            availabilityChecker.scheduleDelayedCheck(context);
        } else {
            availabilityChecker.showErrorNotification(context, errorCode);
        }
    }
}
