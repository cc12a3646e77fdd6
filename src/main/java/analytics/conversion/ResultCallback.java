package analytics.conversion;

import com.google.android.gms.common.ConnectionResult;

import app.auth.internal.ClientBase;

/**
 * Posted for a client whose service can't be bound: reports the binding as failed with
 * API_UNAVAILABLE (16), on the handler while its connecting state is still current.
 */
public final class ResultCallback extends CurrentClientTask {
    public final ServiceBindingStep step;
    public final ClientBase.Callback requestCallback;

    public ResultCallback(ServiceBindingStep step, ConnectionClient client, ClientBase.Callback requestCallback) {
        super(client);
        this.step = step;
        this.requestCallback = requestCallback;
    }

    @Override
    public final void runLocked() {
        this.requestCallback.onReportServiceBinding(new ConnectionResult(16, null));
    }
}
