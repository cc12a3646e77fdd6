package app.analytics.tasks;

import android.os.Bundle;
import android.os.Parcel;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.measurement.internal.zzan;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzkh;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The client API of the measurement engine: the calls of the app (log an event, set a user
 * property, read the app-instance id) run on the host's worker and go to the service connector.
 */
public final class AppMeasurementContext extends BaseMeasurementComponent {
    /** The host whose settings this context reads and changes. */
    public final RuntimeHost settings;
    public final AtomicReference<String> cachedAppInstanceId = new AtomicReference<>();
    /** Set while collection was turned on and the app launch has not been sent yet. */
    public boolean collectionPending;

    public AppMeasurementContext(RuntimeHost host) {
        super(host);
        this.settings = host;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    public final void setCachedAppInstanceId(String appInstanceId) {
        this.cachedAppInstanceId.set(appInstanceId);
    }

    public final String getCachedAppInstanceId() {
        return this.cachedAppInstanceId.get();
    }

    /** Logs the event now. */
    public final void logEvent(String origin, String name, Bundle params) {
        logEvent(origin, name, getClock().currentTimeMillis(), params);
    }

    /** Logs the event with the time it happened. */
    public final void logEvent(final String origin, final String name, final long timestamp, Bundle params) {
        final Bundle copy = params == null ? new Bundle() : new Bundle(params);
        getEventSink().schedule(new Runnable() {
            @Override
            public void run() {
                sendEvent(origin, name, timestamp, copy);
            }
        });
    }

    @WorkerThread
    private void sendEvent(String origin, String name, long timestamp, Bundle params) {
        checkOnWorkerThread();
        getLogger().getVerboseLogger().logValue("Logging event (FE)", name, params);
        zzao event = new zzao(name, newParams(params), origin, timestamp);
        getServiceConnector().sendEvent(event, null);
    }

    /** Sets the user property (a String, Long or Double value; null removes it). */
    public final void setUserProperty(final String origin, final String name, final Object value, final long timestamp) {
        getEventSink().schedule(new Runnable() {
            @Override
            public void run() {
                checkOnWorkerThread();
                getLogger().getVerboseLogger().logValue("Setting user property (FE)", name, value);
                getServiceConnector().setUserProperty(newUserProperty(name, timestamp, value, origin));
            }
        });
    }

    /**
     * The app-instance id: the cached one, else the service's answer, waiting at most timeoutMillis
     * (null when none came).
     */
    public final String getAppInstanceId(long timeoutMillis) {
        String cached = getCachedAppInstanceId();
        if (cached != null) {
            return cached;
        }
        final AtomicReference<String> result = new AtomicReference<>();
        synchronized (result) {
            getEventSink().schedule(new Runnable() {
                @Override
                public void run() {
                    getServiceConnector().fetchAppInstanceId(result);
                }
            });
            try {
                result.wait(timeoutMillis);
            } catch (InterruptedException e) {
                getLogger().getWarnLogger().logMessage("Interrupted waiting for app instance id");
                return null;
            }
        }
        return result.get();
    }

    /** Turns collection on or off (stored for later runs). */
    public final void setMeasurementEnabled(boolean enabled) {
        getEventSink().schedule(new SetEnabledRunnable(this, enabled));
    }

    /** Sets the app's default collection state (the manifest's, before any stored choice). */
    public final void setDefaultCollectionEnabled(boolean enabled) {
        getEventSink().schedule(new SetConsentRunnable(this, enabled));
    }

    public final void setSessionTimeoutDuration(long millis) {
        getEventSink().schedule(new SessionTimeoutRunnable(this, millis));
    }

    /** Clears the analytics data of this app, here and on the service. */
    public final void resetAnalyticsData(long timestamp) {
        getEventSink().schedule(new ResetAnalyticsRunnable(this, timestamp));
    }

    @WorkerThread
    public static void applyDataCollection(AppMeasurementContext context, boolean enabled) {
        context.checkOnWorkerThread();
        context.getLogger().getVerboseLogger().log("Setting app measurement enabled (FE)", enabled);
        context.getDispatcher().setMeasurementEnabled(enabled);
        syncCollectionState(context);
    }

    /**
     * Tells the service the current collection state; the first time collection is on after it was
     * pending, the app launch is recorded instead.
     */
    @WorkerThread
    public static void syncCollectionState(AppMeasurementContext context) {
        context.checkOnWorkerThread();
        if (context.settings.isCollectionEnabled() && context.collectionPending) {
            context.getLogger().getVerboseLogger().logMessage("Recording app launch after enabling measurement for the first time (FE)");
            context.collectionPending = false;
            context.getServiceConnector().resetAnalyticsData();
        } else {
            context.getLogger().getVerboseLogger().logMessage("Updating Scion state (FE)");
            context.getServiceConnector().uploadAppInfo();
        }
    }

    /** The event parameters parcel (its constructor isn't public: it is read from its parcel). */
    static zzan newParams(Bundle params) {
        Parcel parcel = Parcel.obtain();
        try {
            int header = SafeParcelWriter.beginObjectHeader(parcel);
            SafeParcelWriter.writeBundle(parcel, 2, params, false);
            SafeParcelWriter.finishObjectHeader(parcel, header);
            parcel.setDataPosition(0);
            return zzan.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** The user property parcel (its constructor isn't public: it is read from its parcel). */
    static zzkh newUserProperty(String name, long timestamp, Object value, String origin) {
        Parcel parcel = Parcel.obtain();
        try {
            int header = SafeParcelWriter.beginObjectHeader(parcel);
            SafeParcelWriter.writeInt(parcel, 1, 2);
            SafeParcelWriter.writeString(parcel, 2, name, false);
            SafeParcelWriter.writeLong(parcel, 3, timestamp);
            SafeParcelWriter.writeLongObject(parcel, 4, value instanceof Long ? (Long) value
                    : value instanceof Integer ? Long.valueOf((Integer) value) : null, false);
            SafeParcelWriter.writeString(parcel, 6, value instanceof String ? (String) value : null, false);
            SafeParcelWriter.writeString(parcel, 7, origin, false);
            SafeParcelWriter.writeDoubleObject(parcel, 8, value instanceof Double ? (Double) value : null, false);
            SafeParcelWriter.finishObjectHeader(parcel, header);
            parcel.setDataPosition(0);
            return zzkh.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
