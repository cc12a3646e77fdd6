/*
 * Tries, on the main thread, to resolve a failed connection held by a lifecycle callback, and does
 * nothing once the lifecycle is no longer started. The first case that applies wins: a result with
 * a resolution starts a resolution activity, and a user-recoverable code shows a resolution
 * dialog. For code 18 it shows a progress dialog until a package-added notice dismisses it. Any
 * other result is reported as a failed resolution.
 */
package analytics.conversion;

import android.app.Dialog;

import androidx.annotation.MainThread;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import app.ads.context.AvailabilityChecker;

public final class ResolutionRunnable implements Runnable {
    public final AutoManageLifecycle lifecycleCallback;

    public final FailedConnection resultSource;

    public ResolutionRunnable(AutoManageLifecycle lifecycle, FailedConnection source) {
        this.lifecycleCallback = lifecycle; this.resultSource = source;
    }

    @Override
    @MainThread
    public final void run() {
        // Skips all work if the lifecycle is not started, since every branch below uses its
        // activity or fragment.
        if (!lifecycleCallback.started) {
            return;
        }

        ConnectionResult result = resultSource.getConnectionResult();

        if (result.hasResolution()) {
            LifecycleCallback callback  = lifecycleCallback;
            // Starts the resolution through the fragment with request code 1, passing the failed
            // connection's own error code along.
            AutoManageLifecycle.getFragmentOf(lifecycleCallback).startActivityForResult(
                    GoogleApiActivity.zaa(
                            callback.getActivity(),
                            result.getResolution(),
                            resultSource.getErrorCode(),
                            false
                    ),
                    1
            );
            return;
        }

        if (lifecycleCallback.availability.isUserRecoverableErrorCode(result.getErrorCode())) {
            AutoManageLifecycle lifecycle = lifecycleCallback;
            // The dialog uses request code 2, and the lifecycle is passed in as its callback.
            lifecycle.availability.showResolutionDialog(
                    lifecycle.getActivity(),
                    AutoManageLifecycle.getFragmentOf(lifecycleCallback),
                    result.getErrorCode(),
                    2, lifecycleCallback
            );
            return;
        }

        if (result.getErrorCode() == 18) {
            final Dialog dialog = AvailabilityChecker.createProgressDialog(lifecycleCallback.getActivity(), lifecycleCallback);

            AutoManageLifecycle lifecycle = lifecycleCallback;
            // The dismiss callback clears the stored failed result before closing this progress
            // dialog.
            lifecycle.availability.registerPackageAddedListener(lifecycle.getActivity().getApplicationContext(), new DialogDismissCallback(this, dialog));
            return;
        }

        // No resolution: Report failed connection result to client.
        lifecycleCallback.onResolutionFailed(result, resultSource.getErrorCode());
    }
}
