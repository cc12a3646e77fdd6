/*
 * Runnable that reports a finished upload by calling the controller's onFilesUploadSuccess with
 * ossErrorRetry false.
 */
package app.face.verify.ui;

public class UploadFinishRunnable implements Runnable {

    public final FaceScanController controller;

    public UploadFinishRunnable(FaceScanController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.onFilesUploadSuccess(false);
    }
}
