package app.ads.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.identifier.internal.AdvertisingIdServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdIdClientTest {

    @Test
    public void answersFromTheAdvertisingIdService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        ComponentName service = new ComponentName("com.google.android.gms", "AdvertisingIdService");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, service,
                new AdvertisingIdServiceStandIn("38400000-8cf0-11bd-b23e-10b96e40000d", true));
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<AdIdClient.AdIdInfo> info = worker.submit(() -> AdIdClient.getAdIdInfo(app));
            // The connection is delivered on the main looper while the worker waits for it.
            while (!info.isDone()) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", info.get().getId());
            assertTrue(info.get().isLimitAdTrackingEnabled());
        } finally {
            worker.shutdownNow();
        }
    }
}
