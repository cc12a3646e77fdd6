package app.analytics.tasks;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runs the host's tasks in order on its worker thread (a JobThread, started on the first task and
 * ended after it has been idle).
 */
public final class TaskScheduler {
    public static final AtomicLong indexCounter = new AtomicLong(Long.MIN_VALUE);
    public final RuntimeHost host;
    public final PriorityBlockingQueue<PrioritizedTask<?>> workerQueue = new PriorityBlockingQueue<>();
    public final Thread.UncaughtExceptionHandler workerExceptionHandler =
            new UncaughtExceptionLogger(this, "Thread death: Uncaught exception on worker thread");
    public final Object threadLock = new Object();
    public final Semaphore threadSemaphore = new Semaphore(2);
    public volatile boolean shuttingDown;
    public JobThread workerThread;
    public JobThread networkThread;

    public TaskScheduler(RuntimeHost host) {
        this.host = host;
    }

    public static AtomicLong getIndexCounter() {
        return indexCounter;
    }

    public static Object getThreadLock(TaskScheduler scheduler) {
        return scheduler.threadLock;
    }

    public static Semaphore getThreadSemaphore(TaskScheduler scheduler) {
        return scheduler.threadSemaphore;
    }

    public static boolean isShuttingDown(TaskScheduler scheduler) {
        return scheduler.shuttingDown;
    }

    public static JobThread getWorkerThread(TaskScheduler scheduler) {
        return scheduler.workerThread;
    }

    public static void setWorkerThread(TaskScheduler scheduler, JobThread thread) {
        scheduler.workerThread = thread;
    }

    public static JobThread getNetworkThread(TaskScheduler scheduler) {
        return scheduler.networkThread;
    }

    public static void setNetworkThread(TaskScheduler scheduler, JobThread thread) {
        scheduler.networkThread = thread;
    }

    public RemoteLogger getLogger() {
        return this.host.getLogger();
    }

    public boolean isReady() {
        return !this.shuttingDown;
    }

    public void schedule(Runnable task) {
        enqueue(new PrioritizedTask<>(this, task, false, "Task exception on worker thread"));
    }

    private void enqueue(PrioritizedTask<?> task) {
        synchronized (this.threadLock) {
            if (this.shuttingDown) {
                return;
            }
            this.workerQueue.add(task);
            if (this.workerThread == null) {
                this.workerThread = new JobThread(this, "Measurement Worker", this.workerQueue);
                this.workerThread.setUncaughtExceptionHandler(this.workerExceptionHandler);
                this.workerThread.start();
            } else {
                this.workerThread.wakeUp();
            }
        }
    }

    /** Ends the worker once its queue is empty; later tasks are not run. */
    public void shutdown() {
        this.shuttingDown = true;
        synchronized (this.threadLock) {
            if (this.workerThread != null) {
                this.workerThread.wakeUp();
            }
        }
    }

    /** Components call this before work that must run on the worker thread. */
    public void checkOnWorkerThread() {
        if (Thread.currentThread() != this.workerThread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    /** Components call this before work that must not run on the worker thread. */
    public void stopSession() {
        if (Thread.currentThread() == this.workerThread) {
            throw new IllegalStateException("Call not expected from worker thread");
        }
    }
}
