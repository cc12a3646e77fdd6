package app.auth.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import analytics.conversion.PendingResults;
import api.internal.base.ApiClient;
import api.internal.base.BatchResult;
import api.internal.base.PendingBatch;
import api.internal.base.ResultToken;
import app.tasks.Task;
import remote.standin.RemoteServiceStandIn;

/** A call's pending result, delivered through ResultTransforms as a Task and through a PendingBatch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResultTransformsTest {

    static final class ValueResult implements Result {
        final Status status;
        final String value;

        ValueResult(Status status, String value) {
            this.status = status;
            this.value = value;
        }

        @Override
        public Status getStatus() {
            return status;
        }
    }

    /** Reads one value from the remote service; a missing key answers an error status. */
    static final class GetValueCall extends PendingResults.BaseApiCall<ValueResult, RemoteServiceStandIn.Client> {
        final String key;

        GetValueCall(ApiClient apiClient, String key) {
            super(RemoteServiceStandIn.API, apiClient);
            this.key = key;
        }

        @Override
        public void doExecute(@NonNull RemoteServiceStandIn.Client client) {
            String value = client.get(key);
            setResult(new ValueResult(value == null ? new Status(CommonStatusCodes.ERROR) : Status.RESULT_SUCCESS, value));
        }

        @Override
        protected ValueResult createFailedResult(Status status) {
            return new ValueResult(status, null);
        }
    }

    private static ApiClient connectedClient() throws InterruptedException {
        ApiClient client = new ApiClient.ClientBuilder(RuntimeEnvironment.getApplication())
                .addApi(RemoteServiceStandIn.API)
                .build();
        client.connect();
        idleUntil(client::isConnected);
        return client;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown() {
        RemoteServiceStandIn.VALUES.clear();
    }

    @Test
    public void pendingResultBecomesTaskValue() throws InterruptedException {
        RemoteServiceStandIn.VALUES.put("greeting", "hello");
        ApiClient client = connectedClient();

        Task<String> task = ResultTransforms.transformResult(
                client.execute(new GetValueCall(client, "greeting")), result -> result.value);
        idleUntil(task::isComplete);

        assertTrue(task.isSuccessful());
        assertEquals("hello", task.getResult());
        client.disconnect();
    }

    @Test
    public void failedStatusFailsTheTaskWithApiException() throws InterruptedException {
        ApiClient client = connectedClient();

        Task<Void> task = ResultTransforms.toVoid(client.execute(new GetValueCall(client, "missing")));
        idleUntil(task::isComplete);

        assertFalse(task.isSuccessful());
        assertEquals(CommonStatusCodes.ERROR, ((ApiException) task.getException()).getStatusCode());
        client.disconnect();
    }

    @Test
    public void batchDeliversEveryResult() throws InterruptedException {
        RemoteServiceStandIn.VALUES.put("a", "1");
        RemoteServiceStandIn.VALUES.put("b", "2");
        ApiClient client = connectedClient();

        PendingBatch.Builder builder = new PendingBatch.Builder(client);
        ResultToken<ValueResult> first = builder.add(client.execute(new GetValueCall(client, "a")));
        ResultToken<ValueResult> second = builder.add(client.execute(new GetValueCall(client, "b")));
        AtomicReference<BatchResult> delivered = new AtomicReference<>();
        builder.build().setResultCallback(delivered::set);
        idleUntil(() -> delivered.get() != null);

        assertTrue(delivered.get().getStatus().isSuccess());
        assertEquals("1", delivered.get().take(first).value);
        assertEquals("2", delivered.get().take(second).value);
        client.disconnect();
    }
}
