/*
 * Base lifecycle callback that holds at most one pending connection failure and drives its
 * resolution. setFailedResult stores the first failure atomically and posts a ResolutionRunnable
 * to the main looper. The outcome returns through onActivityResult or onCancel. These either
 * retry, through clearFailedResult and resumeClients, or report the failure through
 * onResolutionFailed. The pending failure survives recreation through onSaveInstanceState and
 * onCreate.
 */
package analytics.conversion;

import com.google.android.gms.common.api.internal.LifecycleFragment;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.concurrent.atomic.AtomicReference;

import app.ads.context.AvailabilityChecker;
import app.drawable.support.ServiceHandler;

public abstract class AutoManageLifecycle extends LifecycleCallback implements DialogInterface.OnCancelListener {
    private static final int ERROR_DIALOG_REQUEST_CODE = 1;
    private static final int ERROR_RESOLUTION_REQUEST_CODE = 2;
    private static final String KEY_FAILED_CLIENT_ID = "failed_client_id";
    private static final String KEY_FAILED_RESOLUTION = "failed_resolution";
    private static final String KEY_FAILED_STATUS = "failed_status";
    private static final String KEY_RESOLVING_ERROR = "resolving_error";

    /**
     * Written only by onStart and onStop; subclasses read it to decide whether to connect.
     */
    public volatile boolean started;
    /**
     * Null means no failure is pending; a non-null value blocks new failures until it is cleared.
     */
    public final AtomicReference<FailedConnection> failedResult = new AtomicReference<FailedConnection>(null);
    public final Handler handler = new ServiceHandler(Looper.getMainLooper());
    public final AvailabilityChecker availability;

    /**
     * The fragment this callback is registered on, for the runnables it posts.
     */
    public static LifecycleFragment getFragmentOf(AutoManageLifecycle lifecycle) {
        return lifecycle.mLifecycleFragment;
    }

    public AutoManageLifecycle(LifecycleFragment fragment) {
        this(fragment, AvailabilityChecker.getCheckerInstance());
    }

    @VisibleForTesting
    public AutoManageLifecycle(LifecycleFragment fragment, AvailabilityChecker availability) {
        super(fragment);
        this.availability = availability;
    }

    /**
     * Returns the failing client's id stored in the failure, or -1 when no failure is pending.
     */
    public static int getClientId(@Nullable FailedConnection failedConnection) {
        return failedConnection == null ? -1 : failedConnection.getErrorCode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FailedConnection failedResult = this.failedResult.get();
        boolean retry = false;
        switch (requestCode) {
            case ERROR_DIALOG_REQUEST_CODE:
                // A result of -1 retries. A result of 0 replaces the pending failure with one
                // carrying the returned detail code, defaulting to 13, for the same client. For
                // example, a result of 0 with no data, while client 2 has a failure pending,
                // becomes code 13 for client 2 and is reported below.
                if (resultCode == -1) {
                    retry = true;
                } else if (resultCode == 0) {
                    int failureCode = 13;
                    if (data != null) {
                        failureCode = data.getIntExtra("<<ResolutionFailureErrorDetail>>", 13);
                    }
                    failedResult = new FailedConnection(new ConnectionResult(failureCode, null), getClientId(failedResult));
                    this.failedResult.set(failedResult);
                }
                break;
            case ERROR_RESOLUTION_REQUEST_CODE:
                // Retries when the availability check returns 0.
                int errorDialogCode = availability.getGooglePlayServicesAvailability(
                        getActivity());
                retry = errorDialogCode == 0;
                if (failedResult == null) {
                    return;
                }
                // When both the stored error and the current availability are 18, the method
                // returns without reporting or clearing, so the failure stays pending.
                if (failedResult.getConnectionResult().getErrorCode() == 18 && errorDialogCode == 18) {
                    return;
                }
                break;
        }
        // A retry clears the failure, which reconnects clients; otherwise the pending failure is
        // reported once and then cleared. Request codes other than the two above arrive here with
        // retry false.
        if (retry) {
            clearFailedResult();
            return;
        }
        if (failedResult != null) {
            onResolutionFailed(failedResult.getConnectionResult(), failedResult.getErrorCode());
            clearFailedResult();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            FailedConnection failedResult = null;
            // Restores a failure only when one was saved, with the client id defaulting to -1;
            // otherwise null overwrites any current value.
            if (savedInstanceState.getBoolean(KEY_RESOLVING_ERROR, false)) {
                failedResult = new FailedConnection(
                        new ConnectionResult(
                                savedInstanceState.getInt(KEY_FAILED_STATUS),
                                (PendingIntent) savedInstanceState.getParcelable(KEY_FAILED_RESOLUTION)),
                        savedInstanceState.getInt(KEY_FAILED_CLIENT_ID, -1));
            }
            this.failedResult.set(failedResult);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FailedConnection failedResult = this.failedResult.get();
        if (failedResult != null) {
            outState.putBoolean(KEY_RESOLVING_ERROR, true);
            outState.putInt(KEY_FAILED_CLIENT_ID, failedResult.getErrorCode());
            outState.putInt(KEY_FAILED_STATUS, failedResult.getConnectionResult().getErrorCode());
            outState.putParcelable(KEY_FAILED_RESOLUTION, failedResult.getConnectionResult().getResolution());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.started = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.started = false;
    }

    public final void setFailedResult(ConnectionResult result, int clientId) {
        FailedConnection newFailedResult = new FailedConnection(result, clientId);
        // Only the first failure while none is pending is kept and posted; later failures are
        // dropped until clearFailedResult runs.
        if (failedResult.compareAndSet(null, newFailedResult)) {
            handler.post(new ResolutionRunnable(this, newFailedResult));
        }
    }

    public final void clearFailedResult() {
        // Clearing before resumeClients lets a failure raised during the reconnect be recorded,
        // since setFailedResult accepts one only when none is pending.
        failedResult.set(null);
        resumeClients();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Dismissing the dialog reports failure code 13 for the pending client, or for -1 if there
        // is none, then clears the failure.
        onResolutionFailed(new ConnectionResult(13, null), getClientId(this.failedResult.get()));
        clearFailedResult();
    }

    public abstract void onResolutionFailed(ConnectionResult result, int clientId);

    public abstract void resumeClients();

}
