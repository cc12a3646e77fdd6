package app.analytics.tasks;

import app.auth.internal.Preconditions;
import com.google.android.gms.common.stats.ConnectionTracker;
import phenotype.flags.BundleReceiverStub;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.RemoteException;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Component handling the connection to the AppMeasurement service and sending data to it.
 */
@VisibleForTesting
public final class MeasurementServiceConnector extends BaseMeasurementComponent {
    /**
     * A null value means not connected; isConnected tests exactly this.
     */
    public MeasurementService remoteService;
    /**
     * Holds tasks waiting for a connection. It is capped at 1000 entries and emptied only by
     * processPendingTasks.
     */
    public final List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Stays null until connectToService makes its decision. While it is null, each connection
     * attempt decides again.
     */
    public volatile Boolean serviceAvailable;
    public final HourlyTimer clock;

    /**
     * Binds to and unbinds from the {@link MeasurementService}.
     */
    public final ConnectionCallbacks connectionCallbacks;

    /**
     * Scheduled again after each service activity.
     */
    public final DelayedTask idleTimer;

    /**
     * Scheduled while tasks wait for a connection.
     */
    public final DelayedTask dispatchTimer;

    public MeasurementServiceConnector(RuntimeHost context) {
        super(context);
        this.clock = new HourlyTimer(context.getStorage());
        this.connectionCallbacks = new ConnectionCallbacks(this);
        this.idleTimer = new ServiceTask(this, context);
        this.dispatchTimer = new DelayedTaskWarning(this, context);
    }

    /**
     * Drops the service after it disconnected and tries to connect again.
     *
     * @param name name of the component that has been disconnected.
     */
    @WorkerThread
    private final void handleDisconnect(ComponentName name) {
        // Reconnects only when a service was set. After disconnect() has already dropped the
        // service, a later disconnect callback does not reconnect.
        this.startSession();
        if (remoteService != null) {
            remoteService = null;
            this.getLogger().getVerboseLogger().log("Disconnected from device MeasurementService", name);
            this.startSession();
            this.connectToService();
        }
    }

    /**
     * Always returns null; the service argument is not read.
     */
    public static MeasurementService clearRemoteService(MeasurementServiceConnector connector, MeasurementService service) {
        connector.remoteService = null;
        return null;
    }

    /**
     * Static accessors that let helper classes reach private state and methods.
     */
    public static ConnectionCallbacks getConnectionCallbacks(MeasurementServiceConnector connector) {
        return connector.connectionCallbacks;
    }

    public static void notifyDisconnected(MeasurementServiceConnector connector, ComponentName name) {
        connector.handleDisconnect(name);
    }

    public static void runPendingTasks(MeasurementServiceConnector connector) {
        connector.processPendingTasks();
    }

    public static void checkInactivityOf(MeasurementServiceConnector connector) {
        connector.checkInactivity();
    }

    public static MeasurementService getRemoteService(MeasurementServiceConnector connector) {
        return connector.remoteService;
    }

    /**
     * Runs the task at once when connected; otherwise queues it and starts connecting.
     *
     * @param task task to run.
     */
    @WorkerThread
    private final void enqueueOrRun(Runnable task) throws IllegalStateException {
        this.startSession();
        if (isConnected()) {
            task.run();
            return;
        }
        // When 1000 tasks are queued, a new task is dropped with only a log line; it is never run
        // later.
        if (this.pendingTasks.size() >= 1000) {
            this.getLogger().getErrorLogger().logMessage("Discarding data. Max runnable queue size reached");
        } else {
            this.pendingTasks.add(task);
            // Every queued task reschedules the dispatch timer to 60000 ms, which is 60 s, and
            // starts a connection attempt.
            this.dispatchTimer.schedule(60000L);
            this.connectToService();
        }
    }

    public static void scheduleUploadFor(MeasurementServiceConnector connector) {
        connector.scheduleUpload();
    }

    /**
     * Builds a {@link zzn} to use when making {@link #sendParcelsToService(MeasurementService,
     * AbstractSafeParcelable, zzn)} calls.
     *
     * @param includeAppId whether the logger's app id is passed on.
     * @return {@link zzn} ready to be used in a {@link #sendParcelsToService(MeasurementService,
     * AbstractSafeParcelable, zzn)} call.
     */
    @Nullable
    @WorkerThread
    private final zzn buildRequestInfo(boolean includeAppId) {
        this.getConfig();
        // Without the flag, the request info carries a null app id.
        String appId = includeAppId ? this.getLogger().getSessionInfo() : null;
        return this.getAppMetadata().buildParams(appId);
    }

    /**
     * Always returns true here, so callers that test it always use the local store.
     */
    private final boolean canUpload() {
        this.getConfig();
        return true;
    }

    @WorkerThread
    private final void scheduleUpload() {
        // Called after each service activity. It restarts the clock and pushes the idle disconnect
        // back by the flag delay.
        this.startSession();
        this.clock.recordTime();
        this.idleTimer.schedule(MeasurementFlags.serviceClientIdleDisconnectMillis.getValue(null).longValue());
    }

    /**
     * Disconnects from the service if it is connected.
     */
    @WorkerThread
    private final void checkInactivity() {
        this.startSession();
        // Does nothing when already disconnected.
        if (!this.isConnected()) {
            return;
        }
        this.getLogger().getVerboseLogger().logMessage("Inactivity, disconnecting from the service");
        this.disconnect();
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }


    /**
     * Queues an {@link AppInstanceIdTask} that fills the given reference.
     *
     * @param appInstanceId atomic reference to be filled.
     */
    @WorkerThread
    public final void fetchAppInstanceId(AtomicReference<String> appInstanceId) {
        this.startSession();
        checkInitialized();
        final zzn zzn = buildRequestInfo(false);
        enqueueOrRun(new AppInstanceIdTask(this, appInstanceId, zzn));
    }

    /**
     * Queues an {@link AppInstanceIdFetcher} for the given listener.
     *
     * @param listener receives the result.
     */
    @WorkerThread
    public final void fetchUserProperties(BundleReceiverStub listener) {
        this.startSession();
        this.checkInitialized();
        final zzn zzn = buildRequestInfo(false);
        enqueueOrRun(new AppInstanceIdFetcher(this, zzn, listener));
    }

    /**
     * Whether the remote service is set.
     */
    @WorkerThread
    public final boolean isConnected() {
        this.startSession();
        this.checkInitialized();
        return this.remoteService != null;
    }

    /**
     * Unbinds from the service and drops it.
     */
    @WorkerThread
    public final void disconnect() {
        this.startSession();
        this.checkInitialized();
        // The callbacks are prepared before unbinding.
        this.connectionCallbacks.prepareDisconnect();
        try {
            // Unbind errors are ignored. The service is dropped in either case, so isConnected
            // returns false afterwards.
            ConnectionTracker.getInstance().unbindService(getContext(), this.connectionCallbacks);
        } catch (IllegalStateException | IllegalArgumentException ex) {
            // Unbinding failed; the service is dropped anyway.
        }
        this.remoteService = null;
    }

    /**
     * Queues up a task to send an event bundle to the service, or answers with an empty result
     * when the service is not available.
     *
     * @param listener The object to invoke with the result.
     * @param event    event to be sent.
     * @param appId    passed on with the event.
     */
    @WorkerThread
    public final void sendEventBundle(BundleReceiverStub listener, zzao event, String appId) {
        this.startSession();
        this.checkInitialized();
        // Any status other than 0 answers at once with an empty array, so the listener is not left
        // waiting for a connection.
        if (getExecutor().checkServiceAvailability(12451000) != 0) {
            this.getLogger().getWarnLogger().logMessage("Not bundling data. Service unavailable or out of date");
            this.getExecutor().sendBytes(listener, new byte[0]);
            return;
        }
        enqueueOrRun(new EventSendTask(this, event, appId, listener));
    }

    /**
     * Resets the local data if it is used and queues a {@link ResetDataTask}.
     */
    @WorkerThread
    public final void uploadQueuedData() {
        this.startSession();
        // Releases before the initialization check; the local store is then reset before the reset
        // task is queued.
        this.release();
        this.checkInitialized();
        zzn zzn = buildRequestInfo(false);
        if (canUpload()) {
            getLocalStore().resetData();
        }
        enqueueOrRun(new ResetDataTask(this, zzn));
    }

    /**
     * Queues a task that fetches conditional properties.
     *
     * @param exceptionHandler receives the result.
     * @param appId            passed on to the task.
     * @param namePrefix       passed on to the task.
     */
    @WorkerThread
    public final void getConditionalProperties(BundleReceiverStub exceptionHandler, String appId, String namePrefix) {
        this.startSession();
        this.checkInitialized();
        final zzn zzn = buildRequestInfo(false);
        enqueueOrRun(new ConditionalPropertiesFetchTask(this, appId, namePrefix, zzn, exceptionHandler));
    }

    /**
     * Queues a task that fetches user properties.
     *
     * @param listener             receives the result.
     * @param appId                passed on to the task.
     * @param appIdPrefix          passed on to the task.
     * @param includeInternalProps passed on to the task.
     */
    @WorkerThread
    public final void getUserProperties(BundleReceiverStub listener, String appId, String appIdPrefix, boolean includeInternalProps) {
        this.startSession();
        this.checkInitialized();
        final zzn zzn = buildRequestInfo(false);
        enqueueOrRun(new UserPropertiesTask(this, appId, appIdPrefix, includeInternalProps, zzn, listener));
    }

    /**
     * Sends batches of locally stored {@link zzao}, {@link zzkh} and {@link zzw} objects, followed
     * by the given parcel, to the service.
     *
     * @param service    the AppMeasurement service instance to use.
     * @param parcelable optional parcel sent after the stored data.
     * @param info       the info sent along with each parcel.
     */
    @WorkerThread
    @VisibleForTesting
    public final void sendParcelsToService(MeasurementService service, AbstractSafeParcelable parcelable, zzn info) {
        this.startSession();
        this.release();
        this.checkInitialized();
        // Every stored item is sent before the given parcel.
        boolean sendConfigurationRequirements = this.canUpload();
        int lastUploadBatchSize = 100;
        // Reads up to 100 stored items per round, for at most 1001 rounds, and stops after a round
        // with fewer than 100. For example, 250 stored items give rounds of 100, 100 and 50.
        for (int i = 0; i < 1001 && lastUploadBatchSize == 100; i++) {
            List<AbstractSafeParcelable> list = new ArrayList<>();
            List<AbstractSafeParcelable> messageBatch;
            // A null batch counts as empty, so the parcel is sent and the loop ends.
            if (sendConfigurationRequirements && (messageBatch = this.getLocalStore().readBatch(100)) != null) {
                list.addAll(messageBatch);
                lastUploadBatchSize = messageBatch.size();
            } else {
                lastUploadBatchSize = 0;
            }
            // The parcel goes only into the round that reads fewer than 100 items. If all 1001
            // rounds return full batches, it is not sent.
            if (parcelable != null && lastUploadBatchSize < 100) {
                list.add(parcelable);
            }
            int size = list.size();
            for (int j = 0; j < size; j++) {
                AbstractSafeParcelable next = list.get(j);
                if (next instanceof zzao) {
                    // Each failed call is logged and skipped, and the remaining items are still
                    // sent.
                    try {
                        service.logEventForApp((zzao) next, info);
                    } catch (RemoteException e) {
                        this.getLogger().getErrorLogger().log("Failed to send event to the service", e);
                    }
                } else if (next instanceof zzkh) {
                    try {
                        service.setUserProperty((zzkh) next, info);
                    } catch (RemoteException e2) {
                        this.getLogger().getErrorLogger().log("Failed to send attribute to the service", e2);
                    }
                } else if (next instanceof zzw) {
                    try {
                        service.setConditionalUserProperty((zzw) next, info);
                    } catch (RemoteException e3) {
                        this.getLogger().getErrorLogger().log("Failed to send conditional property to the service", e3);
                    }
                } else {
                    // Items of other types are dropped with only a log line.
                    this.getLogger().getErrorLogger().logMessage("Discarding data. Unrecognized parcel type.");
                }
            }
        }
    }

    /**
     * Takes the connected service and runs the queued tasks.
     *
     * @param service the connected service.
     */
    @WorkerThread
    @VisibleForTesting
    public final void setRemoteService(MeasurementService service) {
        this.startSession();
        // A null service fails before any state changes.
        Preconditions.checkNotNull(service);
        this.remoteService = service;
        // Starts the idle timer before the queue is flushed.
        this.scheduleUpload();
        this.processPendingTasks();
    }

    /**
     * Queues a task that sends the current screen to the service.
     *
     * @param screen the current screen.
     */
    @WorkerThread
    public final void sendCurrentScreen(ScreenInfo screen) {
        this.startSession();
        this.checkInitialized();
        enqueueOrRun(new CurrentScreenTask(this, screen));
    }

    /**
     * Decides once whether the remote service is used, then binds to it or to the in-app service.
     */
    @WorkerThread
    public final void connectToService() {
        this.startSession();
        this.checkInitialized();
        // Returns early when already connected, so repeated calls do not bind twice.
        if (this.isConnected()) {
            return;
        }
        if (this.serviceAvailable == null) {
            this.startSession();
            this.checkInitialized();
            Boolean isCompatible = this.getDispatcher().getUseService();
            boolean shouldConnect;
            // A stored decision to use the service skips the availability check.
            if (isCompatible != null && isCompatible) {
                shouldConnect = true;
            } else {
                this.getConfig();
                // Whether the decision is stored for later runs.
                boolean persist;
                // Service mode 1 always connects and stores that choice.
                if (getAppMetadata().getRestrictedFlag() != 1) {
                    this.getLogger().getVerboseLogger().logMessage("Checking service availability");
                    int status = this.getExecutor().checkServiceAvailability(12451000);
                    switch (status) {
                        case 0:
                            this.getLogger().getVerboseLogger().logMessage("Service available");
                            shouldConnect = true;
                            persist = true;
                            break;
                        case 1:
                            this.getLogger().getVerboseLogger().logMessage("Service missing");
                            shouldConnect = false;
                            persist = true;
                            break;
                        case 2:
                            this.getLogger().getInfoLogger().logMessage("Service container out of date");
                            // At or above 15300, the stored choice is used, defaulting to connect
                            // when none is stored, and it is not persisted. Below that, the
                            // service is not used and this is stored.
                            if (this.getExecutor().getServiceVersion() >= 15300) {
                                Boolean stored = this.getDispatcher().getUseService();
                                shouldConnect = stored == null || stored.booleanValue();
                                persist = false;
                            } else {
                                shouldConnect = false;
                                persist = true;
                            }
                            break;
                        case 3:
                            this.getLogger().getWarnLogger().logMessage("Service disabled");
                            shouldConnect = false;
                            // Disabled, invalid and unexpected states are not persisted, so a
                            // later run checks again.
                            persist = false;
                            break;
                        case 9:
                            this.getLogger().getWarnLogger().logMessage("Service invalid");
                            shouldConnect = false;
                            persist = false;
                            break;
                        case 18:
                            this.getLogger().getWarnLogger().logMessage("Service updating");
                            shouldConnect = true;
                            persist = true;
                            break;
                        default:
                            this.getLogger().getWarnLogger().log("Unexpected service status", Integer.valueOf(status));
                            shouldConnect = false;
                            persist = false;
                            break;
                    }
                } else {
                    shouldConnect = true;
                    persist = true;
                }
                // With neither remote nor local upload possible, the decision is never persisted.
                if (!shouldConnect && getUploader().isLiteEnabled()) {
                    this.getLogger().getErrorLogger().logMessage("No way to upload. Consider using the full version of Analytics");
                    persist = false;
                }
                if (persist) {
                    this.getDispatcher().setUseService(shouldConnect);
                }
            }
            // Set even when not persisted, so this instance does not decide again.
            this.serviceAvailable = shouldConnect;
        }
        if (this.serviceAvailable) {
            this.connectionCallbacks.connectRemote();
            return;
        }
        // With local upload disabled there is no fallback and nothing is logged.
        if (this.getUploader().isLiteEnabled()) {
            return;
        }
        // Fall back to the in-app service if the manifest declares it.
        this.getConfig();
        List<ResolveInfo> queryIntentServices = getContext().getPackageManager().queryIntentServices(new Intent().setClassName(this.getContext(), "com.google.android.gms.measurement.AppMeasurementService"), PackageManager.MATCH_DEFAULT_ONLY);
        // The in-app service is bound only when the package manager resolves it for this app.
        if (queryIntentServices != null && queryIntentServices.size() > 0) {
            Intent intent = new Intent("com.google.android.gms.measurement.START");
            Context context = this.getContext();
            this.getConfig();
            intent.setComponent(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
            this.connectionCallbacks.connectLocal(intent);
            return;
        }
        // Reached when neither the remote nor the in-app service can be bound.
        this.getLogger().getErrorLogger().logMessage(
                "Unable to use remote or local measurement implementation. Please register the AppMeasurementService service in the app manifest");
    }

    /**
     * Stores the event locally if possible and queues sending it to the service.
     *
     * @param event The event that needs to be logged.
     * @param appId passed on with the event.
     */
    @WorkerThread
    public final void sendEvent(zzao event, String appId) {
        Preconditions.checkNotNull(event);
        this.startSession();
        this.checkInitialized();
        boolean canUpload = this.canUpload();
        boolean storedLocally = false;
        if (canUpload) {
            // When the local store is used, storedLocally is whatever the store returns and is
            // passed on to the task.
            storedLocally = getLocalStore().storeEvent(event);
        }
        // Events carry the logged app id, unlike the query requests.
        final zzn zzn = buildRequestInfo(true);
        enqueueOrRun(new EventDispatchTask(this, canUpload, storedLocally, event, zzn, appId));
    }

    /**
     * Runs all queued tasks and clears the queue.
     */
    @WorkerThread
    private final void processPendingTasks() {
        this.startSession();
        // Each task's exception is caught and logged, so one failure does not stop the rest.
        this.getLogger().getVerboseLogger().log("Processing queued up service tasks", this.pendingTasks.size());
        for (Runnable runnable : pendingTasks) {
            try {
                runnable.run();
            } catch (Exception ex) {
                this.getLogger().getErrorLogger().log("Task exception while flushing queue", ex);
            }
        }
        // The queue is cleared only after every task has run, and the dispatch timer is then
        // cancelled.
        this.pendingTasks.clear();
        this.dispatchTimer.cancel();
    }

    /**
     * Queues up a task to send a user property to the service.
     *
     * @param property user property to set.
     */
    @WorkerThread
    public final void setUserProperty(final zzkh property) {
        this.startSession();
        this.checkInitialized();
        final boolean canUpload = this.canUpload();
        boolean storedLocally = false;
        if (canUpload) {
            storedLocally = getLocalStore().storeUserProperty(property);
        }
        final zzn zzn = buildRequestInfo(true);
        enqueueOrRun(new UserPropertySetTask(this, storedLocally, property, zzn));
    }

    /**
     * Returns the stored decision on using the remote service.
     */
    public final Boolean getServiceAvailable() {
        return this.serviceAvailable;
    }

    /**
     * Stores the conditional property locally and queues sending a copy of it to the service.
     *
     * @param conditionalProperty the {@link zzw} to send.
     */
    @WorkerThread
    public final void setConditionalProperty(final zzw conditionalProperty) {
        // A null property fails before any state is touched.
        Preconditions.checkNotNull(conditionalProperty);
        this.startSession();
        this.checkInitialized();
        this.getConfig();
        // Always stored locally, without the canUpload test used for events.
        boolean storedLocally = getLocalStore().storeConditionalProperty(conditionalProperty);
        // The task gets both a copy and the original property.
        final zzw copy = copyOf(conditionalProperty);
        final zzn zzn = buildRequestInfo(true);
        enqueueOrRun(new ConditionalPropertyTask(this, true, storedLocally, copy, zzn, conditionalProperty));
    }

    /** A copy of the property (its copy constructor isn't public: it goes through a parcel). */
    private static zzw copyOf(zzw property) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            property.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return zzw.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Queues a task that fetches conditional properties into the given reference.
     *
     * @param exceptionHandler receives the result.
     * @param appId            passed on to the task.
     * @param namePrefix       passed on to the task.
     * @param name             passed on to the task.
     */
    @WorkerThread
    public final void queryConditionalProperties(AtomicReference<List<zzw>> exceptionHandler, String appId, String namePrefix, String name) {
        this.startSession();
        this.checkInitialized();
        final zzn zzn = buildRequestInfo(false);
        enqueueOrRun(new ConditionalPropertiesQueryTask(this, exceptionHandler, appId, namePrefix, name, zzn));
    }

    /**
     * Queues a task that fetches user properties into the given reference.
     *
     * @param exceptionHandler     receives the result.
     * @param appId                passed on to the task.
     * @param appIdPrefix          passed on to the task.
     * @param extension            passed on to the task.
     * @param includeInternalProps passed on to the task.
     */
    @WorkerThread
    public final void queryUserProperties(AtomicReference<List<zzkh>> exceptionHandler, final String appId, String appIdPrefix, String extension, boolean includeInternalProps) {
        this.startSession();
        this.checkInitialized();
        final zzn zzn = buildRequestInfo(false);
        enqueueOrRun(new UserPropertiesFetchTask(this, exceptionHandler, appId, appIdPrefix, extension, includeInternalProps, zzn));
    }

    /**
     * Queues a task that fetches all user properties into the given reference.
     *
     * @param exceptionHandler     receives the result.
     * @param includeInternalProps passed on to the task.
     */
    @WorkerThread
    public final void queryAllUserProperties(AtomicReference<List<zzkh>> exceptionHandler, boolean includeInternalProps) {
        this.startSession();
        this.checkInitialized();
        final zzn zzn = buildRequestInfo(false);
        enqueueOrRun(new UserPropertiesQueryTask(this, exceptionHandler, zzn, includeInternalProps));
    }

    /**
     * Clears local data when the flag is set and queues a {@link SendAppLaunchRunnable}.
     */
    @WorkerThread
    public final void resetAnalyticsData() {
        this.startSession();
        this.checkInitialized();
        final zzn zzn = buildRequestInfo(true);
        // The same flag decides whether local data is cleared and is passed on to the task.
        boolean appLaunchIn = getUploader().getBooleanDefault(MeasurementFlags.resetAnalyticsPersistTime);
        if (appLaunchIn) {
            getLocalStore().clearData();
        }
        enqueueOrRun(new SendAppLaunchRunnable(this, zzn, appLaunchIn));
    }

    /**
     * Queues a {@link MeasurementEnabledTask}.
     */
    @WorkerThread
    public final void uploadAppInfo() {
        this.startSession();
        this.checkInitialized();
        final zzn zzn = buildRequestInfo(true);
        enqueueOrRun(new MeasurementEnabledTask(this, zzn));
    }
}
