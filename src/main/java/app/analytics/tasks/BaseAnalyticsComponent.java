/*
 * Base for analytics components. It keeps the host it was given and forwards helper, scheduler,
 * flags and registry lookups to that host. The host's runtime goes to the delegating superclass.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

public class BaseAnalyticsComponent extends DelegatingServiceContext implements ServiceContext {
    public final MeasurementHost component;

    public BaseAnalyticsComponent(MeasurementHost measurementHost) {
        super(measurementHost.runtime());
        Preconditions.checkNotNull(measurementHost);
        this.component = measurementHost;
    }

    public BundleConverter getHelper() {
        return this.component.getHelper();
    }

    public TaskScheduler getScheduler() {
        return this.component.getScheduler();
    }

    /**
     * The flags come from the host's config object.
     */
    public MetadataFlags getFlags() {
        return this.component.getConfig();
    }

    public Registry getRegistry() {
        return this.component.getRegistry();
    }
}
