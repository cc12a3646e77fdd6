/*
 * Runnable that captures a tracker and a time and, when run, reports an activity pause at that
 * captured time to the tracker.
 */
package app.analytics.tasks;

public final class DelayedLongTask implements Runnable {
    public final long timestamp;
    public final UserEngagementTracker owner;

    public DelayedLongTask(UserEngagementTracker tracker, long time) {
        this.owner = tracker;
        this.timestamp = time;
    }

    @Override
    public final void run() {
        UserEngagementTracker.dispatchActivityPaused(this.owner, this.timestamp);
    }
}
