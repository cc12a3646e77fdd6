package ad.express.container;

/**
 * Ends the hand-over to the app's start activity when the container has not finished it within the
 * delay: the splash core is released, which completes the start callback or finishes the activity.
 */
public class DelayedShowTask extends BackgroundTask {
    public final SplashAd splashAd;

    public DelayedShowTask(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void run() {
        AdControllerBase.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                splashAd.release();
            }
        });
    }
}
