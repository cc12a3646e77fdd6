/*
 * Runs a DelayedTask's work. When ConfigProvider.isMainThreadOrPackageSide() is true, it
 * reschedules itself on the event sink; otherwise it clears the scheduled flag and calls runTask
 * only if the flag was set.
 */
package app.analytics.tasks;

public final class DelayedTaskRunnable implements Runnable {
	
	public final DelayedTask task;
	public final ServiceContext host;
	
	public DelayedTaskRunnable(DelayedTask task, ServiceContext host) {
		this.task = task;
		this.host = host;
	}

	@Override
	public void run() {
		host.checkInitialized();
        if (ConfigProvider.isMainThreadOrPackageSide()) {
            host.getEventSink().schedule(this);
            return;
        }
        final boolean isScheduled = this.task.isScheduled();
        DelayedTask.clearScheduledTime(this.task, 0L);
        if (isScheduled) {
            this.task.runTask();
        }
	}

}
