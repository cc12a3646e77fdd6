package app.threading.pool;

import app.auth.internal.Preconditions;

import android.os.Process;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A {@link ThreadFactory} that gives every {@link Thread} it builds the name passed to this factory.
 *
 */
@KeepForSdk
public class NamedThreadFactory implements ThreadFactory {

    public final String name;
    public final int priority;
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    @KeepForSdk
    public NamedThreadFactory(String name) {
        this(name, Process.THREAD_PRIORITY_DEFAULT);
    }

    public NamedThreadFactory(String name, int priority) {
        this.name = Preconditions.checkNotNullWithMessage(name, "Name must not be null");
        // The given priority is applied to each thread when it starts running.
        this.priority = priority;
    }

    /**
     * Every thread gets the same name, replacing the one the default factory assigns. Wrapping
     * comes first so the priority is set on the new thread when it starts, not on the caller.
     */
    @Override
    public Thread newThread(Runnable runnable) {
        Runnable wrappedRunnable = new PriorityRunnable(runnable, priority);
        Thread thread = defaultFactory.newThread(wrappedRunnable);
        thread.setName(name);
        return thread;
    }
}
