/*
 * Wraps an already built Dialog in a DialogFragment so a FragmentManager can show it, and passes
 * cancel events to an optional listener. newInstance checks and stores the dialog, and
 * onCreateDialog later hands it back.
 */
package app.ads.context;

import app.auth.internal.Preconditions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class SupportErrorDialogFragment extends DialogFragment {

    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;

    public static SupportErrorDialogFragment newInstance(final Dialog dialog) {

        return newInstance(dialog, null);

    }

    public static SupportErrorDialogFragment newInstance(final Dialog dialog, final DialogInterface.OnCancelListener cancelListener) {

        final SupportErrorDialogFragment fragment = new SupportErrorDialogFragment();

        Dialog checkedDialog = Preconditions.checkNotNullWithMessage(dialog, "Cannot display null dialog");

        // Old listeners are cleared so that cancel and dismiss events go through this fragment's
        // onCancel.
        checkedDialog.setOnCancelListener(null);
        checkedDialog.setOnDismissListener(null);

        fragment.dialog = checkedDialog;

        if (cancelListener != null) {

            fragment.cancelListener = cancelListener;

        }

        return fragment;

    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {

        // Without a listener, a cancel is simply ignored.
        if (cancelListener != null) {

            cancelListener.onCancel(dialogInterface);

        }

    }

    @Override
    public Dialog onCreateDialog(final Bundle bundle) {

        // The dialog field is not saved in the bundle, so a fragment made without newInstance has
        // none; it then stops acting as a dialog rather than returning null to show.
        if (dialog == null) {

            setShowsDialog(false);

        }

        return dialog;

    }

    @Override
    public void show(final FragmentManager fragmentManager, final String str) {

        super.show(fragmentManager, str);

    }

}
