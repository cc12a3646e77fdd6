/*
 * Static permission helpers that open the app's system settings page, check grants directly on the
 * context, and judge the result arrays a permission request returns.
 */
package permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtils {

    /**
     * Settings intent action string for the screen that grants all-files access.
     */
    public static final String manageAllFilesAction = "android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION";


    public static void startAppSettingsForResult(Fragment fragment, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // If the fragment is detached, getActivity returns null. The resulting exception is
            // only printed, so no settings screen opens and no result is delivered.
            Uri uri = Uri.fromParts("package", fragment.getActivity().getPackageName(), null);
            intent.setData(uri);
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否已经给权限
     *
     * @param context     上下文
     * @param permissions 权限
     * @return true 证明权限已经全部给了，可以直接调用。false 没给全
     */
    public static boolean hasPermissions(@NonNull Context context, @NonNull @Size(min = 1) String... permissions) {
        // Android 6.0 以下，不需要动态获取
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Each permission must be granted, and an empty permissions array passes the loop and
        // reports true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否已经给权限
     *
     * @param grantResults 给出的结果
     * @return true 他给了
     */
    public static boolean allGranted(int[] grantResults) {
        // An empty result array counts as not granted. Otherwise every entry must equal
        // PERMISSION_GRANTED.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } else {
            return false;
        }

        return true;
    }

}
