package app.util2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Granted permissions go to havePermission; any missing one sends the whole request to applyPermission. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionHelperTest {

    private final List<String> calls = new ArrayList<>();
    private String[] asked;

    private final PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
        @Override
        public void havePermission(int requestCode) {
            calls.add("have " + requestCode);
        }

        @Override
        public void applyPermission(String[] permissions, int requestCode) {
            calls.add("apply " + requestCode);
            asked = permissions;
        }
    };

    private PackageManager packageManagerGranting(String permission) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.ydmm.healthyar";
        info.requestedPermissions = new String[]{permission};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(pm).installPackage(info);
        return pm;
    }

    @Test
    public void grantedPermissionGoesToHavePermission() {
        PackageManager pm = packageManagerGranting(Manifest.permission.CAMERA);
        PermissionHelper.requestPermissions(pm, 37, callback, Manifest.permission.CAMERA);
        assertEquals("have 37", calls.get(0));
    }

    @Test
    public void missingPermissionGoesToApplyPermission() {
        PackageManager pm = packageManagerGranting(Manifest.permission.CAMERA);
        PermissionHelper.requestPermissions(pm, 32, callback, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertEquals("apply 32", calls.get(0));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, asked);
    }
}
