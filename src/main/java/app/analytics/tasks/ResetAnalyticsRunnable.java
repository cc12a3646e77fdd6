/*
 * Resets analytics state on the worker thread. It releases the context and resets engagement, and
 * may store the reset time as the first-open time. It then updates deferred collection from the
 * current data-collection setting, uploads queued data and requests the app instance id.
 */
package app.analytics.tasks;

import java.util.concurrent.atomic.AtomicReference;

public final class ResetAnalyticsRunnable implements Runnable {
    public final long timestamp;
    public final AppMeasurementContext owner;

    public ResetAnalyticsRunnable(AppMeasurementContext appMeasurementContext, long time) {
        this.owner = appMeasurementContext;
        this.timestamp = time;
    }

    @Override
    public final void run() {
        AppMeasurementContext appMeasurementContext = this.owner;
        long resetTime = this.timestamp;
        appMeasurementContext.checkWorkerThread();
        appMeasurementContext.checkInitialized();
        appMeasurementContext.release();
        appMeasurementContext.getLogger().getDebugLogger().logMessage("Resetting analytics data (FE)");
        appMeasurementContext.getEngagementTracker().resetEngagement();
        // The reset time becomes the first-open time only when the resetAnalyticsPersistTime flag
        // is on for this app id.
        if (appMeasurementContext.getFlags().getBooleanFlagValue(appMeasurementContext.getAppMetadata().getAppId(), MeasurementFlags.resetAnalyticsPersistTime)) {
            appMeasurementContext.getDispatcher().firstOpenTime.setValue(resetTime);
        }
        boolean isDataCollectionEnabled = appMeasurementContext.settings.isDataCollectionEnabled();
        // Deferred collection is set to the inverse of data collection, so disabled collection
        // means deferred is true. This step is skipped when analytics collection is deactivated.
        if (!appMeasurementContext.getFlags().isAnalyticsCollectionDeactivated()) {
            appMeasurementContext.getDispatcher().setDeferredAnalyticsCollection(!isDataCollectionEnabled);
        }
        appMeasurementContext.getServiceConnector().uploadQueuedData();
        // collectionPending takes the same inverse value but is set even when collection is
        // deactivated.
        appMeasurementContext.collectionPending = !isDataCollectionEnabled;
        // A fresh reference is passed, so the fetched id is not read here.
        this.owner.getServiceConnector().fetchAppInstanceId(new AtomicReference<>());
    }
}
