/*
 * Runnable that, when run, applies the captured collection-enabled value to the context through
 * its static applyDataCollection method.
 */
package app.analytics.tasks;

public final class SetEnabledRunnable implements Runnable {
    public final boolean enabled;
    public final AppMeasurementContext owner;

    public SetEnabledRunnable(AppMeasurementContext appMeasurementContext, boolean collectionEnabled) {
        this.owner = appMeasurementContext;
        this.enabled = collectionEnabled;
    }

    @Override
    public final void run() {
        AppMeasurementContext.applyDataCollection(this.owner, this.enabled);
    }
}
