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

        final SupportErrorDialogFragment errorDialogFragment2 = new SupportErrorDialogFragment();

        Dialog dialog2 = Preconditions.checkNotNullWithMessage(dialog, "Cannot display null dialog");

        dialog2.setOnCancelListener(null);
        dialog2.setOnDismissListener(null);

        errorDialogFragment2.dialog = dialog2;

        if (cancelListener != null) {

            errorDialogFragment2.cancelListener = cancelListener;

        }

        return errorDialogFragment2;

    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {

        if (cancelListener != null) {

            cancelListener.onCancel(dialogInterface);

        }

    }

    @Override
    public Dialog onCreateDialog(final Bundle bundle) {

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
