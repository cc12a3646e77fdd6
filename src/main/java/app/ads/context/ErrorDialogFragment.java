/*
 * Wraps a ready-made Dialog in a DialogFragment so that a FragmentManager can show it. The factory
 * stores the dialog and an optional cancel listener. onCreateDialog hands the stored dialog back,
 * and onCancel forwards cancel events to that listener.
 */
package app.ads.context;

import app.auth.internal.Preconditions;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

public class ErrorDialogFragment extends DialogFragment {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;

    public static ErrorDialogFragment newInstance(Dialog dialog) {
        return newInstanceWithListener(dialog, null);
    }

    public static ErrorDialogFragment newInstanceWithListener(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        ErrorDialogFragment instance = new ErrorDialogFragment();
        // A null dialog is rejected here; the dialog's own cancel and dismiss listeners are
        // cleared, so cancels reach callers only through onCancel.
        Dialog checkedDialog = Preconditions.checkNotNullWithMessage(dialog, "Cannot display null dialog");
        checkedDialog.setOnCancelListener(null);
        checkedDialog.setOnDismissListener(null);
        instance.dialog = checkedDialog;
        if (cancelListener != null) {
            instance.cancelListener = cancelListener;
        }
        return instance;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        if (this.dialog == null) {
            // Without a dialog the fragment stops acting as a dialog, so nothing is shown for the
            // null return.
            setShowsDialog(false);
        }
        return this.dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        super.show(fragmentManager, str);
    }
}
