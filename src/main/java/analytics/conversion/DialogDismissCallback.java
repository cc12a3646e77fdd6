/*
 * A task that clears the lifecycle's stored failed result and then dismisses the given dialog, if
 * that dialog is still showing.
 */
package analytics.conversion;

import android.app.Dialog;

public final class DialogDismissCallback extends ConnectionTask {
    public final ResolutionRunnable parent;

    public final Dialog dialog;

    public DialogDismissCallback(ResolutionRunnable parent, Dialog dialog) {
        this.parent = parent; this.dialog = dialog;
    }

    @Override
    public final void execute() {
        parent.lifecycleCallback.clearFailedResult();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
