package app.iid.storage;

import android.os.Bundle;
import android.util.Log;

import app.tasks.TaskCompletionSource;

/**
 * One message to the instance-id service, waiting for its answer. The reply carries the same id;
 * handleResponse turns the reply's data into the result of the task.
 */
public abstract class Request<T> {
    public final int id;
    public final TaskCompletionSource<T> taskSource = new TaskCompletionSource<>();
    public final int what;
    public final Bundle data;

    public Request(int id, int what, Bundle data) {
        this.id = id;
        this.what = what;
        this.data = data;
    }

    /** A request that answers with only an acknowledgement. */
    public abstract boolean isOneWay();

    public abstract void handleResponse(Bundle response);

    public final void finish(T result) {
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
            Log.d("MessengerIpcClient", "Finishing " + this + " with " + result);
        }
        taskSource.setResult(result);
    }

    public final void fail(FailedException exception) {
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
            Log.d("MessengerIpcClient", "Failing " + this + " with " + exception);
        }
        taskSource.setException(exception);
    }

    @Override
    public String toString() {
        return "Request { what=" + what + " id=" + id + " oneWay=" + isOneWay() + "}";
    }

    /** Why a request got no answer: 0 generic, 2 timeout, 4 not supported by the service. */
    public static final class FailedException extends Exception {
        public final int errorCode;

        public FailedException(int errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }
    }
}
