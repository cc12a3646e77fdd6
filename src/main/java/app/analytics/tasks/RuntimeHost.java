package app.analytics.tasks;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

/**
 * The measurement host: owns the context and the components (logger, preferences, config,
 * scheduler) that every component reaches through it.
 */
public class RuntimeHost {
    public final Context context;
    public final Clock clock = DefaultClock.getInstance();
    public final ConfigProvider configProvider = new ConfigProvider();
    public final MetadataFlags config;
    public final RemoteLogger logger;
    public final PreferenceStore preferences;
    public final TaskScheduler scheduler;
    public final String tagOverride;
    public final boolean lite;
    public final TraceHub traceHub = new TraceHub();
    public final BundleConverter bundleConverter = new BundleConverter();
    public final EventLogFormatter eventLogger;
    public final DeviceAccountState environmentInfo;
    public volatile boolean started;
    public int componentsRegistered;
    public int componentsInitialized;

    public RuntimeHost(Context context, String tagOverride, boolean lite) {
        this.tagOverride = tagOverride;
        this.lite = lite;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = new MetadataFlags(this);
        this.logger = new RemoteLogger(this);
        this.logger.initializeOnce();
        this.preferences = new PreferenceStore(this);
        this.preferences.initializeOnce();
        this.scheduler = new TaskScheduler(this);
        this.environmentInfo = new DeviceAccountState(this);
        this.environmentInfo.initializeOnce();
        this.eventLogger = new EventLogFormatter(this);
        this.eventLogger.initializeOnce();
    }

    /** The log tag to use instead of the default one, or null. */
    public String getTagOverride() {
        return this.tagOverride;
    }

    /** Whether the host is running (between start() and release()). */
    public boolean isDelegateEnabled() {
        return this.started;
    }

    public boolean isLite() {
        return this.lite;
    }

    public TaskScheduler getTaskScheduler() {
        return this.scheduler;
    }

    public TaskScheduler getScheduler() {
        return this.scheduler;
    }

    public PreferenceStore getSchedulerState() {
        return this.preferences;
    }

    public DeviceAccountState getEnvironmentInfo() {
        return this.environmentInfo;
    }

    public TraceHub getSessionTracker() {
        return this.traceHub;
    }

    public BundleConverter getExecutor() {
        return this.bundleConverter;
    }

    public EventLogFormatter getEventLogger() {
        return this.eventLogger;
    }

    public void start() {
        this.started = true;
    }

    /** Stops the host; its worker ends once the tasks already queued have run. */
    public void release() {
        this.started = false;
        this.scheduler.shutdown();
    }

    public void registerComponent() {
        this.componentsRegistered++;
    }

    public void componentInitialized() {
        this.componentsInitialized++;
    }

    public void checkInitialized() {
        if (this.componentsInitialized != this.componentsRegistered) {
            throw new IllegalStateException("Not all components initialized");
        }
    }

    public Context getContext() {
        return this.context;
    }

    public Clock getStorage() {
        return this.clock;
    }

    public ConfigProvider getConfig() {
        return this.configProvider;
    }

    public RemoteLogger getLogger() {
        return this.logger;
    }

    public PreferenceStore getDispatcher() {
        return this.preferences;
    }

    public MetadataFlags getUploader() {
        return this.config;
    }

    public TaskScheduler getEventSink() {
        return this.scheduler;
    }
}
