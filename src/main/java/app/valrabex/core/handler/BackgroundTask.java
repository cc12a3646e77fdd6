/*
 * Runnable that calls doInBackground on whichever thread executes it. It then posts onSuccess or
 * onError to the main thread through TaskScheduler. cancel marks the task cancelled, interrupts
 * the worker thread if one is recorded, and posts onCancelled. Results posted after cancellation
 * are dropped because the main-thread callbacks recheck isCancelled.
 */
package app.valrabex.core.handler;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 创建后台任务
 */
public abstract class BackgroundTask<R> implements Runnable{
    public static final String LOG_TAG = "Task";
    /**
     * Written by cancel on any thread and read by the worker and main threads.
     */
    public AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Non-null only while run is executing on some thread.
     */
    public AtomicReference<Thread> workerThread = new AtomicReference<>();

    public void cancel() {
        cancelled.set(true);

        Thread thread = workerThread.get();
        if (thread != null) {
            String message = "Task cancel: " + thread.getName();
            // The flag is set before this interrupt. An InterruptedException raised by
            // doInBackground therefore reaches onError's guard already cancelled, and onError is
            // skipped.
            thread.interrupt();
        }

        // Posted on every cancel call, even if the task already finished or was cancelled before.
        TaskScheduler.postToMain(new Runnable() {
            @Override
            public void run() {
                onCancelled();
            }
        });
    }

    public boolean isCancelled() {
        return cancelled.get();
    }


    @Override
    public void run() {
        try {
            String message = "Task : " + Thread.currentThread().getName();
            // Records the thread running this task; a concurrent run on another thread does not
            // replace it.
            workerThread.compareAndSet(null, Thread.currentThread());
            // Skips the work if the task was cancelled before run began.
            if (cancelled.get()) {
                // The finally block still clears workerThread on this early return.
                return;
            }

            final R result = doInBackground();
            TaskScheduler.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (!isCancelled()) {
                        onSuccess(result);
                    }
                }
            });
        } catch (final Throwable e) {
            Log.e(LOG_TAG, "handle background Task  error "+e);

            TaskScheduler.postToMain(new Runnable() {
                @Override
                public void run() {
                    if (!isCancelled()) {
                        onError(e);
                    }
                }
            });
        } finally {
            // Clears the reference only if it still holds this thread.
            workerThread.compareAndSet(Thread.currentThread(), null);
        }


    }

    public abstract R doInBackground() throws InterruptedException;

    public abstract void onSuccess(R result);

    public void onCancelled() {
    }

    public void onError(Throwable e) {
    }
}
