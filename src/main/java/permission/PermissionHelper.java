/*
 * Checks and requests Android runtime permissions. Static checks ask the application context
 * whether each listed permission is granted. requestPermissionsInternal acts only for a
 * PermissionFragment: below API 23 it grants at once. Otherwise it collects the missing
 * permissions from all groups, hands the callback to the fragment and requests them under
 * REQUEST_CODE. handleRequestResult maps grant results to onGranted or onDenied.
 */
package permission;

import app.lib.core.common.ui.PermissionFragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    /**
     * Every request made through this helper uses this one request code.
     */
    public static final int REQUEST_CODE = 10086;
    public static PermissionHelper instance;

    /**
     * Lazily creates the shared instance under a class lock. The constructor stays public, so
     * separate instances can still be made.
     */
    public static PermissionHelper getInstance() {
        if (instance == null) {
            synchronized (PermissionHelper.class) {
                if (instance == null) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }

    public PermissionHelper() {
    }

    public static boolean hasCameraPermission(Context context) {
        return hasPermissions(context, new String[]{"android.permission.CAMERA"});
    }

    public static boolean hasReadStoragePermission(Context context) {
        return hasPermissions(context, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
    }

    public static boolean hasWriteStoragePermission(Context context) {
        return hasPermissions(context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // A null or empty array counts as all granted, and the first missing permission ends the
        // check with false.
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean checkPermissions(Context context, String[] permissions) {
        return hasPermissions(context, permissions);
    }

    public void requestPermissions(Fragment fragment, List<String[]> permissions, PermissionCallback callback) {
        requestPermissionsInternal(fragment, permissions, REQUEST_CODE, callback);
    }

    public void requestPermission(Fragment fragment, String[] permissions, PermissionCallback callback) {
        List<String[]> permissionsList = new ArrayList<String[]>();
        permissionsList.add(permissions);
        requestPermissionsInternal(fragment, permissionsList, REQUEST_CODE, callback);
    }

    private void requestPermissionsInternal(Fragment fragment, final List<String[]> groups, final int requestCode,
                                            final PermissionCallback callback) {
        // Returns without calling the callback when ActivityUtils.isUnavailable reports the
        // activity. Fragments that are not a PermissionFragment also get no request and no
        // callback.
        if (app.lib.core.common.conversion.ActivityUtils.isUnavailable(fragment.getActivity())) return;
        if (fragment instanceof PermissionFragment) {

            // Below API 23 permissions are granted at install time, so the callback succeeds
            // without asking.
            if (Build.VERSION.SDK_INT < 23) {
                if (callback != null) {
                    callback.onGranted();
                }
                return;
            }

            FragmentActivity activity = fragment.getActivity();
            List<String> lackPermissions = new ArrayList<String>();
            // Groups are flattened, so a permission listed in two groups is requested twice.
            for (String[] group : groups) {
                for (String permission : group) {
                    int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        lackPermissions.add(permission);
                    }
                }
            }

            if (lackPermissions.size() > 0) {
                ((PermissionFragment) fragment).setCallback(callback);

                String[] permissions = new String[lackPermissions.size()];
                lackPermissions.toArray(permissions);
                fragment.requestPermissions(permissions, requestCode);
            } else {
                if (callback != null) {
                    callback.onGranted();
                }
            }
        }
    }

    /**
     * callback must not be null. An empty grantResults array makes allGranted false and leads to
     * onDenied.
     */
    public void handleRequestResult(int[] grantResults, PermissionCallback callback) {
        if (PermissionUtils.allGranted(grantResults)) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
