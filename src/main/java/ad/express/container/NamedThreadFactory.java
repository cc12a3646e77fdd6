/*
 * Creates threads named "TaskScheduler #1", "#2" and so on, using an atomic counter so concurrent
 * calls never share a number. Each thread gets a CrashLogger built with this factory as its
 * uncaught exception handler.
 */
package ad.express.container;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "TaskScheduler #" + threadCount.getAndIncrement());
        thread.setUncaughtExceptionHandler(new CrashLogger(this));
        return thread;
    }
}
