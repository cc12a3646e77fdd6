/*
 * Runnable whose run does nothing; it only keeps a reference to a countdown ad view.
 */
package ad.express.container;

public class NoopRunnable implements Runnable {
    public final CountdownAdView owner;

    public NoopRunnable(CountdownAdView countdownAdView) {
        this.owner = countdownAdView;
    }

    @Override
    public void run() {

    }
}
