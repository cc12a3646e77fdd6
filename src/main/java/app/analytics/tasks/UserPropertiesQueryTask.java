package app.analytics.tasks;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Task that fetches all user properties of the app from the measurement service into the shared
 * reference, and wakes the caller waiting on it.
 */
public final class UserPropertiesQueryTask implements Runnable {
    public final MeasurementServiceConnector service;
    public final AtomicReference result;
    public final zzn appInfo;
    public final boolean includeInternal;

    public UserPropertiesQueryTask(MeasurementServiceConnector service, AtomicReference result, zzn appInfo, boolean includeInternal) {
        this.service = service;
        this.result = result;
        this.appInfo = appInfo;
        this.includeInternal = includeInternal;
    }

    @Override
    public final void run() {
        synchronized (this.result) {
            try {
                MeasurementService remote = MeasurementServiceConnector.getRemoteService(this.service);
                if (remote == null) {
                    this.service.getLogger().getErrorLogger().logMessage("Failed to get all user properties; not connected to service");
                    return;
                }
                this.result.set(remote.getUserPropertiesByApp(this.appInfo, this.includeInternal));
                MeasurementServiceConnector.scheduleUploadFor(this.service);
            } catch (RemoteException e) {
                this.service.getLogger().getErrorLogger().log("Failed to get all user properties; remote exception", e);
            } finally {
                this.result.notify();
            }
        }
    }
}
