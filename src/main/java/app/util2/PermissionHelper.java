/*
 * Checks whether a set of permissions is granted and reports the outcome through
 * PermissionCallback; checkPermission simply delegates to requestPermissions.
 */
package app.util2;

import android.content.pm.PackageManager;

import java.util.List;

public class PermissionHelper {

    public static void requestPermissions(PackageManager packageManager, int requestCode, PermissionCallback callback, String... permission) {
        // Any denied permission breaks out of the labeled block to applyPermission. havePermission
        // fires only when every permission is granted and at least one was given, so an empty list
        // also reaches applyPermission. Each check uses a fixed package name, not the caller's.
        abc:
        {
            for (String p : permission) {
                if (packageManager.checkPermission(p, "com.ydmm.healthyar") != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    // 没有权限.
                    break abc;
                }
            }
            // 拥有权限（至少检查过一项）.
            if (permission.length > 0) {
                callback.havePermission(requestCode);
                return;
            }
        }

        // 没有权限
        callback.applyPermission(permission, requestCode);
    }

    public static void checkPermission(PackageManager packageManager, int requestCode, PermissionCallback callback, String... permission) {
        requestPermissions(packageManager, requestCode, callback, permission);
    }

    public interface PermissionCallback {
        void havePermission(int requestCode);

        void applyPermission(String[] premissions, int requestCode);
    }

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }
}
