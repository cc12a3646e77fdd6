/*
 * Runnable that records an install campaign: it bounds the click time by the first-open time held
 * in the host's dispatcher, tags the extras, and logs them as a _cmp event with origin auto. It
 * then finishes the broadcast's pending result.
 */
package app.analytics.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;

public final class CampaignRecordTask implements Runnable {
    public final RuntimeHost measurement;
    public final long timestamp;
    public final Bundle extras;
    public final Context context;
    public final RemoteLogger logger;
    public final BroadcastReceiver.PendingResult pendingResult;

    public CampaignRecordTask(ReferrerHandler handler, RuntimeHost appMeasurement, long timestamp, Bundle extras, Context context, RemoteLogger appLogger, BroadcastReceiver.PendingResult pendingResult) {
        this.measurement = appMeasurement;
        this.timestamp = timestamp;
        this.extras = extras;
        this.context = context;
        this.logger = appLogger;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void run() {
        long firstOpenTime = this.measurement.getDispatcher().firstOpenTime.getValue();
        long clickTimestamp = this.timestamp;
        // keep the click time before the stored time when it is missing or not earlier
        if (firstOpenTime > 0) {
            // Example with a stored time of 1000: a click at 800 is kept, while a click at 1500 or
            // at 0 becomes 999.
            clickTimestamp = this.timestamp >= firstOpenTime || this.timestamp <= 0 ? firstOpenTime - 1L : this.timestamp;
        }
        // A non-positive result leaves click_timestamp out of the extras.
        if (clickTimestamp > 0) {
            this.extras.putLong("click_timestamp", clickTimestamp);
        }
        this.extras.putString("_cis", "referrer broadcast");
        RuntimeHost.getInstance(this.context, (String) null).getMeasurementContext().logEvent("auto", "_cmp", this.extras);
        this.logger.getInfoLogger().logMessage("Install campaign recorded");
        // finish runs last, after the event is logged; a null pendingResult means there is no
        // broadcast to release.
        if (this.pendingResult != null) {
            this.pendingResult.finish();
        }
    }
}
