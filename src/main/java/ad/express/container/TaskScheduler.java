package ad.express.container;

import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds one pool for immediate tasks and one for delayed or periodic tasks, shared process-wide.
 */
public class TaskScheduler {

    public static final String TAG = "TaskScheduler";

    public ThreadPoolExecutor executor;
    public ScheduledThreadPoolExecutor scheduledExecutor;

    public static volatile TaskScheduler instance;

    public TaskScheduler() {
        this.init();
    }

    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }

        return instance;
    }

    private void init() {
        executor = CacheSettings.createThreadPool(1, 5);
        scheduledExecutor = CacheSettings.createScheduledPool(2);
    }

    /**
     * 提交任务
     *
     * @param task 任务
     */
    public void submitTask(BackgroundTask task) {
        // The start time is stamped before submission. If the executor shuts down between the
        // checks, the future stays null. Rejections and other errors are swallowed.
        if (task != null && executor != null && !executor.isShutdown()) {
            try {
                FutureTask<?> future = null;
                task.setStartTime(System.currentTimeMillis());//记录任务提交时间
                if (executor != null && !executor.isShutdown()) {
                    future = (FutureTask<?>) executor.submit(task);
                }
                task.setFuture(future);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The start time is when scheduling happened, not the first run. The stored future is what
     * lets the task be cancelled later.
     */
    public void scheduleAtFixedRate(BackgroundTask task, long initialDelay, long period, TimeUnit unit) {
        if (task != null && this.scheduledExecutor != null && !this.scheduledExecutor.isShutdown()) {
            try {
                task.setStartTime(System.currentTimeMillis());//记录任务提交时间
                task.setFuture(this.scheduledExecutor.scheduleAtFixedRate(task, initialDelay, period, unit));
            } catch (Throwable e) {
            }
        }
    }

    public void schedule(BackgroundTask task, long delay, TimeUnit unit) {
        if (task != null && this.scheduledExecutor != null && !this.scheduledExecutor.isShutdown()) {
            try {
                task.setStartTime(System.currentTimeMillis());//记录任务提交时间
                task.setFuture(this.scheduledExecutor.schedule(task, delay, unit));
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Plain Runnables get neither a start time nor a stored future.
     */
    public void submit(Runnable task) {
        if (task != null && executor != null && !executor.isShutdown()) {
            try {
                if (executor != null && !executor.isShutdown()) {
                    executor.submit(task);
                }
            } catch (Throwable e) {
            }
        }
    }
}
