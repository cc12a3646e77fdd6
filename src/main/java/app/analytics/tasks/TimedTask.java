/*
 * Deferred call: when run, it hands the tracker and the time captured at construction to
 * AdExposureTracker.resetAdUnitStartTimesStatic.
 */
package app.analytics.tasks;

public final class TimedTask implements Runnable {
    public final AdExposureTracker tracker;
    public final long time;

    public TimedTask(AdExposureTracker adExposureTracker, long time) {
        this.tracker = adExposureTracker;
        this.time = time;
    }

    @Override
    public final void run() {
        AdExposureTracker.resetAdUnitStartTimesStatic(this.tracker, this.time);
    }
}
