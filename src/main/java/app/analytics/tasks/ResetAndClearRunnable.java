/*
 * Persists the given screen with the false flag. It then clears the tracker's loaded screen and
 * sends a null current screen to the service connector.
 */
package app.analytics.tasks;

public final class ResetAndClearRunnable implements Runnable {
    public final ScreenInfo data;
    public final ScreenTracker owner;

    public ResetAndClearRunnable(ScreenTracker screenTracker, ScreenInfo screen) {
        this.owner = screenTracker;
        this.data = screen;
    }

    @Override
    public final void run() {
        ScreenTracker.persistScreenStatic(this.owner, this.data, false);
        ScreenTracker screenTracker = this.owner;
        screenTracker.loadedScreen = null;
        screenTracker.getServiceConnector().sendCurrentScreen(null);
    }
}
