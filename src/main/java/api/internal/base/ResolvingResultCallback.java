package api.internal.base;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Result;
import app.auth.internal.Preconditions;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

/**
 * A {@link ResultCallback} that tries to resolve a failed status through the given activity
 * before reporting it.
 */
public abstract class ResolvingResultCallback<R extends Result> extends
        ResultDispatcher<R> {
    public final Activity activity;
    public final int requestCode;

    /**
     * Creates a new instance for the provided activity and requestCode.
     * @param activity The Activity to use to start the resolution.
     * @param requestCode The request code used when starting the resolution.
     */
    public ResolvingResultCallback(@NonNull Activity activity, int requestCode) {
        this.activity = Preconditions.checkNotNullWithMessage(activity, "Activity must not be null");
        this.requestCode = requestCode;
    }

    /**
     * A resolvable status is passed to startResolutionForResult with the activity and request code and is not
     * reported further. onUnresolvedFailure sees only statuses that were not resolvable or whose
     * resolution failed to start.
     */
    @Override
    @KeepForSdk
    public final void onFailure(@NonNull Status status) {
        if (status.hasResolution()) {
            try {
                status.startResolutionForResult(activity,
                        requestCode);
                return;
            } catch (IntentSender.SendIntentException e) {
                Log.e("ResolvingResultCallback",
                        "Failed to start resolution", e);
                // The original status is replaced by code 8, so its message and intent are not
                // passed on.
                onUnresolvedFailure(new Status(8));
                return;
            }
        }
        onUnresolvedFailure(status);
    }

    @Override
    public abstract void onSuccess(@NonNull R result);

    /**
     * Called with the Status that is unrecoverable. This is called when the Status is not
     * resolvable or when the resolution fails to start.
     */
    public abstract void onUnresolvedFailure(@NonNull Status status);
}
