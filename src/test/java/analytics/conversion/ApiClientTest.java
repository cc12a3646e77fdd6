package analytics.conversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicReference;

import api.internal.base.ApiClient;
import api.internal.base.ResultTransform;
import com.google.android.gms.common.api.PendingResult;
import remote.standin.RemoteServiceStandIn;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiClientTest {

    /** The answer of one call to the remote service. */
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

    /** Reads one value from the remote service once the client is connected. */
    static final class GetValueCall extends PendingResults.BaseApiCall<ValueResult, RemoteServiceStandIn.Client> {
        final String key;

        GetValueCall(ApiClient apiClient, String key) {
            super(RemoteServiceStandIn.API, apiClient);
            this.key = key;
        }

        @Override
        public void doExecute(@NonNull RemoteServiceStandIn.Client client) {
            setResult(new ValueResult(Status.RESULT_SUCCESS, client.get(key)));
        }

        @Override
        protected ValueResult createFailedResult(Status status) {
            return new ValueResult(status, null);
        }
    }

    private final AtomicReference<Bundle> connected = new AtomicReference<>();
    private final AtomicReference<ConnectionResult> failed = new AtomicReference<>();

    private ApiClient buildClient() {
        return new ApiClient.ClientBuilder(RuntimeEnvironment.getApplication())
                .addApi(RemoteServiceStandIn.API)
                .addConnectionCallbacks(new ApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle hint) {
                        connected.set(hint == null ? new Bundle() : hint);
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                })
                .addOnConnectionFailedListener(failed::set)
                .build();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown() {
        RemoteServiceStandIn.bindingErrorCode = 0;
        RemoteServiceStandIn.VALUES.clear();
    }

    @Test
    public void connectsAndDeliversThePendingResult() throws InterruptedException {
        RemoteServiceStandIn.VALUES.put("greeting", "hello");
        ApiClient client = buildClient();
        client.connect();
        // Enqueued while connecting: it runs once the client is connected.
        GetValueCall call = client.enqueue(new GetValueCall(client, "greeting"));
        AtomicReference<ValueResult> delivered = new AtomicReference<>();
        call.setResultCallback(delivered::set);

        idleUntil(() -> delivered.get() != null && connected.get() != null);

        assertTrue(client.isConnected());
        assertTrue(delivered.get().getStatus().isSuccess());
        assertEquals("hello", delivered.get().value);
        assertNull(failed.get());
        client.disconnect();
        assertFalse(client.isConnected());
    }

    @Test
    public void bindingFailureReachesTheFailedListener() throws InterruptedException {
        RemoteServiceStandIn.bindingErrorCode = ConnectionResult.SERVICE_DISABLED;
        ApiClient client = buildClient();
        client.connect();

        idleUntil(() -> failed.get() != null);

        assertEquals(ConnectionResult.SERVICE_DISABLED, failed.get().getErrorCode());
        assertNull(connected.get());
        assertFalse(client.isConnected());
        assertFalse(client.isConnecting());
    }

    @Test
    public void clearDefaultAccountAnswersThroughTheCommonServiceClient() throws InterruptedException {
        ApiClient client = buildClient();
        client.connect();
        idleUntil(() -> connected.get() != null);

        // The client has no Common.API of its own: a client for the common service is connected for the
        // request, and its failure to reach Google Play services here delivers the pending result.
        AtomicReference<Status> cleared = new AtomicReference<>();
        client.clearDefaultAccount().setResultCallback(cleared::set);
        idleUntil(() -> cleared.get() != null);

        assertEquals(8, cleared.get().getStatusCode());
        assertTrue(client.isConnected());
        client.disconnect();
    }

    @Test
    public void aFragmentPastOnCreateIsCreatedButNotStarted() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        LifecycleFragment fragment = new LifecycleFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "SupportLifecycleFragmentImpl").commitNow();
        SchedulerState frameworkFragment = SchedulerState.getOrCreateFragment(activity);
        activity.getFragmentManager().executePendingTransactions();

        assertTrue(fragment.isCreated());
        assertFalse(fragment.isStarted());
        assertTrue(frameworkFragment.isCreated());
        assertFalse(frameworkFragment.isStarted());
    }

    @Test
    public void aChainedTransformKeepsTheClientWaitingUntilItHasRun() throws InterruptedException {
        RemoteServiceStandIn.VALUES.put("greeting", "hello");
        ClientManager client = (ClientManager) buildClient();
        client.connect();
        idleUntil(() -> connected.get() != null);
        AtomicReference<String> transformed = new AtomicReference<>();
        TransformedResultImpl<ValueResult> result = new TransformedResultImpl<>(new WeakReference<>(client));
        result.then(new ResultTransform<ValueResult, Result>() {
            @Override
            public PendingResult<Result> transform(@NonNull ValueResult value) {
                transformed.set(value.value);
                return null;
            }
        });

        assertTrue(client.hasPendingWork());
        result.attachTo(client.enqueue(new GetValueCall(client, "greeting")));
        idleUntil(() -> transformed.get() != null && !client.hasPendingWork());
        assertEquals("hello", transformed.get());
        assertFalse(client.hasPendingWork());
        client.disconnect();
    }
}
