/*
 * Delayed task whose work, run on a worker thread, asks the engagement tracker to end the current
 * screen session through its static dispatch method.
 */
package app.analytics.tasks;

import androidx.annotation.WorkerThread;

public final class ResetTask extends DelayedTask {
    public final UserEngagementTracker helper;

    public ResetTask(UserEngagementTracker engagementTracker, ServiceContext component) {
        super(component);
        this.helper = engagementTracker;
    }

    @Override
    @WorkerThread
    public final void runTask() {
        UserEngagementTracker.dispatchEndScreenSession(this.helper);
    }
}
