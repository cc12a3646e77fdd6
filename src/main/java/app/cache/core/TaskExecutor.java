/*
 * Provides a lazily created singleton with a three-thread pool for parallel work and a
 * single-thread pool that runs tasks one at a time in submission order. shutdown stops both pools
 * and clears the singleton, so the next getInstance builds new pools.
 */
package app.cache.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步任务执行器
 */
@Deprecated
public class TaskExecutor {

    public static volatile TaskExecutor instance;
    public ExecutorService fixedPool = Executors.newFixedThreadPool(3);
    public ExecutorService singlePool = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        // Reads the volatile field once and locks only when it is null, then checks again under
        // the lock.
        TaskExecutor tmp = instance;
        if (null == tmp) {
            synchronized (TaskExecutor.class) {
                if (null == instance) {
                    instance = new TaskExecutor();
                }
                return instance;
            }
        }
        return tmp;
    }

    /**
     * The pools stop taking new tasks while queued ones still run. The fields are then null, so
     * further work must go through a fresh getInstance rather than this object.
     */
    public void shutdown() {
        fixedPool.shutdown();
        fixedPool = null;

        singlePool.shutdown();
        singlePool = null;

        instance = null;
    }

    @Deprecated
    public void executeSingle(Runnable runnable) {
        singlePool.execute(runnable);
    }

    @Deprecated
    public void executeFixed(Runnable runnable) {
        fixedPool.execute(runnable);
    }

}
