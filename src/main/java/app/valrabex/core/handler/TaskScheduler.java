/*
 * Process-wide scheduler reached through static helpers on a singleton created on first use. Plain
 * tasks run on AsyncTask.THREAD_POOL_EXECUTOR. Timed tasks run on a separate pool, where a second
 * runnable waits on the task's Future and posts task.cancel to the main thread on timeout or
 * failure. It also hands out a main-thread handler and named HandlerThread handlers cached in
 * handlerMap. shutdown stops the timed pool, quits the named loopers and clears the singleton, so
 * the next getInstance builds a new one.
 */
package app.valrabex.core.handler;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务调度工具
 */
public class TaskScheduler {
    public static final String TAG = "TaskScheduler";
    /**
     * volatile so the double-checked locking in getInstance never returns a partly built object.
     */
    public static volatile TaskScheduler instance = null;
    public Executor executor = null;
    public Handler mainHandler;
    /**
     * Keyed by HandlerThread name; each value's looper runs until shutdown quits it.
     */
    public Map<String, Handler> handlerMap = new ConcurrentHashMap<>();
    public ExecutorService threadPool;

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final long KEEP_ALIVE_SECONDS = 60L;
    /**
     * 2 * processors + 1; with 4 processors this is 9. Not a bound on threadPool, which grows as
     * executeWithTimeout needs (two threads per call).
     */
    public static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;

    // 创建线程的工厂类
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {

        // Numbers the threads from 1; every thread this factory makes carries the timeoutThread
        // name.
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread thread =
                    new Thread(r, "TaskScheduler timeoutThread #" + threadNumber.getAndIncrement());
            thread.setPriority(Thread.MAX_PRIORITY);
            return thread;
        }
    };


    public TaskScheduler() {
        mainHandler = new MainHandler(Looper.getMainLooper());
        executor = AsyncTask.THREAD_POOL_EXECUTOR;
        // Core size 0 with a SynchronousQueue means nothing is queued and idle threads die after
        // 60 seconds. The pool is unbounded, so a timed task and its watcher always get a thread.
        threadPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), THREAD_FACTORY);
    }

    public static TaskScheduler getInstance() {
        // The unsynchronized check skips locking once the instance exists, and the second check
        // stops two racing callers from both constructing it.
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    public static <R> void executeTask(BackgroundTask<R> task) {
        getInstance().executor.execute(task);
    }

    public static void executeRunnable(Runnable task) {
        getInstance().executor.execute(task);
    }

    /**
     * A null task is ignored.
     */
    public static void cancelTask(BackgroundTask task) {
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * timeout is in milliseconds. With 3000, the watcher blocks up to 3000 ms on the Future. If
     * the task ends in 1000 ms, get returns and nothing more happens. If it is still running at
     * 3000 ms, TimeoutException posts a cancel that interrupts the worker and posts onCancelled.
     */
    public static <R> void executeWithTimeout(final long timeout, final BackgroundTask<R> task) {
        final Future<?> future = getInstance().threadPool.submit(task);
        getInstance().threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    future.get(timeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException | TimeoutException e) {
                    TaskScheduler.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            // Cancel the task.
                            if (!task.isCancelled()) {
                                task.cancel();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取主线程Handler
     */
    public static Handler getMainHandler() {
        return getInstance().mainHandler;
    }

    /**
     * 获取指定线程名Handler,线程名需唯一
     */
    public static Handler getNamedHandler(String name) {
        Handler pendingHandler = null;
        // Locking the map keeps two callers asking for the same new name from starting two
        // HandlerThreads.
        synchronized (getInstance().handlerMap) {
            if (getInstance().handlerMap.containsKey(name)) {
                pendingHandler = getInstance().handlerMap.get(name);
            } else {
                HandlerThread thread = new HandlerThread(name, android.os.Process.THREAD_PRIORITY_DEFAULT);
                // The thread must be started before getLooper, which blocks until that thread has
                // prepared its looper.
                thread.start();
                pendingHandler = new MainHandler(thread.getLooper());
                getInstance().handlerMap.put(name, pendingHandler);
            }
        }
        return pendingHandler;
    }

    /**
     * 判断是否在主线程
     */
    public static boolean isMainThread() {
        // True only on the thread that owns the main looper.
        return Thread.currentThread() == getInstance().mainHandler.getLooper().getThread();
    }

    /**
     * 移除指定线程名Handler消息
     */
    public static void removeCallbacks(String name, Runnable runnable) {
        // name为"main"时移除主线程Handler的消息
        if ("main".equals(name)) {
            getInstance().mainHandler.removeCallbacks(runnable);
        } else {
            // Any other name is looked up in handlerMap. An unknown name removes nothing.
            if (getInstance().handlerMap.get(name) != null)
                getInstance().handlerMap.get(name).removeCallbacks(runnable);
        }
    }

    /**
     * 移除主线程Handler消息
     */
    public static void removeMainCallbacks(Runnable runnable) {
        removeCallbacks("main", runnable);
    }

    /**
     * 发送消息到主线程
     */
    public static void postToMain(@NonNull Runnable runnable) {
        getInstance().mainHandler.post(runnable);
    }

    /**
     * 延时发送消息到主线程
     */
    public static void postToMainDelayed(Runnable runnable, long delayMillis) {
        // delayMillis is measured from the time of this call.
        getInstance().mainHandler.postDelayed(runnable, delayMillis);
    }

    public void shutdown() {
        if (instance != null) {
            // The shared AsyncTask pool is never shut down here; only another ExecutorService
            // assigned to executor would be.
            if (executor instanceof ExecutorService && executor != AsyncTask.THREAD_POOL_EXECUTOR) {
                ((ExecutorService) executor).shutdown();
                executor = null;
            }
            // Running timed tasks may finish, but new submissions are rejected.
            threadPool.shutdown();
            threadPool = null;
            for (Handler handler : handlerMap.values()) {
                handler.getLooper().quit();
            }
            handlerMap.clear();
        }
        // Runs even when instance is already null, so calling shutdown twice leaves the singleton
        // unset.
        instance = null;
    }
}
