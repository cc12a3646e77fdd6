/*
 * Sets the default data-collection setting to the requested value and logs in two cases: when it
 * already held that value, and when the effective and default states disagree. It then syncs the
 * context's collection state.
 */
package app.analytics.tasks;

public final class SetConsentRunnable implements Runnable {
    public final boolean enabled;
    public final AppMeasurementContext owner;

    public SetConsentRunnable(AppMeasurementContext appMeasurementContext, boolean defaultEnabled) {
        this.owner = appMeasurementContext;
        this.enabled = defaultEnabled;
    }

    @Override
    public final void run() {
        AppMeasurementContext appMeasurementContext = this.owner;
        boolean requested = this.enabled;
        // Both states are read before the write so that the checks below compare against the old
        // values.
        boolean isDataCollectionEnabled = appMeasurementContext.settings.isDataCollectionEnabled();
        boolean isDefaultDataCollectionEnabled = appMeasurementContext.settings.isDefaultDataCollectionEnabled();
        appMeasurementContext.settings.setDefaultDataCollectionEnabled(requested);
        // Compares the old default with the requested value. If the default was true and true is
        // requested, an info message is logged, but the write above still happened.
        if (isDefaultDataCollectionEnabled == requested) {
            appMeasurementContext.settings.getLogger().getInfoLogger().log("Default data collection state already set to", requested);
        }
        // Warns when effective collection did not change, or when it now differs from the new
        // default. If effective stays false while the default becomes true, both conditions hold.
        if (appMeasurementContext.settings.isDataCollectionEnabled() == isDataCollectionEnabled || appMeasurementContext.settings.isDataCollectionEnabled() != appMeasurementContext.settings.isDefaultDataCollectionEnabled()) {
            appMeasurementContext.settings.getLogger().getWarnLogger().logValue("Default data collection is different than actual status", requested, isDataCollectionEnabled);
        }
        AppMeasurementContext.syncCollectionState(appMeasurementContext);
    }
}
