package measurement.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.measurement.api.internal.AppMeasurementDynamiteServiceStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import phenotype.flags.MeasurementService;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppMeasurementTest {
    private AppMeasurement measurement;
    private AppMeasurementDynamiteServiceStandIn remote;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void connectToTheStandInService() throws Exception {
        measurement = AppMeasurement.getInstance(RuntimeEnvironment.getApplication());
        // The service loads its dynamite module on its own thread; once it has, the remote is
        // replaced by the stand-in (later tasks run after the initialising one).
        long deadline = System.currentTimeMillis() + 10000;
        while (MeasurementService.getRemoteService(MeasurementService.instance) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        remote = new AppMeasurementDynamiteServiceStandIn("f1e2d3c4b5a6", "1:1234567890:android:abcdef");
        MeasurementService.setRemoteService(MeasurementService.instance, remote);
    }

    private <T> T onWorker(java.util.concurrent.Callable<T> call) throws Exception {
        return worker.submit(call).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void logsAnEvent() throws Exception {
        Bundle params = new Bundle();
        params.putString("item", "book");
        measurement.logEvent("purchase", "app", params);
        onWorker(measurement::getAppInstanceId); // waits until the queued tasks have run
        List<AppMeasurementDynamiteServiceStandIn.LoggedEvent> events = remote.getEvents();
        assertEquals(1, events.size());
        assertEquals("app", events.get(0).origin);
        assertEquals("purchase", events.get(0).name);
        assertEquals("book", events.get(0).params.getString("item"));
    }

    @Test
    public void setsAUserProperty() throws Exception {
        measurement.setUserProperty("app", "favorite_food", "pizza");
        Map<String, Object> properties = onWorker(() -> measurement.getUserProperties("app", null, false));
        assertEquals("pizza", properties.get("favorite_food"));
    }

    @Test
    public void readsTheAppInstanceId() throws Exception {
        assertEquals("f1e2d3c4b5a6", onWorker(measurement::getAppInstanceId));
        assertTrue(remote.getEvents().isEmpty());
    }
}
