/*
 * Callback for an input dialog's dismissal and its confirmed text.
 */
package app.ui.dialog.input;

public interface InputDialogCallback {
    void dismiss();

    void onInputConfirm(String editString);
}
