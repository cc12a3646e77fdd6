/*
 * Fetches filtered user properties from the remote measurement service and delivers them as a
 * Bundle to listener through the connector's executor. The finally block delivers on every exit:
 * the converted result on success, or the initial empty Bundle when the service is missing or the
 * remote call throws. The listener is therefore answered even when the fetch fails.
 */
package app.analytics.tasks;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

import phenotype.flags.BundleReceiverStub;

public final class UserPropertiesTask implements Runnable {

    public final String origin;
    public final String name;
    public final boolean includeInternal;
    public final zzn appInfo;
    public final BundleReceiverStub listener;
    public final MeasurementServiceConnector service;

    public UserPropertiesTask(MeasurementServiceConnector measurementServiceConnector, String origin, String name, boolean includeInternal, zzn appInfo, BundleReceiverStub listener) {
        this.service = measurementServiceConnector;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
        this.appInfo = appInfo;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Bundle bundle = new Bundle();
        try {
            MeasurementService measurementService = MeasurementServiceConnector.getRemoteService(this.service);
            if (measurementService == null) {
                this.service.getLogger().getErrorLogger().logValue("Failed to get user properties", this.origin, this.name);
                return;
            }
            // bundle is replaced only after both the call and the conversion succeed; an exception
            // leaves the empty Bundle in place.
            bundle = BundleConverter.toBundle(measurementService.getUserPropertiesFiltered(this.origin, this.name, this.includeInternal, this.appInfo));
            MeasurementServiceConnector.scheduleUploadFor(this.service);
        } catch (RemoteException e) {
            // The exception is logged where the null-service log above puts name.
            this.service.getLogger().getErrorLogger().logValue("Failed to get user properties", this.origin, e);
        } finally {
            this.service.getExecutor().notifyListener(this.listener, bundle);
        }
    }
}
