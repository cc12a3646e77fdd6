/*
 * Builds and shows an AlertDialog with up to two buttons that cannot be dismissed by touching
 * outside it or by pressing back.
 */
package app.ui;

import app.sdk.support.Logger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

public class DialogUtils {

    public static AlertDialog.Builder createDialogBuilder(
            Context context,
            String message,
            String positiveBtn,
            DialogInterface.OnClickListener onPositiveClick,
            String negativeBtn,
            DialogInterface.OnClickListener onNegativeClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A button is added only when both its label and its listener are present, so passing null
        // for either leaves that button out.
        if (!TextUtils.isEmpty(negativeBtn) && onNegativeClick != null) {
            builder.setPositiveButton(negativeBtn, onNegativeClick);
        }
        if (!TextUtils.isEmpty(positiveBtn) && onPositiveClick != null) {
            builder.setNegativeButton(positiveBtn, onPositiveClick);
        }
        return builder;
    }

    public static Dialog showDialog(
            Context context,
            String title,
            String message,
            String positiveBtn,
            DialogInterface.OnClickListener onPositiveClick,
            String negativeBtn,
            DialogInterface.OnClickListener onNegativeClick) {
        AlertDialog.Builder builder =
                createDialogBuilder(
                        context,
                        title,
                        positiveBtn,
                        onPositiveClick,
                        negativeBtn,
                        onNegativeClick);
        builder.setTitle(title);
        builder.setMessage(message);
        Dialog alertDialog = builder.create();
        // Because outside touches are ignored and the back key is consumed below, the dialog
        // closes only through a button or through code holding the returned reference.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(
                new DialogInterface.OnKeyListener() {
                    // Swallows the back key so the dialog cannot be dismissed with it
                    @Override
                    public boolean onKey(
                            DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning false for every other key leaves those keys to their default
                        // handling.
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                return true;
                        }
                        return false;
                    }
                });
        // A failure in show is logged rather than rethrown, and the dialog is returned anyway, so
        // callers get a non-null Dialog even if it never appeared.
        try {
            alertDialog.show();
        } catch (Throwable e) {
            Logger.logWithThrowable("mspl", "showDialog ", e);
        }
        return alertDialog;
    }
}
