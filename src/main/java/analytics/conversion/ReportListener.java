package analytics.conversion;

/**
 * Tells the manager when the app moves between foreground and background, so idle clients are
 * disconnected sooner in the background.
 */
public final class ReportListener implements ForegroundDetector.ForegroundListener {
    public final ApiManager manager;

    public ReportListener(ApiManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onForegroundChanged(boolean inBackground) {
        this.manager.handler.sendMessage(this.manager.handler.obtainMessage(1, inBackground));
    }
}
