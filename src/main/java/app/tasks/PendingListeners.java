/*
 * Queues completion listeners and later gives each one the finished task at most once, in the
 * order they were added. A flushing flag lets only one thread drain the queue at a time. Listeners
 * run outside the lock, so they can add more listeners during a flush.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

public final class PendingListeners<TResult> {
    public final Object lock = new Object();
    @GuardedBy("mLock")
    public Queue<CancellableListener<TResult>> listeners;
    @GuardedBy("mLock")
    public boolean flushing;

    public PendingListeners() {
    }

    public final void addListener(@NonNull CancellableListener<TResult> listener) {
        synchronized (this.lock) {
            // The queue is created lazily, and flush returns at once while it is still null.
            if (this.listeners == null) {
                this.listeners = new ArrayDeque<>();
            }

            this.listeners.add(listener);
        }
    }

    public final void flush(@NonNull Task<TResult> task) {
        synchronized (this.lock) {
            // If a flush is already running, this call returns, and the running flush picks up any
            // listeners added since, because it polls until the queue is empty.
            if (this.listeners != null && !this.flushing) {
                this.flushing = true;
            } else {
                return;
            }
        }

        while (true) {
            CancellableListener<TResult> listener;
            synchronized (this.lock) {
                listener = this.listeners.poll();
                if (listener == null) {
                    this.flushing = false;
                    return;
                }
            }

            try {
                listener.onComplete(task);
            } catch (Throwable t) {
                // The flag is cleared before the rethrow, so a later flush can still deliver the
                // listeners left in the queue; the listener that threw has already been removed.
                synchronized (this.lock) {
                    this.flushing = false;
                }
                throw t;
            }
        }
    }
}
