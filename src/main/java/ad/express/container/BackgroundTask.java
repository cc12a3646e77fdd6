package ad.express.container;

import java.util.concurrent.Future;

/**
 * A task for TaskScheduler: it keeps when it was submitted and the future that can cancel it.
 */
public abstract class BackgroundTask implements Runnable {
    public long startTime;
    public Future<?> future;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    /**
     * Cancels the task if it was scheduled and has not finished.
     */
    public void cancel() {
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
    }
}
