/*
 * Wraps the task that AdControllerBase.runOnMainThread posts to the main looper; run delegates to
 * it unchanged.
 */
package ad.express.container;

public final class MainThreadRunnable implements Runnable {
    public final Runnable task;

    public MainThreadRunnable(Runnable taskRunnable) {
        this.task = taskRunnable;
    }

    @Override
    public void run() {
        this.task.run();
    }
}
