/*
 * A Runnable that stores an owner, name and timestamp and, when run, passes them to
 * AdExposureTracker.beginAdExposureStatic, deferring the call until run() executes.
 */
package app.analytics.tasks;

public final class BeginAdExposureTask implements Runnable {
    public final AdExposureTracker owner;
    public final String name;
    public final long timestamp;

    public BeginAdExposureTask(AdExposureTracker owner, String name, long timestamp) {
        this.owner = owner;
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        AdExposureTracker.beginAdExposureStatic(this.owner, this.name, this.timestamp);
    }
}
