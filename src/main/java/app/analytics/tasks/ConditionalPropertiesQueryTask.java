/*
 * Fetches conditional user properties from the measurement service into a shared AtomicReference
 * and wakes a thread waiting on that reference. The connector runs it at once or queues it until a
 * service is connected; run fills the reference with the service's list, or with an empty list
 * when there is no service or the call fails, then notifies.
 */
package app.analytics.tasks;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzn;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ConditionalPropertiesQueryTask implements Runnable {
    public final zzn appInfo;
    public final AtomicReference result;
    public final String appId;
    public final String name;
    public final String origin;
    public final MeasurementServiceConnector service;

    public ConditionalPropertiesQueryTask(MeasurementServiceConnector service, AtomicReference result, String origin, String appId, String name, zzn appInfo) {
        this.service = service;
        this.result = result;
        this.origin = origin;
        this.appId = appId;
        this.name = name;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        // Holding the reference's monitor is required for the notify in finally; a caller waiting
        // on the same object can only resume after the result is set.
        synchronized (this.result) {
            try {
                MeasurementService remote = MeasurementServiceConnector.getRemoteService(this.service);
                if (remote == null) {
                    this.service.getLogger().getErrorLogger().logValues("Failed to get conditional properties", RemoteLogger.wrapString(this.origin), this.appId, this.name);
                    // With no service the waiter still receives a list, just an empty one.
                    this.result.set(Collections.emptyList());
                } else {
                    // An empty or null origin selects the query that takes appInfo; otherwise the
                    // origin-keyed query runs and appInfo is not sent.
                    if (TextUtils.isEmpty(this.origin)) {
                        this.result.set(remote.getConditionalUserProperties(this.appId, this.name, this.appInfo));
                    } else {
                        this.result.set(remote.getConditionalUserPropertiesByOrigin(this.origin, this.appId, this.name));
                    }
                    // Restarts the connector's idle-disconnect timer because the service was just
                    // used.
                    MeasurementServiceConnector.scheduleUploadFor(this.service);
                }
            } catch (RemoteException e) {
                this.service.getLogger().getErrorLogger().logValues("Failed to get conditional properties", RemoteLogger.wrapString(this.origin), this.appId, e);
                this.result.set(Collections.emptyList());
            } finally {
                // Runs on every path, including both empty-list ones, so a waiting thread is
                // always notified.
                this.result.notify();
            }
        }
    }

}
