package app.threading.pool;

import app.auth.internal.Preconditions;

import android.os.Process;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link ThreadFactory} that builds a {@link Thread} that is named after an incoming name followed
 * by an incrementing number.
 *
 */
@KeepForSdk
public class NumberedThreadFactory implements ThreadFactory {

    public final String name;
    public final int priority;
    /**
     * Starts at 0 and is shared by every call, so concurrent calls still get distinct numbers.
     */
    public final AtomicInteger threadCount = new AtomicInteger();
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    @KeepForSdk
    public NumberedThreadFactory(String name) {
        this(name, Process.THREAD_PRIORITY_DEFAULT);
    }

    public NumberedThreadFactory(String name, int priority) {
        this.name = Preconditions.checkNotNullWithMessage(name, "Name must not be null");
        // The given priority is applied to each thread when it starts running.
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Runnable wrappedRunnable = new PriorityRunnable(runnable, priority);
        Thread thread = defaultFactory.newThread(wrappedRunnable);
        // The number is read before incrementing: name "io" gives "io[0]", then "io[1]". Past
        // Integer.MAX_VALUE the number wraps negative.
        thread.setName(name + "[" + threadCount.getAndIncrement() + "]");
        return thread;
    }
}
