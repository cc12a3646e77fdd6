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
import java.util.Collections;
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

    /** A request the system cancels (empty arrays) counts the missing permission as refused. */
    @Test
    public void cancelledRequestDeniesTheMissingPermission() {
        androidx.fragment.app.FragmentActivity activity = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        app.permission.request.PermissionRequest.with(activity).permission(Manifest.permission.CAMERA)
                .onGranted(perms -> calls.add("granted " + perms))
                .onDenied(perms -> calls.add("denied " + perms))
                .start();
        app.permission.request.PermissionRequest.RequestFragment fragment = (app.permission.request.PermissionRequest.RequestFragment)
                activity.getSupportFragmentManager().findFragmentByTag("PermissionRequest");
        fragment.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(Collections.singletonList("denied " + Collections.singletonList(Manifest.permission.CAMERA)), calls);
    }
}
