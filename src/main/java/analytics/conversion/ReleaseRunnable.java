/*
 * Runnable that calls the handler's onConnected with a null hint when it runs, so the callback can
 * be posted for later.
 */
package analytics.conversion;

public final class ReleaseRunnable implements Runnable {
    public final ApiManager.ApiClientHandler releaser;

    public ReleaseRunnable(ApiManager.ApiClientHandler releaser) {
        this.releaser = releaser;
    }

    @Override
    public final void run() {
        this.releaser.onConnected(null);
    }
}
