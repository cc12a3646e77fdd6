package analytics.conversion;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;

@KeepForSdk
public class TaskUtils {
    @KeepForSdk
    public static void setVoidResult(Status status, TaskCompletionSource<Void> taskCompletionSource) {
        // The result passed on success is always null.
        setResultOrApiException(status, null, taskCompletionSource);
    }

    @KeepForSdk
    public static <TResult> void setResultOrApiException(Status status, TResult tResult, TaskCompletionSource<TResult> taskCompletionSource) {
        // isSuccess on the status decides the outcome. When true, the given result is set; otherwise
        // the source fails with an ApiException that carries the status.
        if (status.isSuccess()) {
            taskCompletionSource.setResult(tResult);
        } else {
            taskCompletionSource.setException(new ApiException(status));
        }
    }

    @Deprecated
    @KeepForSdk
    public static Task<Void> toVoidTask(Task<Boolean> task) {
        return task.continueWith(new UnregisterListenerCallable());
    }
}
