package app.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: start() runs onGranted when all are held (asking the user for the
 * missing ones first through a headless fragment), else onDenied with the refused ones.
 */
public class PermissionRequest {

    private final Activity activity;
    private String[] permissions = new String[0];
    private PermissionAction granted;
    private PermissionAction denied;

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest onGranted(PermissionAction action) {
        this.granted = action;
        return this;
    }

    public PermissionRequest onDenied(PermissionAction action) {
        this.denied = action;
        return this;
    }

    public void start() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (granted != null) granted.onAction(Arrays.asList(permissions));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragment.missing = missing.toArray(new String[0]);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "PermissionRequest").commitNowAllowingStateLoss();
    }

    void deliver(String[] asked, int[] results) {
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < asked.length; i++) {
            if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) refused.add(asked[i]);
        }
        if (refused.isEmpty()) {
            if (granted != null) granted.onAction(Arrays.asList(permissions));
        } else if (denied != null) {
            denied.onAction(refused);
        }
    }

    public static class RequestFragment extends Fragment {
        PermissionRequest request;
        String[] missing;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) request.deliver(perms.length == 0 ? missing : perms, grantResults);
        }
    }
}
