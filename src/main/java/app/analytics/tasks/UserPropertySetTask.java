package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzn;

/**
 * Task that sends a user property to the measurement service, after the data stored locally. A
 * property that was stored locally goes with that data and is not sent again.
 */
public final class UserPropertySetTask implements Runnable {
    public final MeasurementServiceConnector service;
    public final boolean storedLocally;
    public final zzkh property;
    public final zzn appInfo;

    public UserPropertySetTask(MeasurementServiceConnector service, boolean storedLocally, zzkh property, zzn appInfo) {
        this.service = service;
        this.storedLocally = storedLocally;
        this.property = property;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        MeasurementService remote = MeasurementServiceConnector.getRemoteService(this.service);
        if (remote == null) {
            this.service.getLogger().getErrorLogger().logMessage("Discarding data. Failed to set user property");
            return;
        }
        this.service.sendParcelsToService(remote, this.storedLocally ? null : this.property, this.appInfo);
        MeasurementServiceConnector.scheduleUploadFor(this.service);
    }
}
