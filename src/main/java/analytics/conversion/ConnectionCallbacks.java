package analytics.conversion;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

/**
 * What a ConnectionManager reports to its owner: connected (with the merged hints), suspended
 * (and whether the clients were signed out), or failed.
 */
public interface ConnectionCallbacks {
    void onConnected(@Nullable Bundle bundle);

    void onConnectionSuspended(int cause, boolean signedOut);

    void onConnectionFailed(ConnectionResult result);
}
