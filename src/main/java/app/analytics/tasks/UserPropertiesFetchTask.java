/*
 * Fetches user properties from the remote service and publishes them through a shared
 * AtomicReference. That reference is also the monitor a caller waits on. All work runs while
 * holding the reference's lock, and the finally block calls notify() on it, so a waiting thread
 * wakes after the value is set. An empty name selects the filtered query that takes appInfo, and a
 * non-empty name queries by that name.
 */
package app.analytics.tasks;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzn;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Task that gets a list of user properties using the measurement service.
 */
public final class UserPropertiesFetchTask implements Runnable {
    public final MeasurementServiceConnector service;
    /**
     * Raw type. It ends up holding either the service's result or Collections.emptyList(). The
     * caller must wait on this same object, because notify() is called on it.
     */
    public final AtomicReference result;
    public final String name;
    public final String origin;
    public final String appId;
    public final boolean includeInternal;
    public final zzn appInfo;

    public UserPropertiesFetchTask(
        MeasurementServiceConnector service, AtomicReference result, String name, String origin,
        String appId, boolean includeInternal, zzn appInfo) {
        this.service = service;
        this.result = result;
        this.name = name;
        this.origin = origin;
        this.appId = appId;
        this.includeInternal = includeInternal;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        // notify() needs this monitor. Calling it without holding the lock would throw
        // IllegalMonitorStateException.
        synchronized (result) {
            try {
                MeasurementService service = MeasurementServiceConnector.getRemoteService(this.service);

                if (service == null) {
                    this.service.getLogger().getErrorLogger()
                            .logValues("Failed to get user properties",
                                RemoteLogger.wrapString(this.name),
                                origin,
                                appId);
                    this.result.set(Collections.emptyList());
                    // The return still runs the finally block, so the waiting thread is woken with
                    // the empty list.
                    return;
                }

                if (TextUtils.isEmpty(name)) {
                    result.set(service.getUserPropertiesFiltered(origin, appId, includeInternal, appInfo));

                } else {
                    result.set(service.getUserProperties(name, origin, appId, includeInternal));
                }

                // Reached only after a query returned without throwing.
                MeasurementServiceConnector.scheduleUploadFor(this.service);

            } catch (RemoteException e) {
                this.service.getLogger().getErrorLogger()
                    .logValues("Failed to get user properties",
                        RemoteLogger.wrapString(this.name),
                        origin,
                        e);

                // A failed remote call leaves the same empty list as a missing service, so the
                // waiter cannot tell the two cases apart.
                result.set(Collections.emptyList());

            } finally {
                // wake up the thread waiting on the result
                this.result.notify();
            }
        }
    }
}
