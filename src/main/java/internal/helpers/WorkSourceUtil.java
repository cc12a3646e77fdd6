/*
 * Builds and reads android.os.WorkSource objects through reflection, so the code runs on releases
 * where some WorkSource methods are missing. The Method fields are resolved once during class
 * initialization, and each is null when the lookup fails or its version gate is not met. Each
 * helper checks its methods for null and falls back or returns an empty result. fromPackage and
 * fromPackageAndTag turn a package name into a uid through CheckerProvider, then add it as a plain
 * entry or, when the chain methods were found, as a work chain. getPackageNames reads the names
 * back. Reflection failures during use are caught and not rethrown, and most helpers log them with
 * Log.wtf.
 */
package internal.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.WorkSource;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

import app.permission.CheckerProvider;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@KeepForSdk
public class WorkSourceUtil {
    /**
     * Uid of this process. fromPackageAndTag compares it with the package's uid, so a package
     * owned by this process produces a single chain node.
     */
    public static final int MY_UID = android.os.Process.myUid();

    public static final Method ADD_METHOD = findAddMethod();

    /**
     * Preferred by addToSource because it stores the package name together with the uid.
     */
    public static final Method ADD_WITH_NAME_METHOD = findAddWithNameMethod();

    /**
     * When null, getSize reports 0, which makes getPackageNames return an empty list.
     */
    public static final Method SIZE_METHOD = findSizeMethod();

    public static final Method GET_METHOD = findGetMethod();

    public static final Method GET_NAME_METHOD = findGetNameMethod();

    /**
     * Paired with ADD_NODE_METHOD: both must be non-null for fromPackageAndTag to build a chain
     * instead of a plain entry.
     */
    public static final Method CREATE_WORK_CHAIN_METHOD = findCreateWorkChainMethod();

    public static final Method ADD_NODE_METHOD = findAddNodeMethod();

    @Nullable
    @KeepForSdk
    public static WorkSource fromPackage(Context context, @Nullable String packageName) {
        if (context == null || context.getPackageManager() == null || packageName == null) {
            return null;
        }
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = CheckerProvider.getInstance(context).getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            String valueOf = String.valueOf(packageName);
            // Both branches produce the message prefix followed by the package name; an empty name
            // leaves just the prefix.
            Log.e("WorkSourceUtil", valueOf.length() != 0 ? "Could not find package: ".concat(valueOf) : new String("Could not find package: "));
            return null;
        }
        if (applicationInfo == null) {
            String valueOf2 = String.valueOf(packageName);
            Log.e("WorkSourceUtil", valueOf2.length() != 0 ? "Could not get applicationInfo from package: ".concat(valueOf2) : new String("Could not get applicationInfo from package: "));
            return null;
        }
        return fromUid(applicationInfo.uid, packageName);
    }

    @KeepForSdk
    public static WorkSource fromPackageAndTag(Context context, String packageName, String tag) {
        if (context == null) {
            return null;
        }
        // The tag is required even though only the chain path uses it; the fallback entry records
        // the package name instead.
        if (context.getPackageManager() == null || tag == null || packageName == null) {
            return null;
        }
        int uidForPackage = getUidForPackage(context, packageName);
        // getUidForPackage returns -1 on any lookup failure, and this check turns that into a null
        // result.
        if (uidForPackage < 0) {
            return null;
        }
        WorkSource workSource = new WorkSource();
        Method method = CREATE_WORK_CHAIN_METHOD;
        if (!(method == null || ADD_NODE_METHOD == null)) {
            try {
                // One work chain: the package's node (if it is another app), then this app's node
                Object workChain = method.invoke(workSource);
                // Example: a package uid of 10050 and an own uid of 10020 give the nodes (10050,
                // package) then (10020, tag). If the package uid equals MY_UID, only the tag node
                // is added.
                if (uidForPackage != MY_UID) {
                    ADD_NODE_METHOD.invoke(workChain, new Object[]{Integer.valueOf(uidForPackage), packageName});
                }
                ADD_NODE_METHOD.invoke(workChain, new Object[]{Integer.valueOf(MY_UID), tag});
            } catch (Exception e) {
            }
            // An exception leaves whatever nodes were already added and still returns this work
            // source, without falling back to addToSource.
            return workSource;
        }
        // Without chain support the tag is dropped and a single uid entry is added.
        addToSource(workSource, uidForPackage, packageName);
        return workSource;
    }

    @KeepForSdk
    public static List<String> getPackageNames(@Nullable WorkSource workSource) {
        int size;
        if (workSource == null) {
            size = 0;
        } else {
            size = getSize(workSource);
        }
        // A null work source or a missing size method yields an immutable empty list rather than a
        // new ArrayList.
        if (size == 0) {
            return Collections.emptyList();
        }
        List<String> arrayList = new ArrayList();
        for (int i = 0; i < size; i++) {
            String nameAt = getNameAt(workSource, i);
            // Entries whose name StringHelper.isBlank rejects are skipped, so the list can be
            // shorter than the work source size.
            if (!StringHelper.isBlank(nameAt)) {
                arrayList.add(nameAt);
            }
        }
        return arrayList;
    }

    @KeepForSdk
    public static boolean hasUpdateStatsPermission(Context context) {
        if (context == null) {
            return false;
        }
        if (context.getPackageManager() == null) {
            return false;
        }
        // True only when CheckerProvider reports 0 for the UPDATE_DEVICE_STATS permission of this
        // app's own package.
        return CheckerProvider.getInstance(context).checkPermission("android.permission.UPDATE_DEVICE_STATS", context.getPackageName()) == 0;
    }

    public static WorkSource fromUid(int uid, String packageName) {
        // Always returns a work source; it stays empty when neither add method was found.
        WorkSource workSource = new WorkSource();
        addToSource(workSource, uid, packageName);
        return workSource;
    }

    public static int getSize(WorkSource workSource) {
        if (SIZE_METHOD != null) {
            try {
                return ((Integer) SIZE_METHOD.invoke(workSource, new Object[0])).intValue();
            } catch (Exception e) {
                Log.wtf("WorkSourceUtil", "Unable to assign blame through WorkSource", e);
            }
        }
        return 0;
    }

    @Nullable
    public static String getNameAt(WorkSource workSource, int index) {
        if (GET_NAME_METHOD != null) {
            try {
                return (String) GET_NAME_METHOD.invoke(workSource, new Object[]{Integer.valueOf(index)});
            } catch (Exception e) {
                Log.wtf("WorkSourceUtil", "Unable to assign blame through WorkSource", e);
            }
        }
        return null;
    }

    public static void addToSource(WorkSource workSource, int uid, @Nullable String packageName) {
        // The named add wins when present; otherwise the uid alone is added. With neither method,
        // the work source is left unchanged.
        if (ADD_WITH_NAME_METHOD != null) {
            if (packageName == null) {
                packageName = "";
            }
            try {
                ADD_WITH_NAME_METHOD.invoke(workSource, new Object[]{Integer.valueOf(uid), packageName});
            } catch (Exception e2) {
                Log.wtf("WorkSourceUtil", "Unable to assign blame through WorkSource", e2);
            }
        } else if (ADD_METHOD != null) {
            try {
                ADD_METHOD.invoke(workSource, new Object[]{Integer.valueOf(uid)});
            } catch (Exception e22) {
                Log.wtf("WorkSourceUtil", "Unable to assign blame through WorkSource", e22);
            }
        }
    }

    public static Method findAddMethod() {
        Method m = null;
        try {
            // getMethod throws NoSuchMethodException when WorkSource lacks the method. Like the
            // other find methods, this catches the failure and leaves the field null.
            m = WorkSource.class.getMethod("add", new Class[]{Integer.TYPE});
        } catch (Exception e) {

        }
        return m;
    }

    public static Method findAddWithNameMethod() {
        // The isSdkAtLeast18 gate runs before reflection; when it fails, the lookup is skipped and
        // null is returned.
        if (VersionChecks.isSdkAtLeast18()) {
            try {
                return WorkSource.class.getMethod("add", new Class[]{Integer.TYPE, String.class});
            } catch (Exception e) {

                return null;
            }
        }
        return null;
    }

    public static Method findSizeMethod() {
        Method m = null;
        try {
            m = WorkSource.class.getMethod("size", new Class[0]);
        } catch (Exception e) {

        }
        return m;
    }

    public static Method findGetMethod() {
        Method m = null;
        try {
            m = WorkSource.class.getMethod("get", new Class[]{Integer.TYPE});
        } catch (Exception e) {

        }
        return m;
    }

    public static Method findGetNameMethod() {
        if (VersionChecks.isSdkAtLeast18()) {
            try {
                return WorkSource.class.getMethod("getName", new Class[]{Integer.TYPE});
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static final Method findCreateWorkChainMethod() {
        if (VersionChecks.isSdkAtLeast28()) {
            try {
                return WorkSource.class.getMethod("createWorkChain", new Class[0]);
            } catch (Exception e) {

                return null;
            }
        }
        return null;
    }

    @SuppressLint({"PrivateApi"})
    public static final Method findAddNodeMethod() {
        if (VersionChecks.isSdkAtLeast28()) {
            try {
                // The nested WorkChain class is loaded by its binary name, with $ separating the
                // outer and inner class.
                return Class.forName("android.os.WorkSource$WorkChain").getMethod("addNode", new Class[]{Integer.TYPE, String.class});
            } catch (Exception e) {

            }
        }
        return null;
    }

    public static int getUidForPackage(Context context, String packageName) {
        try {
            // Same lookup and logging as fromPackage, but failures return -1 instead of null so
            // the caller can test the uid.
            ApplicationInfo applicationInfo = CheckerProvider.getInstance(context).getApplicationInfo(packageName, 0);
            if (applicationInfo == null) {
                String valueOf = String.valueOf(packageName);
                Log.e("WorkSourceUtil", valueOf.length() != 0 ? "Could not get applicationInfo from package: ".concat(valueOf) : new String("Could not get applicationInfo from package: "));
                return -1;
            }
            return applicationInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
            String valueOf2 = String.valueOf(packageName);
            Log.e("WorkSourceUtil", valueOf2.length() != 0 ? "Could not find package: ".concat(valueOf2) : new String("Could not find package: "));
            return -1;
        }
    }
}
