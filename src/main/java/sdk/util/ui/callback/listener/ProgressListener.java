/*
 * Callback for reporting integer progress updates followed by completion.
 */
package sdk.util.ui.callback.listener;

public interface ProgressListener {
    void onProgress(int progress);

    void onFinish();
}
