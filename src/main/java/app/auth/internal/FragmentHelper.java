package app.auth.internal;

import com.google.android.gms.common.api.internal.LifecycleFragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * The positive button of an error dialog: starts the resolution for a result, then dismisses the
 * dialog.
 */
public abstract class FragmentHelper implements DialogInterface.OnClickListener {

    public static FragmentHelper createRedirect(Activity activity, Intent intent, int requestCode) {
        return new ActivityStartRequest(intent, activity, requestCode);
    }

    public static FragmentHelper forFragment(Fragment fragment, Intent intent, int requestCode) {
        return new StartActivityForResultTask(intent, fragment, requestCode);
    }

    public static FragmentHelper createLifecycleRedirect(LifecycleFragment host, Intent intent, int requestCode) {
        return new ActivityIntentRequest(intent, host, requestCode);
    }

    public abstract void launch();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            launch();
        } catch (ActivityNotFoundException e) {
            // Nothing can handle the resolution: the dialog is still dismissed.
        } finally {
            dialog.dismiss();
        }
    }
}
