/*
 * Runnable that, when run, sets the default data-collection flag in target's settings to the value
 * captured at construction.
 */
package app.analytics.tasks;

public final class BoolPrefUpdater implements Runnable {
    public final AppMeasurementContext target;
    public final boolean value;

    public BoolPrefUpdater(AppMeasurementContext target, boolean value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        target.settings.setDefaultDataCollectionEnabled(value);
    }
}
