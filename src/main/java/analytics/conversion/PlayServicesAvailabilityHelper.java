/*
 * Exposes a Task that completes once Google Play services is available for a host activity. Each
 * activity's lifecycle fragment holds at most one helper, registered under a fixed tag, and
 * getOrCreate reuses it. When clients resume, availability is checked: code 0 sets a null result,
 * and any other code on a still pending task goes to setFailedResult with a ConnectionResult. A
 * failed resolution arrives in onResolutionFailed and fails the task with an exception built from
 * its status, while destroying the activity cancels a pending task.
 */
package analytics.conversion;

import com.google.android.gms.common.api.internal.LifecycleFragment;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.concurrent.CancellationException;

import app.auth.internal.ApiExceptions;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

public class PlayServicesAvailabilityHelper extends AutoManageLifecycle {
    /**
     * getOrCreate swaps in a new source once this task is complete; callers holding the old Task
     * keep the finished one.
     */
    public TaskCompletionSource<Void> availabilityTaskSource = new TaskCompletionSource<>();

    public PlayServicesAvailabilityHelper(LifecycleFragment lifecycle) {
        super(lifecycle);
        // Registering under this tag is what lets getOrCreate find this helper again through
        // getCallbackOrNull.
        mLifecycleFragment.addCallback("GmsAvailabilityHelper", this);
    }

    public static PlayServicesAvailabilityHelper getOrCreate(Activity activity) {
        LifecycleFragment fragment = LifecycleCallback.getFragment(activity);
        PlayServicesAvailabilityHelper helper = fragment.getCallbackOrNull("GmsAvailabilityHelper", PlayServicesAvailabilityHelper.class);
        if (helper != null) {
            // An already registered helper is reused; a finished task is replaced by a fresh one.
            if (helper.availabilityTaskSource.getTask().isComplete()) {
                helper.availabilityTaskSource = new TaskCompletionSource<>();
            }
            return helper;
        }
        // The constructor registers the new helper with the fragment, so the next call for the
        // same activity takes the reuse branch.
        return new PlayServicesAvailabilityHelper(fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // trySetException leaves a task that already finished untouched instead of completing it a
        // second time.
        this.availabilityTaskSource.trySetException(new CancellationException("Host activity was destroyed before Google Play services could be made available."));
    }

    @Override
    public final void onResolutionFailed(ConnectionResult connectionResult, int clientId) {
        // Error code, message and resolution are copied into a Status, which
        // ApiExceptions.fromStatus turns into the task's exception.
        this.availabilityTaskSource.setException(ApiExceptions.fromStatus(new Status(connectionResult.getErrorCode(), connectionResult.getErrorMessage(), connectionResult.getResolution())));
    }

    @Override
    public final void resumeClients() {
        int code = availability.isGooglePlayServicesAvailable(mLifecycleFragment.getLifecycleActivity());
        // Code 0 completes the task with a null result.
        if (code == 0) {
            this.availabilityTaskSource.setResult(null);
        } else if (!this.availabilityTaskSource.getTask().isComplete()) {
            // The ConnectionResult carries the availability code with no resolution, and client id
            // 0 is passed.
            setFailedResult(new ConnectionResult(code, null), 0);
        }
    }

    public final Task<Void> getAvailabilityTask() {
        return this.availabilityTaskSource.getTask();
    }
}
