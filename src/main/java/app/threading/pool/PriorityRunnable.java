package app.threading.pool;

import android.os.Process;

/**
 * A {@link Runnable} that sets its Thread's priority and then runs the injected {@link Runnable}.
 *
 */
public final class PriorityRunnable implements Runnable {

    public final Runnable runnable;
    public final int priority;

    public PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public final void run() {
        // This applies to the calling thread, so it must run here, inside the new thread, before
        // the task.
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
