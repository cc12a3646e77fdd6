/*
 * Reports the current screen to the remote measurement service as a timed event tagged with the
 * app's package name, then schedules an upload.
 */
package app.analytics.tasks;

import android.os.RemoteException;

public final class CurrentScreenTask implements Runnable {

    public final ScreenInfo screenInfo;
    public final MeasurementServiceConnector service;

    public CurrentScreenTask(MeasurementServiceConnector measurementServiceConnector, ScreenInfo screenInfo) {
        this.service = measurementServiceConnector;
        this.screenInfo = screenInfo;
    }

    @Override
    public final void run() {
        MeasurementService measurementService = MeasurementServiceConnector.getRemoteService(this.service);
        if (measurementService == null) {
            this.service.getLogger().getErrorLogger().logMessage("Failed to send current screen to service");
            return;
        }
        try {
            // A null screenInfo is still sent, as id 0 with a null name and class, rather than
            // skipped.
            if (this.screenInfo == null) {
                measurementService.recordTimedEvent(0, null, null, this.service.getContext().getPackageName());
            } else {
                measurementService.recordTimedEvent(this.screenInfo.id, this.screenInfo.name, this.screenInfo.className, this.service.getContext().getPackageName());
            }
            // Scheduling sits inside the try, so a RemoteException skips it; a missing service
            // also returns without scheduling.
            MeasurementServiceConnector.scheduleUploadFor(this.service);
        } catch (RemoteException e) {
            this.service.getLogger().getErrorLogger().log("Failed to send current screen to the service", e);
        }
    }
}
