package app.analytics.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The measurement service engine behind MeasurementManager (the binder that the local
 * AppMeasurementService hands out). It runs on the runtime host's worker: it keeps the apps, their
 * events and user properties in its Registry, uploads each app's events through its HttpClient
 * (on its own network thread) and runs the tasks handed to runGuarded once no upload is in flight.
 */
public final class MeasurementHost {
    private static volatile MeasurementHost instance;

    public final ContextHolder contextHolder;
    public final RuntimeHost runtime;
    public final Registry registry;
    public final HttpClient httpClient;
    public final ExecutorService network = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Measurement Network");
        thread.setDaemon(true);
        return thread;
    });
    public final List<Runnable> pendingTasks = new ArrayList<>();
    /** Events in flight per app: the first n of the app's events, removed once the upload succeeds. */
    public final Map<String, Integer> uploading = new HashMap<>();
    public int configFetches;
    public int componentsRegistered;
    public int componentsInitialized;
    public boolean initialized;

    public MeasurementHost(ContextHolder holder) {
        this.contextHolder = holder;
        this.runtime = RuntimeHost.getInstance(holder.appContext, null);
        this.registry = new Registry(this);
        this.httpClient = new HttpClient(this);
        // Every later task of the engine runs after this one.
        this.runtime.getScheduler().schedule(new ManagerTask(this, holder));
    }

    public static MeasurementHost getInstance(Context context) {
        if (instance == null) {
            synchronized (MeasurementHost.class) {
                if (instance == null) {
                    instance = new MeasurementHost(new ContextHolder(context));
                }
            }
        }
        return instance;
    }

    /** Initializes the engine's components once. */
    public static void processEntry(MeasurementHost host, ContextHolder entry) {
        host.runtime.getScheduler().checkOnWorkerThread();
        if (host.initialized) {
            return;
        }
        host.registry.initialize();
        host.httpClient.initialize();
        if (host.componentsInitialized != host.componentsRegistered) {
            throw new IllegalStateException("Not all upload components initialized");
        }
        host.initialized = true;
        host.getLogger().getVerboseLogger().log("Measurement engine started. package", entry.appContext.getPackageName());
    }

    public void registerComponent(InitializableComponent component) {
        this.componentsRegistered++;
    }

    public void notifyInitialized() {
        this.componentsInitialized++;
    }

    public void ensureInitialized() {
        processEntry(this, this.contextHolder);
    }

    public void connect() {
        ensureInitialized();
    }

    public void initialize() {
        ensureInitialized();
    }

    public void ensureStarted() {
        ensureInitialized();
    }

    public void beginTask() {
        ensureInitialized();
    }

    /** Queues a task to run once no upload or config fetch is in flight. */
    public void runGuarded(Runnable task) {
        this.pendingTasks.add(task);
    }

    public void endTask() {
        flush();
    }

    /** Uploads the events of every app that has some and none in flight, then runs what waits. */
    public void flush() {
        for (String appId : new ArrayList<>(this.registry.events.keySet())) {
            upload(appId);
        }
        runPendingTasks();
    }

    private void runPendingTasks() {
        if (!this.uploading.isEmpty() || this.configFetches > 0) {
            return;
        }
        List<Runnable> tasks = new ArrayList<>(this.pendingTasks);
        this.pendingTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }

    private void upload(String appId) {
        List<zzao> events = this.registry.events.get(appId);
        if (events == null || events.isEmpty() || this.uploading.containsKey(appId)) {
            return;
        }
        if (!this.httpClient.isNetworkAvailable()) {
            getLogger().getVerboseLogger().logMessage("Network not connected, ignoring upload request");
            return;
        }
        URL url = url(System.getProperty("measurement.upload.url", MeasurementFlags.uploadUrl.getValue(null)));
        if (url == null) {
            return;
        }
        List<zzao> batch = new ArrayList<>(events);
        this.uploading.put(appId, batch.size());
        this.network.execute(new UploadTask(this.httpClient, appId, url, this.registry.bundle(appId, batch),
                null, new UploadCallback(this, appId)));
    }

    private void fetchConfig(String appId, String gmpAppId) {
        if (TextUtils.isEmpty(gmpAppId) || !this.httpClient.isNetworkAvailable()) {
            return;
        }
        String base = System.getProperty("measurement.config.url",
                MeasurementFlags.configUrlScheme.getValue(null) + "://" + MeasurementFlags.configUrlAuthority.getValue(null));
        URL url = url(base + "/config/app/" + gmpAppId + "?platform=android");
        if (url == null) {
            return;
        }
        this.configFetches++;
        this.network.execute(new UploadTask(this.httpClient, appId, url, null, null,
                new MeasurementResponseCallback(this)));
    }

    private URL url(String spec) {
        try {
            return new URL(spec);
        } catch (MalformedURLException e) {
            getLogger().getErrorLogger().log("Failed to parse measurement URL", spec);
            return null;
        }
    }

    /** An upload's outcome: the events sent are dropped on success and kept for the next try otherwise. */
    public void handleUpload(int code, Throwable throwable, byte[] body, String appId) {
        Integer sent = this.uploading.remove(appId);
        if (throwable == null && code >= 200 && code < 300 && sent != null) {
            List<zzao> events = this.registry.events.get(appId);
            if (events != null) {
                events.subList(0, Math.min(sent, events.size())).clear();
            }
            getLogger().getVerboseLogger().logValue("Successful upload. Got network response. code, size",
                    code, body == null ? 0 : body.length);
        } else {
            getLogger().getWarnLogger().logValues("Network upload failed. Will retry later. appId, code, error",
                    appId, code, throwable);
        }
        runPendingTasks();
    }

    /** A config fetch's outcome: a fetched config is kept for the app. */
    public void onResult(String appId, int code, Throwable throwable, byte[] data, Map<String, List<String>> headers) {
        this.configFetches--;
        if (throwable == null && code == 200 && data != null) {
            this.registry.configs.put(appId, data);
            getLogger().getVerboseLogger().logValue("Fetched config. appId, size", appId, data.length);
        } else if (code != 304) {
            getLogger().getWarnLogger().logValues("Fetching config failed. appId, code, error", appId, code, throwable);
        }
        runPendingTasks();
    }

    /** The app's record, created (with a new app instance id) or updated from the app metadata. */
    public static AppRecord getAppInfo(MeasurementHost host, zzn appInfo) {
        if (TextUtils.isEmpty(appInfo.zzb) && TextUtils.isEmpty(appInfo.zzr)) {
            return null;
        }
        AppRecord app = host.registry.apps.get(appInfo.zza);
        if (app == null) {
            app = new AppRecord(host.runtime, appInfo.zza);
            app.setAppInstanceId(UUID.randomUUID().toString().replace("-", ""));
            app.setCreatedTime(host.runtime.getStorage().currentTimeMillis());
            host.registry.apps.put(appInfo.zza, app);
            host.fetchConfig(appInfo.zza, appInfo.zzb);
        }
        app.setGmpAppId(appInfo.zzb);
        app.setAppVersion(appInfo.zzc);
        app.setMeasurementEnabled(appInfo.zzh);
        return app;
    }

    /** Runs the task on the worker: at once when called there (by the in-app client), else queued. */
    public void execute(Runnable task) {
        TaskScheduler scheduler = this.runtime.getScheduler();
        if (Thread.currentThread() == TaskScheduler.getWorkerThread(scheduler)) {
            task.run();
        } else {
            scheduler.schedule(task);
        }
    }

    /** The app instance id of the app, read on the worker; null if it can't be had in time. */
    public String getAppInstanceId(zzn appInfo) {
        FutureTask<Object> task = new FutureTask<>(new AppInstanceIdCallable(this, appInfo));
        execute(task);
        try {
            return (String) task.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            getLogger().getErrorLogger().logValue("Failed to get app instance id. appId", appInfo.zza, e);
            return null;
        }
    }

    public void initializeForApp(zzn appInfo) {
        getAppInfo(this, appInfo);
    }

    /** Brings the app's record up to date and uploads its events. */
    public void syncApp(zzn appInfo) {
        if (getAppInfo(this, appInfo) != null) {
            upload(appInfo.zza);
        }
    }

    public void logEvent(zzao event, zzn appInfo) {
        AppRecord app = getAppInfo(this, appInfo);
        if (app == null || !app.isMeasurementEnabled()) {
            getLogger().getVerboseLogger().log("Measurement disabled, dropping event. appId", appInfo.zza);
            return;
        }
        this.registry.addEvent(appInfo.zza, event);
    }

    /** Logs an event for a known app and returns its bundle. */
    public byte[] logAndBundle(zzao event, String appId) {
        AppRecord app = this.registry.apps.get(appId);
        if (app == null || !app.isMeasurementEnabled()) {
            getLogger().getVerboseLogger().log("Log and bundle not available. package_name", appId);
            return new byte[0];
        }
        this.registry.addEvent(appId, event);
        return this.registry.bundle(appId, Collections.singletonList(event));
    }

    /** Sets the user property, or removes it when its value is null. */
    public void setUserProperty(zzkh property, zzn appInfo) {
        if (getAppInfo(this, appInfo) == null) {
            return;
        }
        if (property.zza() == null) {
            this.registry.removeUserProperty(appInfo.zza, property.zza);
        } else {
            this.registry.putUserProperty(appInfo.zza, property);
        }
    }

    public void processEvent(zzkh property, zzn appInfo) {
        setUserProperty(property, appInfo);
    }

    /** Sets the conditional user property of the app, or clears it when its value is null. */
    public void processConditionalProperty(zzw property, zzn appInfo) {
        if (getAppInfo(this, appInfo) == null) {
            return;
        }
        if (property.zzc.zza() == null) {
            this.registry.removeConditionalProperty(property);
        } else {
            this.registry.putConditionalProperty(property);
        }
    }

    public void handleConditionalProperty(zzw property) {
        this.registry.putConditionalProperty(property);
    }

    public void clearConditionalUserProperty(zzw property) {
        this.registry.removeConditionalProperty(property);
    }

    /** Drops the app's data and gives it a new app instance id. */
    public void resetAnalyticsData(zzn appInfo) {
        this.registry.clearApp(appInfo.zza);
        if (this.uploading.containsKey(appInfo.zza)) {
            // The events in flight were dropped with the app's data.
            this.uploading.put(appInfo.zza, 0);
        }
        AppRecord app = this.registry.apps.get(appInfo.zza);
        if (app != null) {
            app.setAppInstanceId(UUID.randomUUID().toString().replace("-", ""));
        }
    }

    public RuntimeHost runtime() {
        return this.runtime;
    }

    public RemoteLogger getLogger() {
        return this.runtime.getLogger();
    }

    public TaskScheduler getTaskScheduler() {
        return this.runtime.getScheduler();
    }

    public TaskScheduler getScheduler() {
        return this.runtime.getScheduler();
    }

    public BundleConverter getHelper() {
        return this.runtime.getExecutor();
    }

    public MetadataFlags getConfig() {
        return this.runtime.getUploader();
    }

    public Registry getRegistry() {
        return this.registry;
    }

    public Registry dataStore() {
        return this.registry;
    }

    public Registry getConnector() {
        return this.registry;
    }

    public Registry getAnalytics() {
        return this.registry;
    }
}
