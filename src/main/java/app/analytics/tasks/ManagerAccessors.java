/*
 * Exposes a RuntimeHost's components through DelegatingServiceContext. Each getter and lifecycle
 * method forwards one call to the inherited delegate, often under a name that differs from the
 * delegate's own.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

public class ManagerAccessors extends DelegatingServiceContext implements ServiceContext {
    public ManagerAccessors(RuntimeHost appContext) {
        super(appContext);
        // The null check runs only after super has already received appContext.
        Preconditions.checkNotNull(appContext);
    }

    @Override
    public void start() {
        delegate.start();
    }

    /**
     * release forwards to checkInitialized, and startSession below forwards to
     * checkOnWorkerThread, not to methods of the same name.
     */
    @Override
    public void release() {
        delegate.checkInitialized();
    }

    public AdExposureTracker getEventStore() {
        return delegate.getAdExposureTracker();
    }

    public AppMeasurementContext getConfigStore() {
        return delegate.getMeasurementContext();
    }

    public UserEngagementTracker getSettingsStore() {
        return delegate.getEngagementTracker();
    }

    public MeasurementServiceConnector getEventHandler() {
        return delegate.getServiceConnector();
    }

    public AppMetadata getAnalyticsHandler() {
        return delegate.getAppMetadata();
    }

    public UploadManager getUploadManager() {
        return delegate.getUploadManager();
    }

    public ScreenTracker getPropertyStore() {
        return delegate.getScreenTracker();
    }

    @Override
    public void startSession() {
        delegate.getEventSink().checkOnWorkerThread();
    }

    @Override
    public void stopSession() {
        delegate.getEventSink().stopSession();
    }
}
