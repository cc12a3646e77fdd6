package app.analytics.tasks;

/**
 * A component of the host that is initialized once. One whose isEnabled() is false does no work
 * of its own and is ready as soon as the host marks it.
 */
public abstract class BaseComponent extends DelegatingServiceContext {
    public final RuntimeHost contextHolder;
    public boolean initialized;

    public BaseComponent(RuntimeHost host) {
        super(host);
        this.contextHolder = host;
        host.registerComponent();
    }

    public abstract boolean isEnabled();

    public void initialize() {
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void ensureInitialized() {
        checkInitialized();
    }

    public final void checkWorkerThread() {
        getEventSink().checkOnWorkerThread();
    }

    public final void checkOnWorkerThread() {
        getEventSink().checkOnWorkerThread();
    }

    public final com.google.android.gms.common.util.Clock getClock() {
        return getStorage();
    }

    public final MetadataFlags getFlags() {
        return this.contextHolder.getUploader();
    }

    public final DeviceAccountState getEnvironmentInfo() {
        return this.contextHolder.getEnvironmentInfo();
    }

    public final void ensureReady() {
        checkInitialized();
    }

    public final void initializeOnce() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        if (isEnabled()) {
            initialize();
        }
        this.contextHolder.componentInitialized();
        this.initialized = true;
    }
}
