package app.auth.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

/**
 * The callbacks an API client reports its service binding and sign-out through.
 */
public final class ClientBase {
    private ClientBase() {
    }

    /**
     * Told how binding the client's service went (success or the error).
     */
    public interface Callback {
        void onReportServiceBinding(@NonNull ConnectionResult result);
    }

    /**
     * Told when the client finished signing out.
     */
    public interface Listener {
        void onSignOutComplete();
    }
}
