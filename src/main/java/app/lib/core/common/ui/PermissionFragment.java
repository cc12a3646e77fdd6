package app.lib.core.common.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import permission.PermissionCallback;
import permission.PermissionHelper;

/**
 * A fragment that can ask for runtime permissions: PermissionHelper stores the callback here before
 * asking, and the answer is handed to it through PermissionHelper.handleRequestResult.
 */
public class PermissionFragment extends Fragment {
    public PermissionCallback callback;

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionHelper.REQUEST_CODE && callback != null) {
            PermissionHelper.getInstance().handleRequestResult(grantResults, callback);
        }
    }
}
