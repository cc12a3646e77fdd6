/*
 * Decides whether a calling uid belongs to the Google Play services package and whether that
 * package carries a Google public signature. CheckerProvider handles the uid-to-package match, and
 * GoogleSignatureVerifier checks the installed package's info.
 */
package internal.helpers;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.annotation.KeepForSdk;

import com.google.android.gms.common.GoogleSignatureVerifier;
import app.permission.CheckerProvider;

@KeepForSdk
public final class UidChecker {
    @KeepForSdk
    public static boolean isGmsUid(Context context, int callingUid) {
        // The uid match runs first, so package info is fetched only for a matching uid.
        if (!isUidForPackage(context, callingUid, "com.google.android.gms")) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo("com.google.android.gms", 64);
        } catch (PackageManager.NameNotFoundException e) {
            if (Log.isLoggable("UidVerifier", 3)) {
            }
            // A package that is not installed yields false.
            return false;
        }
        return GoogleSignatureVerifier.getInstance(context).isGooglePublicSignedPackage(packageInfo);
    }

    @TargetApi(19)
    @KeepForSdk
    public static boolean isUidForPackage(Context context, int uid, String packageName) {
        return CheckerProvider.getInstance(context).isUidPackage(uid, packageName);
    }
}
