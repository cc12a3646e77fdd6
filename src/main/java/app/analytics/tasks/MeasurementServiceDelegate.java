/*
 * Routes binding, lifecycle and job callbacks from a Service or a JobService to shared logic. The
 * context is typed as both a Context and a JobServiceCallbacks, so one class serves both. Create,
 * destroy, job and start-command callbacks look up the RuntimeHost for the context, call start()
 * on it and log. Upload requests from onStartJob and onStartCommand are wrapped in a
 * GuardedRunnable and handed to the MeasurementHost task scheduler, where they later finish the
 * job or handle the captured intent. The logger is looked up from RuntimeHost on each call, not
 * cached.
 */
package app.analytics.tasks;

import app.auth.internal.Preconditions;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.MainThread;

/**
 * Used by both the Service and JobService to handle incoming requests. Uses generic Context
 * that implements JobServiceCallbacks in order to use the same logic for both the Service and
 * JobService.
 */
public final class MeasurementServiceDelegate<T extends Context & JobServiceCallbacks> {
    /**
     * Non-null, as the constructor enforces. It is passed to every RuntimeHost and MeasurementHost
     * lookup in this class.
     */
    public final T serviceContext;

    public MeasurementServiceDelegate(T context) {
        Preconditions.checkNotNull(context);
        serviceContext = context;
    }

    @MainThread
    public final IBinder handleIntent(Intent intent) {
        if (intent == null) {
            getLogger().getErrorLogger().logMessage("onBind called with null intent");
            return null;
        }

        String action = intent.getAction();

        // The constant-first equals also handles a null action. Any action other than START,
        // including null, logs a warning and returns a null binder.
        if ("com.google.android.gms.measurement.START".equals(action)) {
            return new MeasurementManager(MeasurementHost.getInstance(serviceContext));
        }

        getLogger().getWarnLogger().log("onBind received unknown action", action);
        return null;
    }

    @MainThread
    public final void onCreate() {
        RuntimeHost appContext = RuntimeHost.getInstance(serviceContext, null);
        RemoteLogger remoteLogger = appContext.getLogger();

        appContext.start();
        remoteLogger.getVerboseLogger().logMessage("Local AppMeasurementService is starting up");
    }

    @MainThread
    public final void onDestroy() {
        RuntimeHost appContext = RuntimeHost.getInstance(serviceContext, null);
        RemoteLogger remoteLogger = appContext.getLogger();

        appContext.start();
        remoteLogger.getVerboseLogger().logMessage("Local AppMeasurementService is shutting down");
    }

    @MainThread
    public final void onRebind(Intent intent) {
        if (intent == null) {
            getLogger().getErrorLogger().logMessage("onRebind called with null intent");
            return;
        }

        String action = intent.getAction();
        getLogger().getVerboseLogger().log("onRebind called. action", action);
    }

    @TargetApi(24)
    @MainThread
    public final boolean onStartJob(final JobParameters parameters) {
        RuntimeHost appContext = RuntimeHost.getInstance(serviceContext, null);
        RemoteLogger remoteLogger = appContext.getLogger();
        // If the extras have no "action" entry, this is null. Nothing is posted, but the method
        // still returns true.
        String action = parameters.getExtras().getString("action");

        appContext.start();
        remoteLogger.getVerboseLogger().log("Local AppMeasurementJobService called. action", action);
        if ("com.google.android.gms.measurement.UPLOAD".equals(action)) {
            postToExecutor(() -> {
                remoteLogger.getVerboseLogger().logMessage("AppMeasurementJobService processed last upload request.");
                serviceContext.finishJob(parameters, false);
            });
        }
        // Returns true for every action. Only the UPLOAD path calls finishJob here.
        return true;
    }

    /**
     * flags is never read. startId is the id that is logged and passed to onStopJob.
     */
    @MainThread
    public final int onStartCommand(final Intent intent, int flags, final int startId) {
        RuntimeHost appContext = RuntimeHost.getInstance(serviceContext, null);
        RemoteLogger remoteLogger = appContext.getLogger();

        // This path returns before start() is called on the runtime host, unlike the non-null
        // path.
        if (intent == null) {
            remoteLogger.getWarnLogger().logMessage("AppMeasurementService started with null intent");
            return Service.START_NOT_STICKY;
        }

        String action = intent.getAction();
        appContext.start();
        remoteLogger.getVerboseLogger().logValue("Local AppMeasurementService called. startId, action", startId, action);

        // Any other action is only logged. No task is scheduled for it.
        if ("com.google.android.gms.measurement.UPLOAD".equals(action)) {
            postToExecutor(() -> {
                // handleIntent runs only when onStopJob accepts startId. The intent and id are
                // captured from this call.
                if (serviceContext.onStopJob(startId)) {
                    remoteLogger.getVerboseLogger().log(
                        "Local AppMeasurementService processed last upload request. StartId",
                        startId);

                    getLogger().getVerboseLogger().logMessage("Completed wakeful intent.");
                    serviceContext.handleIntent(intent);
                }
            });
        }

        // Android's START_NOT_STICKY on every path means the system does not recreate the service
        // after its process is killed unless intents are still pending.
        return Service.START_NOT_STICKY;
    }

    @MainThread
    public final boolean onUnbind(Intent intent) {
        if (intent == null) {
            getLogger().getErrorLogger().logMessage("onUnbind called with null intent");
            return true;
        }

        String action = intent.getAction();
        getLogger().getVerboseLogger().log("onUnbind called for intent. action", action);
        // Returns true in both branches. In Android's contract, this asks for onRebind on later
        // binds.
        return true;
    }

    private final void postToExecutor(Runnable task) {
        MeasurementHost host = MeasurementHost.getInstance(serviceContext);
        // Wraps the task together with this delegate and the host before it reaches the scheduler.
        host.getTaskScheduler().schedule(new GuardedRunnable(this, host, task));
    }

    private final RemoteLogger getLogger() {
        // Uses the same lookup, with a null second argument, as the lifecycle methods.
        return RuntimeHost.getInstance(serviceContext, null).getLogger();
    }
}
