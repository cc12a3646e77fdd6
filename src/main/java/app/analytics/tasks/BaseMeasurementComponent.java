package app.analytics.tasks;

/**
 * A client-side measurement component: initialized once like every component, and reaching the
 * other client components through the host.
 */
public abstract class BaseMeasurementComponent extends BaseComponent {

    public BaseMeasurementComponent(RuntimeHost host) {
        super(host);
    }

    /**
     * Client components call this before their work on the worker: every component of the host
     * must be ready. (A component never stops the shared host; RuntimeHost.release() does.)
     */
    @Override
    public void release() {
        this.contextHolder.checkInitialized();
    }

    public final AppMetadata getAppMetadata() {
        return this.contextHolder.getAppMetadata();
    }

    public final MeasurementServiceConnector getServiceConnector() {
        return this.contextHolder.getServiceConnector();
    }

    public final UploadManager getUploadManager() {
        return this.contextHolder.getUploadManager();
    }

    /** The local store of data waiting for the service; the upload manager keeps it. */
    public final UploadManager getLocalStore() {
        return this.contextHolder.getUploadManager();
    }

    public final AppMeasurementContext getMeasurementContext() {
        return this.contextHolder.getMeasurementContext();
    }

    public final AdExposureTracker getAdExposureTracker() {
        return this.contextHolder.getAdExposureTracker();
    }

    public final UserEngagementTracker getEngagementTracker() {
        return this.contextHolder.getEngagementTracker();
    }

    public final ScreenTracker getScreenTracker() {
        return this.contextHolder.getScreenTracker();
    }
}
