package app.analytics.tasks;

import app.auth.internal.Preconditions;

/**
 * Forwards lifecycle and session calls and component getters to the delegate. Nothing is cached
 * here.
 */
public class ManagerAccessors extends DelegatingServiceContext implements ContextHolder2 {
    public ManagerAccessors(AppContext appContext) {
        super(appContext);
        // super() must run first in Java, so the null check can only follow it.
        Preconditions.checkNotNull(appContext);
    }

    @Override
    public void start() {
        delegate.initialize();
    }

    @Override
    public void release() {
        delegate.shutdown();
    }

    public AdExposureTracker getEventStore() {
        return delegate.getEventStore();
    }

    public AppMeasurementContext getConfigStore() {
        return delegate.getConfigStore();
    }

    public UserEngagementTracker getSettingsStore() {
        return delegate.getSettingsStore();
    }

    public MeasurementServiceConnector getEventHandler() {
        return delegate.getEventHandler();
    }

    public AppMetadata getAnalyticsHandler() {
        return delegate.getAnalyticsHandler();
    }

    public UploadManager getUploadManager() {
        return delegate.getUploadManager();
    }

    public ScreenTracker getPropertyStore() {
        return delegate.getPropertyStore();
    }

    @Override
    public void startSession() {
        delegate.getSessionController().startSession();
    }

    @Override
    public void stopSession() {
        delegate.getSessionController().stopSession();
    }
}
