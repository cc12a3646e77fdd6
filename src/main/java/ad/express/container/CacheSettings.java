package ad.express.container;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's thread pools: the task pools of TaskScheduler, and the shared fallback pool that takes the
 * tasks they reject (see RequestParams).
 */
public class CacheSettings {
    public static ThreadPoolExecutor fallbackExecutor;
    public static LinkedBlockingQueue<Runnable> fallbackQueue;
    public static final RejectedExecutionHandler FALLBACK_REJECT = new ThreadPoolExecutor.DiscardOldestPolicy();

    public static ThreadPoolExecutor createThreadPool(int coreSize, int maxSize) {
        return new ThreadPoolExecutor(coreSize, maxSize, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory(), new RequestParams());
    }

    public static ScheduledThreadPoolExecutor createScheduledPool(int coreSize) {
        return new ScheduledThreadPoolExecutor(coreSize, new NamedThreadFactory());
    }

    public static ThreadPoolExecutor getExecutor() {
        return fallbackExecutor;
    }

    public static void setExecutor(ThreadPoolExecutor executor) {
        fallbackExecutor = executor;
    }

    public static LinkedBlockingQueue<Runnable> getQueue() {
        return fallbackQueue;
    }

    public static void setQueue(LinkedBlockingQueue<Runnable> queue) {
        fallbackQueue = queue;
    }

    public static RejectedExecutionHandler getRejectHandler() {
        return FALLBACK_REJECT;
    }
}
