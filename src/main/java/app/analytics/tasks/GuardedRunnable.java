/*
 * Wraps a task so that it runs through the host's guarded execution, between the host's begin-task
 * and end-task calls.
 */
package app.analytics.tasks;

public final class GuardedRunnable implements Runnable {
    public final MeasurementHost component;
    public final Runnable task;

    public GuardedRunnable(MeasurementServiceDelegate delegate, MeasurementHost host, Runnable r) {
        this.component = host;
        this.task = r;
    }

    @Override
    public final void run() {
        this.component.beginTask();
        this.component.runGuarded(this.task);
        this.component.endTask();
    }
}
