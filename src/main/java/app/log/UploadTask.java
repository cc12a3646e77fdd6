package app.log;

/**
 * Runnable that performs one pending log upload on its thread and writes any exception from it to
 * LogWriter.
 */
public final class UploadTask implements Runnable {
    public final LogUploader uploader;

    public UploadTask(LogUploader logUploader) {
        this.uploader = logUploader;
    }

    @Override
    public final void run() {
        try {
            LogUploader.runUpload(this.uploader);
        } catch (Exception e) {
            LogWriter.logThrowable(e);
        }
    }
}
