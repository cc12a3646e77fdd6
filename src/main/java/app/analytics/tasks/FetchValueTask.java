/*
 * Worker-side half of a blocking lookup. It reads the int test flag for the current app id into a
 * shared AtomicReference, then wakes a thread waiting on that reference.
 */
package app.analytics.tasks;

import java.util.concurrent.atomic.AtomicReference;

public final class FetchValueTask implements Runnable {
    public final AtomicReference result;
    public final AppMeasurementContext owner;

    public FetchValueTask(AppMeasurementContext appMeasurementContext, AtomicReference atomicReference) {
        this.owner = appMeasurementContext;
        this.result = atomicReference;
    }

    @Override
    public final void run() {
        AtomicReference atomicReference = this.result;
        // The reference must be locked to call notify(). Putting notify in finally wakes a waiter
        // even if the flag lookup throws.
        synchronized (atomicReference) {
            try {
                this.result.set(this.owner.getFlags().getIntFlag(this.owner.getAppMetadata().getAppId(), MeasurementFlags.testIntFlag));
            } finally {
                this.result.notify();
            }
        }
    }
}
