/*
 * Handles tasks that a pool rejects by running them on a fallback pool of five threads. The
 * fallback pool is created on first use under this handler's lock and stored in CacheSettings.
 */
package ad.express.container;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RequestParams implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        synchronized (this) {
            if (CacheSettings.getExecutor() == null) {
                CacheSettings.setQueue(new LinkedBlockingQueue<Runnable>());
                // The queue is unbounded, so the fallback pool does not reject tasks for lack of
                // room.
                CacheSettings.setExecutor(new ThreadPoolExecutor(5, 5, 60L, TimeUnit.SECONDS, CacheSettings.getQueue(), CacheSettings.getRejectHandler()));
            }
        }
        CacheSettings.getExecutor().execute(runnable);
    }
}
