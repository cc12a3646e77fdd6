/*
 * Delayed task whose work, run on a worker thread, is to have the engagement tracker start a new
 * session.
 */
package app.analytics.tasks;

import androidx.annotation.WorkerThread;

public final class ProcessTask extends DelayedTask {
    public final UserEngagementTracker helper;

    public ProcessTask(UserEngagementTracker engagementTracker, ServiceContext component) {
        super(component);
        this.helper = engagementTracker;
    }

    @Override
    @WorkerThread
    public final void runTask() {
        this.helper.startNewSession();
    }
}
