package app.analytics.tasks;

import android.os.Process;

import app.auth.internal.Preconditions;

import java.util.concurrent.BlockingQueue;

/**
 * Worker thread that first takes a permit from the scheduler's semaphore, then drains its queue
 * until it stays empty, and finally gives the permit back and clears its own slot in the
 * scheduler.
 */
public final class JobThread extends Thread {
    /**
     * Monitor used only for the idle wait in run and for wakeUp's notification.
     */
    public final Object lock;
    public final TaskScheduler scheduler;
    public final BlockingQueue<PrioritizedTask<?>> queue;

    public JobThread(final TaskScheduler scheduler, final String name, final BlockingQueue<PrioritizedTask<?>> queue) {
        this.scheduler = scheduler;
        Preconditions.checkNotNull(name);
        Preconditions.checkNotNull(queue);
        this.lock = new Object();
        this.queue = queue;
        setName(name);
    }

    private final void logInterrupted(final InterruptedException exception) {
        this.scheduler.getLogger().getWarnLogger().log(String.valueOf(getName()).concat(" was interrupted"), exception);
    }

    @Override
    public final void run() {
        // Interruptions are only logged and the acquire is retried, so no task runs before a
        // permit is held.
        boolean hasPermit = false;
        while (!hasPermit) {
            try {
                TaskScheduler.getThreadSemaphore(this.scheduler).acquire();
                hasPermit = true;
            } catch (final InterruptedException e) {
                this.logInterrupted(e);
            }
        }
        try {
            // The starting priority is saved so that tasks with background set can be run at it
            // again.
            final int threadPriority = Process.getThreadPriority(Process.myTid());
            while (true) {
                final PrioritizedTask<?> task = queue.poll();
                if (task != null) {
                    // Non-priority tasks run at background priority (10)
                    Process.setThreadPriority(task.background ? threadPriority : 10);
                    task.run();
                    continue;
                }
                synchronized (this.lock) {
                    // The queue is checked again under the lock, so a task queued after the poll
                    // skips the wait. Otherwise the wait lasts at most 30000 ms unless wakeUp or
                    // an interrupt ends it sooner.
                    if (queue.peek() == null && !TaskScheduler.isShuttingDown(this.scheduler)) {
                        try {
                            this.lock.wait(30000L);
                        } catch (final InterruptedException e) {
                            this.logInterrupted(e);
                        }
                    }
                }
                // The thread exits only if the queue is still empty while it holds the scheduler's
                // thread lock.
                synchronized (TaskScheduler.getThreadLock(this.scheduler)) {
                    if (queue.peek() == null) {
                        break;
                    }
                }
            }
        } finally {
            // This also runs when a task throws: the permit is released, waiters on the thread
            // lock are woken, and the slot holding this thread is set to null.
            synchronized (TaskScheduler.getThreadLock(this.scheduler)) {
                TaskScheduler.getThreadSemaphore(this.scheduler).release();
                TaskScheduler.getThreadLock(this.scheduler).notifyAll();
                if (this == TaskScheduler.getWorkerThread(this.scheduler)) {
                    TaskScheduler.setWorkerThread(this.scheduler, null);
                } else if (this == TaskScheduler.getNetworkThread(this.scheduler)) {
                    TaskScheduler.setNetworkThread(this.scheduler, null);
                } else {
                    this.scheduler.getLogger().getErrorLogger().logMessage("Current scheduler thread is neither worker nor network");
                }
            }
        }
    }

    /**
     * Ends an idle wait in run early.
     */
    public final void wakeUp() {
        synchronized (this.lock) {
            this.lock.notifyAll();
        }
    }
}
