/*
 * Holds one process-wide thread pool, built when the class loads and returned by getExecutor.
 */
package analytics.conversion;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.threading.pool.NumberedThreadFactory;

public final class TransformExecutors {
    /**
     * Core size 0 lets every thread end after 60 seconds idle; the unbounded queue holds waiting
     * tasks, and a NumberedThreadFactory given the GAC_Transform name supplies threads.
     */
    public static final ExecutorService executor = new ThreadPoolExecutor(0, 4, 60, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NumberedThreadFactory("GAC_Transform"));

    public static ExecutorService getExecutor() {
        return executor;
    }
}
