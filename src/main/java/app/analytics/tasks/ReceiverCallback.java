/*
 * Declares goAsync and onReceive, mirroring BroadcastReceiver, for callers to implement.
 */
package app.analytics.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public interface ReceiverCallback {
    BroadcastReceiver.PendingResult goAsync();

    void onReceive(Context context, Intent intent);
}
