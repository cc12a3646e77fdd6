/*
 * Thread.UncaughtExceptionHandler that sends any throwable escaping a thread to the scheduler's
 * error logger, labelled with the name given at construction.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

public final class UncaughtExceptionLogger implements Thread.UncaughtExceptionHandler {
    public final TaskScheduler runtime;
    public final String threadName;

    public UncaughtExceptionLogger(TaskScheduler taskScheduler2, String threadName) {
        this.runtime = taskScheduler2;
        Preconditions.checkNotNull(threadName);
        this.threadName = threadName;
    }

    /**
     * Synchronized, so reports from several threads are logged one at a time.
     */
    @Override
    public final synchronized void uncaughtException(Thread thread, Throwable th) {
        this.runtime.getLogger().getErrorLogger().log(this.threadName, th);
    }
}
