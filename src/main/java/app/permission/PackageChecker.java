/*
 * Thin wrapper that routes package, permission and caller-identity queries through one stored
 * Context and its PackageManager. Most methods forward directly. isUidPackage and
 * isCallingInstantApp choose different platform APIs by SDK level, and isCallingInstantApp hands
 * same-process calls to InstantAppCheck's cached result. CheckerProvider creates instances with
 * the application context when one is available.
 */
package app.permission;

import internal.helpers.VersionChecks;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Utilities for querying the package manager and permissions through a context.
 */
@KeepForSdk
public class PackageChecker {

    /**
     * Every query goes through this context, so the context must stay valid for as long as the
     * checker is used.
     */
    public final Context context;

    public PackageChecker(Context context) {
        this.context = context;
    }

    // Always requests signatures (flag 64); the int arguments are not used.
    public final PackageInfo getPackageInfoWithSignatures(String packageName, int flags, int options) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, 64);
    }

    @TargetApi(19)
    public final boolean isUidPackage(int uid, String packageName) {
        // From API 19, AppOpsManager.checkPackage throws SecurityException when the uid does not
        // own packageName, and that exception is turned into false.
        if (VersionChecks.isSdkAtLeast19()) {
            try {
                ((AppOpsManager)this.context.getSystemService("appops")).checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            // Older releases scan the uid's package list. A null name, or a uid with no packages,
            // yields false; a match on any entry yields true.
            String[] packages = this.context.getPackageManager().getPackagesForUid(uid);
            if (packageName != null && packages != null) {
                for (int index = 0; index < packages.length; ++index) {
                    if (packageName.equals(packages[index])) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        }
    }

    @KeepForSdk
    public int checkCallingPermission(String permission) {
        // Grants when the current binder caller holds the permission, or when no IPC is in
        // progress and this app holds it.
        return this.context.checkCallingOrSelfPermission(permission);
    }

    @KeepForSdk
    public int checkPermission(String permission, String pkgName) {
        return this.context.getPackageManager().checkPermission(permission, pkgName);
    }

    @KeepForSdk
    public ApplicationInfo getApplicationInfo(String pkgName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(pkgName, flags);
    }

    @KeepForSdk
    public CharSequence getApplicationLabel(String pkgName) throws PackageManager.NameNotFoundException {
        // Resolves the ApplicationInfo with no flags, then asks the PackageManager for its label.
        // An unknown package throws NameNotFoundException.
        return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(pkgName, 0));
    }

    public final String[] getPackagesForUid(int uId) {
        return this.context.getPackageManager().getPackagesForUid(uId);
    }

    @KeepForSdk
    public PackageInfo getPackageInfo(String pkgName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(pkgName, flags);
    }

    @KeepForSdk
    public boolean isCallingInstantApp() {
        // A call from this process's own uid, including a call not made over binder, uses the
        // cached instant-app answer.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppCheck.isInstantApp(this.context);
        } else if (VersionChecks.isSdkAtLeast26()) {
            // Other callers on API 26 and later are resolved to a package name; an unknown uid
            // gives null and therefore false.
            String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
            return nameForUid != null ? this.context.getPackageManager().isInstantApp(nameForUid) : false;
        } else {
            // Below API 26, a caller from another uid is never reported as an instant app.
            return false;
        }
    }
}
