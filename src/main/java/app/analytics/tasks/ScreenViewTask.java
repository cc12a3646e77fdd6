/*
 * Records a pending screen on the engine's screen tracker under eventName. A null screenName
 * passes null, which clears the pending screen; otherwise screenClass, screenName and timestamp
 * are first wrapped in a ScreenInfo.
 */
package app.analytics.tasks;

public final class ScreenViewTask implements Runnable {

    public final String eventName;
    public final long timestamp;
    public final String screenClass;
    public final String screenName;
    public final MeasurementManager service;

    public ScreenViewTask(MeasurementManager measurementManager, String screenName, String screenClass, String eventName, long timestamp) {
        this.service = measurementManager;
        this.screenName = screenName;
        this.eventName = eventName;
        this.screenClass = screenClass;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        if (this.screenName == null) {
            MeasurementManager.getEngine(this.service).runtime().getScreenTracker().setPendingScreen(this.eventName, null);
            return;
        }
        // ScreenInfo takes the class before the name, the reverse of this constructor's parameter
        // order.
        ScreenInfo event = new ScreenInfo(this.screenClass, this.screenName, this.timestamp);
        MeasurementManager.getEngine(this.service).runtime().getScreenTracker().setPendingScreen(this.eventName, event);
    }
}
