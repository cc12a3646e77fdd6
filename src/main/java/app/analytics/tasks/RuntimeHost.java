package app.analytics.tasks;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

/**
 * The measurement host: owns the context and the components (logger, preferences, config,
 * scheduler) that every component reaches through it.
 */
public class RuntimeHost implements ServiceContext {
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
    /** When the host was created (ms since the epoch). */
    public final long creationTimestamp;
    /** The app id and origin the host was created for, when a caller gave them (else null). */
    public String appInstanceId;
    public String origin;
    /** The default collection state the app set, or null. */
    public Boolean defaultCollectionEnabled;
    public final UploadManager uploadManager;
    public final AppMetadata appMetadata;
    public final MeasurementServiceConnector serviceConnector;
    public final AppMeasurementContext measurementContext;
    public final AdExposureTracker adExposureTracker;
    public final ScreenTracker screenTracker;
    public final UserEngagementTracker engagementTracker;
    public final ReferrerSender referrerSender = new ReferrerSender(this);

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
        this.creationTimestamp = this.clock.currentTimeMillis();
        this.bundleConverter.context = this.context;
        this.uploadManager = new UploadManager(this);
        this.uploadManager.initializeOnce();
        this.appMetadata = new AppMetadata(this, 0L);
        this.appMetadata.initializeOnce();
        this.serviceConnector = new MeasurementServiceConnector(this);
        this.serviceConnector.initializeOnce();
        this.measurementContext = new AppMeasurementContext(this);
        this.measurementContext.initializeOnce();
        this.adExposureTracker = new AdExposureTracker(this);
        this.screenTracker = new ScreenTracker(this);
        this.screenTracker.initializeOnce();
        this.engagementTracker = new UserEngagementTracker(this);
        this.engagementTracker.initializeOnce();
    }

    public String getAppInstanceId() {
        return this.appInstanceId;
    }

    public String getOrigin() {
        return this.origin;
    }

    public long getCreationTimestamp() {
        return this.creationTimestamp;
    }

    public boolean isVerboseLogging() {
        return this.logger.isLoggable(android.util.Log.VERBOSE);
    }

    /**
     * Whether measurement collects: the stored choice first, then the manifest's
     * firebase_analytics_collection_enabled, else on.
     */
    public boolean isCollectionEnabled() {
        Boolean stored = this.preferences.getMeasurementEnabled();
        if (stored != null) {
            return stored;
        }
        Boolean manifest = this.config.getAnalyticsCollectionEnabled();
        return manifest == null || manifest;
    }

    public boolean isDataCollectionEnabled() {
        return isCollectionEnabled();
    }

    public boolean isDefaultDataCollectionEnabled() {
        return this.defaultCollectionEnabled != null && this.defaultCollectionEnabled;
    }

    public void setDefaultDataCollectionEnabled(boolean enabled) {
        this.defaultCollectionEnabled = enabled;
    }

    public UploadManager getUploadManager() {
        return this.uploadManager;
    }

    public AppMetadata getAppMetadata() {
        return this.appMetadata;
    }

    public AppMeasurementContext getMeasurementContext() {
        return this.measurementContext;
    }

    public AdExposureTracker getAdExposureTracker() {
        return this.adExposureTracker;
    }

    public ScreenTracker getScreenTracker() {
        return this.screenTracker;
    }

    public UserEngagementTracker getEngagementTracker() {
        return this.engagementTracker;
    }

    public ReferrerSender getReferrerSender() {
        return this.referrerSender;
    }

    public MeasurementServiceConnector getServiceConnector() {
        return this.serviceConnector;
    }

    private static volatile RuntimeHost instance;

    /** The one host of this process, created on first use (tagOverride applies to that first call). */
    public static RuntimeHost getInstance(Context context, String tagOverride) {
        if (instance == null) {
            synchronized (RuntimeHost.class) {
                if (instance == null) {
                    // The full SDK's host: MetadataFlags.isLiteEnabled() is false only when isLite() is true.
                    instance = new RuntimeHost(context, tagOverride, true);
                }
            }
        }
        return instance;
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
