/*
 * Fetches the conditional user properties for an app id and origin from the remote measurement
 * service. It converts them to a list of Bundles and passes that list to a listener through the
 * connector's executor. The finally block notifies the listener whether the fetch succeeds or not.
 * If no service is available or the remote call throws, the listener gets an empty list. After a
 * successful fetch the connector also schedules an upload.
 */
package app.analytics.tasks;

import phenotype.flags.BundleReceiverStub;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

import java.util.ArrayList;

/**
 * Task that uses the app measurement service to get the list of conditional user properties.
 */
public final class ConditionalPropertiesFetchTask implements Runnable {
    public final MeasurementServiceConnector service;
    public final String appId;
    public final String origin;
    public final zzn appInfo;
    public final BundleReceiverStub listener;

    public ConditionalPropertiesFetchTask(
        MeasurementServiceConnector service, String appId, String origin, zzn appInfo, BundleReceiverStub listener) {
        this.service = service;
        this.appId = appId;
        this.origin = origin;
        this.appInfo = appInfo;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Starts as an empty list so the finally block has a non-null value to deliver when the
        // service is missing or the call fails.
        ArrayList<Bundle> result = new ArrayList<>();
        MeasurementService service;

        try {
            service = MeasurementServiceConnector.getRemoteService(this.service);

            if (service == null) {
                this.service.getLogger().getErrorLogger()
                    .logValue("Failed to get conditional properties", appId, origin);
                // Returning here still runs the finally block, so the listener receives the empty
                // list.
                return;
            }

            result = BundleConverter.toBundleList(service.getConditionalUserProperties(appId, origin, appInfo));

            // Reached only after a successful fetch and conversion. The error paths skip
            // scheduling the upload.
            MeasurementServiceConnector.scheduleUploadFor(this.service);

        } catch (RemoteException e) {
            this.service.getLogger()
                .getErrorLogger()
                .logValues("Failed to get conditional properties", appId, origin, e);

        } finally {
            this.service.getExecutor().notifyListener(listener, result);
        }
    }
}
