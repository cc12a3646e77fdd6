/*
 * Sends a conditional user property to the remote measurement service, then schedules an upload.
 * When internal is set, the value goes through sendParcelsToService, and nullable decides whether
 * conditionalProperty or null is sent. Otherwise the zza field of property chooses between setting
 * and clearing conditionalProperty on the service. A missing service drops the data with an error
 * log and schedules nothing.
 */
package app.analytics.tasks;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

public final class ConditionalPropertyTask implements Runnable {

    public final MeasurementServiceConnector service;
    public final boolean internal;
    public final boolean nullable;
    public final zzw conditionalProperty;
    public final zzn appInfo;
    public final zzw property;

    public ConditionalPropertyTask(MeasurementServiceConnector measurementServiceConnector, boolean internal, boolean nullable, zzw conditionalProperty, zzn appInfo, zzw property) {
        this.service = measurementServiceConnector;
        this.internal = internal;
        this.nullable = nullable;
        this.conditionalProperty = conditionalProperty;
        this.appInfo = appInfo;
        this.property = property;
    }

    @Override
    public final void run() {
        MeasurementService measurementService = MeasurementServiceConnector.getRemoteService(this.service);
        if (measurementService == null) {
            this.service.getLogger().getErrorLogger().logMessage("Discarding data. Failed to send conditional user property to service");
            return;
        } else if (this.internal) {
            // nullable true sends null in place of conditionalProperty.
            zzw sendParcels = this.nullable ? null : this.conditionalProperty;
            this.service.sendParcelsToService(measurementService, sendParcels, this.appInfo);
        } else {
            try {
                // A null or empty property.zza sets conditionalProperty with appInfo; a non-empty
                // value clears it instead.
                if (TextUtils.isEmpty(this.property.zza)) {
                    measurementService.setConditionalUserProperty(this.conditionalProperty, this.appInfo);
                } else {
                    measurementService.clearConditionalUserProperty(this.conditionalProperty);
                }
            } catch (RemoteException e) {
                // A failed remote call is only logged; control still reaches the upload scheduling
                // below.
                this.service.getLogger().getErrorLogger().log("Failed to send conditional user property to the service", e);
            }
        }
        MeasurementServiceConnector.scheduleUploadFor(this.service);
    }
}
