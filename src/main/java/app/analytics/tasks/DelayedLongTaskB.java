/*
 * Runnable that captures a tracker and a time and, when run, reports an activity resume at that
 * captured time to the tracker.
 */
package app.analytics.tasks;

public final class DelayedLongTaskB implements Runnable {
    public final long timestamp;
    public final UserEngagementTracker owner;

    public DelayedLongTaskB(UserEngagementTracker tracker, long time) {
        this.owner = tracker;
        this.timestamp = time;
    }

    @Override
    public final void run() {
        UserEngagementTracker.dispatchActivityResumed(this.owner, this.timestamp);
    }
}
