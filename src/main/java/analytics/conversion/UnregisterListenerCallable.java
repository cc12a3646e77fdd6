/*
 * Continuation that turns a Boolean task result into success or failure: true yields null, false
 * throws an ApiException with status 13 and an already-unregistered message.
 */
package analytics.conversion;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import app.tasks.Continuation;
import app.tasks.Task;

public final class UnregisterListenerCallable implements Continuation {
    @Override
    public final Object apply(@NonNull Task task) throws Exception {
        // The result is cast and unboxed, so a null result throws NullPointerException rather than
        // reaching either branch.
        if (((Boolean) task.getResult()).booleanValue()) {
            return null;
        }
        throw new ApiException(new Status(13, "listener already unregistered"));
    }
}
