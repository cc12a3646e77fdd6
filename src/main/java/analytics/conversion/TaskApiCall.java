/*
 * Base for calls that complete a task source rather than a pending result. execute runs the
 * subclass's doExecute and turns remote and runtime failures into task exceptions.
 */
package analytics.conversion;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

import app.tasks.TaskCompletionSource;

public abstract class TaskApiCall<T> extends FeatureAwareTask {

    public final TaskCompletionSource<T> taskSource;

    public TaskApiCall(int statusCode, TaskCompletionSource<T> taskSource) {
        super(statusCode);
        this.taskSource = taskSource;
    }

    @Override
    public void notifyResult(@NonNull PendingResultsRegistry pendingResultsRegistry, boolean retained) {
    }

    @Override
    public void setFailure(@NonNull Status status) {
        taskSource.trySetException(new ApiException(status));
    }

    @Override
    public final void execute(ApiManager.ApiClientHandler<?> handler) throws DeadObjectException {
        try {
            doExecute(handler);
        } catch (DeadObjectException e) {
            setFailure(ExceptionSafeCallbacks.statusFromException(e));
            throw e;
        } catch (RemoteException e) {
            // Other remote errors fail the task and are not rethrown.
            setFailure(ExceptionSafeCallbacks.statusFromException(e));
        } catch (RuntimeException e) {
            // Runtime errors go to onException, which fails the task with the exception itself.
            onException(e);
        }
    }

    @Override
    public void onException(@NonNull RuntimeException throwable) {
        taskSource.trySetException(throwable);
    }

    public abstract void doExecute(ApiManager.ApiClientHandler<?> client)
            throws RemoteException;
}
