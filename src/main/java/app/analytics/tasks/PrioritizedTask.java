/*
 * Wraps a Runnable or Callable as a FutureTask that a priority queue can order. Each instance
 * takes the next number from TaskScheduler's shared counter, and compareTo puts background tasks
 * ahead of the rest, then lower numbers first. Failures are logged under the task's name before
 * the future records them.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

import androidx.annotation.NonNull;

import com.google.android.gms.measurement.internal.zzff;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PrioritizedTask<V> extends FutureTask<V> implements Comparable {
    public final boolean background;
    public final long index;
    public final String name;
    public final TaskScheduler scheduler;

    public PrioritizedTask(TaskScheduler scheduler, Runnable runnable, boolean background, String name) {
        super(runnable, null);
        this.scheduler = scheduler;
        Preconditions.checkNotNull(name);
        // getAndIncrement gives each task a distinct, rising index, so tasks with the same flag
        // run in creation order; reaching Long.MAX_VALUE is only logged.
        this.index = TaskScheduler.getIndexCounter().getAndIncrement();
        this.name = name;
        this.background = background;
        if (this.index == Long.MAX_VALUE) {
            this.scheduler.getLogger().getErrorLogger().logMessage("Tasks index overflow");
        }
    }

    public PrioritizedTask(TaskScheduler scheduler, Callable callable, boolean background, String name) {
        super(callable);
        this.scheduler = scheduler;
        Preconditions.checkNotNull(name);
        this.index = TaskScheduler.getIndexCounter().getAndIncrement();
        this.name = name;
        this.background = background;
        if (this.index == Long.MAX_VALUE) {
            this.scheduler.getLogger().getErrorLogger().logMessage("Tasks index overflow");
        }
    }

    @Override
    public final void setException(Throwable thrown) {
        this.scheduler.getLogger().getErrorLogger().log(this.name, thrown);
        // A zzff is also passed to the default uncaught-exception handler on the current thread;
        // other throwables are only logged and then stored in the future.
        if (thrown instanceof zzff) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thrown);
        }
        super.setException(thrown);
    }

    // Flagged tasks sort first, then tasks are ordered by creation index.
    @Override
    public final int compareTo(@NonNull Object other) {
        PrioritizedTask that = (PrioritizedTask) other;
        if (this.background != that.background) {
            return this.background ? -1 : 1;
        } else {
            // Example: both tasks non-background with indexes 5 and 7 gives -1, so index 5 comes
            // first.
            if (this.index < that.index) {
                return -1;
            }
            if (this.index > that.index) {
                return 1;
            }
            // Distinct counter values make a tie unexpected, so it is logged and reported as
            // equal.
            this.scheduler.getLogger().getVerboseLogger().log("Two tasks share the same index. index", this.index);
            return 0;
        }
    }
}
