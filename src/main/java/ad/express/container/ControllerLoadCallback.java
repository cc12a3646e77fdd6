package ad.express.container;

import android.os.Handler;
import android.os.Looper;

/**
 * Hears how the shared container load ended for one controller. The answer is posted to the main
 * thread, so it reaches the controller after its constructor and the caller's set-up have run: on
 * success the controller builds its container, on failure it reports that the SDK is not initialized.
 */
public class ControllerLoadCallback implements RemoteDexLoader.AdLoadCallback {
    public final AdControllerBase controller;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ControllerLoadCallback(AdControllerBase controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                controller.loadContainer();
            }
        });
    }

    @Override
    public void onFailure() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                controller.onSdkNotInitialized();
            }
        });
    }
}
