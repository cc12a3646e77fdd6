/*
 * Fetches the app instance id from the remote measurement service and hands it to a waiting thread
 * through a shared AtomicReference. The whole of run holds the reference's monitor, and the notify
 * in finally wakes the waiter whether the fetch succeeds, the service is missing or the remote
 * call throws. A non-null id is also cached in the measurement context and in the dispatcher
 * before an upload is scheduled.
 */
package app.analytics.tasks;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.atomic.AtomicReference;

public final class AppInstanceIdTask implements Runnable {

    public final AtomicReference resultRef;
    public final zzn appInfo;
    public final MeasurementServiceConnector service;

    public AppInstanceIdTask(MeasurementServiceConnector measurementServiceConnector, AtomicReference atomicReference, zzn zzn) {
        this.service = measurementServiceConnector;
        this.resultRef = atomicReference;
        this.appInfo = zzn;
    }

    @Override
    public final void run() {
        // The monitor must be held for notify to be legal; without it notify throws
        // IllegalMonitorStateException.
        synchronized (this.resultRef) {
            try {
                MeasurementService measurementService = MeasurementServiceConnector.getRemoteService(this.service);
                if (measurementService == null) {
                    this.service.getLogger().getErrorLogger().logMessage("Failed to get app instance id");
                    // The return still runs the finally block, so the waiter wakes with the
                    // reference left unset by this task.
                    return;
                }
                this.resultRef.set(measurementService.getAppInstanceId(this.appInfo));
                // Reads back the id just stored; a null id skips both caches, but an upload is
                // still scheduled.
                String str = (String) this.resultRef.get();
                if (str != null) {
                    this.service.getMeasurementContext().setCachedAppInstanceId(str);
                    this.service.getDispatcher().appInstanceId.setValue(str);
                }
                MeasurementServiceConnector.scheduleUploadFor(this.service);
            } catch (RemoteException e) {
                this.service.getLogger().getErrorLogger().log("Failed to get app instance id", e);
            } finally {
                // wakes the thread waiting on the result reference
                this.resultRef.notify();
            }
        }
    }
}
