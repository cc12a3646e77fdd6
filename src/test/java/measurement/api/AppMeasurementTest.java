package measurement.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.measurement.AppMeasurementService;
import com.google.android.gms.measurement.internal.zzan;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzn;
import com.sun.net.httpserver.HttpServer;

import com.google.android.gms.measurement.api.internal.AppMeasurementDynamiteServiceStandIn;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import phenotype.flags.FlagConfig;
import phenotype.flags.MeasurementService;
import phenotype.flags.PhenotypeFlag;
import phenotype.flags.PhenotypeUris;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppMeasurementTest {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private static final BlockingQueue<String> uploads = new LinkedBlockingQueue<>();

    /** The local measurement service uploads to this machine: a server that keeps what it gets. */
    @BeforeClass
    public static void startTheUploadServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/a")) {
                try (InputStream body = new GZIPInputStream(exchange.getRequestBody())) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    body.transferTo(out);
                    uploads.add(out.toString(StandardCharsets.UTF_8.name()));
                }
            }
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/a") ? 204 : 404, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("measurement.upload.url", base + "/a");
        System.setProperty("measurement.config.url", base);
    }

    private <T> T onWorker(java.util.concurrent.Callable<T> call) throws Exception {
        return worker.submit(call).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void logsEventsAndSetsUserPropertiesThroughTheServiceItLoads() throws Exception {
        AppMeasurement measurement = AppMeasurement.getInstance(RuntimeEnvironment.getApplication());
        Bundle params = new Bundle();
        params.putString("item", "book");
        measurement.logEvent("purchase", "app", params);
        measurement.logEvent("share", "app", null);
        measurement.setUserProperty("app", "favorite_food", "pizza");
        measurement.setUserProperty("app", "city", "Hangzhou");
        Map<String, Object> properties = onWorker(() -> measurement.getUserProperties("app", null, false));
        assertEquals("pizza", properties.get("favorite_food"));
        assertEquals("Hangzhou", properties.get("city"));
        List<AppMeasurementDynamiteServiceStandIn.LoggedEvent> events =
                ((AppMeasurementDynamiteServiceStandIn) MeasurementService.getRemoteService(MeasurementService.instance)).getEvents();
        assertEquals(2, events.size());
        assertEquals("purchase", events.get(0).name);
        assertEquals("book", events.get(0).params.getString("item"));
        assertEquals("share", events.get(1).name);
        String id = onWorker(measurement::getAppInstanceId);
        assertEquals(32, id.length());
        assertEquals(id, onWorker(measurement::getAppInstanceId));
    }

    /** A service that keeps the conditional user properties it is sent and the names it is asked to clear. */
    private static final class ConditionalPropertyRecorder extends AppMeasurementDynamiteServiceStandIn {
        final List<Bundle> set = new java.util.concurrent.CopyOnWriteArrayList<>();
        final List<String> cleared = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override
        public void setConditionalUserProperty(Bundle params, long timestamp) {
            set.add(params);
        }

        @Override
        public void clearConditionalUserProperty(String name, String origin, Bundle params) {
            cleared.add(name);
        }
    }

    /** Runs the calls against a recorder in place of the loaded service, after the queue has drained. */
    private ConditionalPropertyRecorder recordConditionalProperties(java.util.function.Consumer<AppMeasurement> calls) throws Exception {
        AppMeasurement measurement = AppMeasurement.getInstance(RuntimeEnvironment.getApplication());
        onWorker(measurement::getAppInstanceId);
        phenotype.flags.DynamiteService loaded = MeasurementService.getRemoteService(MeasurementService.instance);
        ConditionalPropertyRecorder recorder = new ConditionalPropertyRecorder();
        MeasurementService.setRemoteService(MeasurementService.instance, recorder);
        try {
            calls.accept(measurement);
            onWorker(measurement::getAppInstanceId);
        } finally {
            MeasurementService.setRemoteService(MeasurementService.instance, loaded);
        }
        return recorder;
    }

    private static Bundle goldTier() {
        Bundle property = new Bundle();
        property.putString(AppMeasurement.ConditionalUserProperty.NAME, "tier");
        property.putString(AppMeasurement.ConditionalUserProperty.VALUE, "gold");
        return property;
    }

    @Test
    public void settingAConditionalUserPropertySendsItAndClearsNothing() throws Exception {
        ConditionalPropertyRecorder recorder = recordConditionalProperties(m -> m.setConditionalUserProperty("app", "tier", goldTier()));
        assertEquals(1, recorder.set.size());
        assertEquals("gold", recorder.set.get(0).getString(AppMeasurement.ConditionalUserProperty.VALUE));
        assertTrue(recorder.cleared.isEmpty());
    }

    @Test
    public void settingAConditionalUserPropertyAtATimeSendsItAndLogsNoEvent() throws Exception {
        ConditionalPropertyRecorder recorder = recordConditionalProperties(m -> m.setConditionalUserPropertyAt("app", "tier", goldTier(), 1000L));
        assertEquals(1, recorder.set.size());
        assertEquals("gold", recorder.set.get(0).getString(AppMeasurement.ConditionalUserProperty.VALUE));
        assertTrue(recorder.getEvents().isEmpty());
    }

    @Test
    public void aRawDoubleFlagFallsBackToItsOwnDefault() {
        PhenotypeFlag.init(RuntimeEnvironment.getApplication());
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.example.chaoyun"));
        assertEquals(0.25, (Double) PhenotypeFlag.rawDoubleFlag(config, "test.raw_double", 0.25).get(), 0.0);
    }

    @Test
    public void aConfigDoubleFlagFallsBackToItsOwnDefault() {
        PhenotypeFlag.init(RuntimeEnvironment.getApplication());
        FlagConfig config = new FlagConfig(PhenotypeUris.buildPhenotypeUri("com.example.chaoyun"));
        assertEquals(0.25, config.doubleFlag("test.config_double", 0.25).get(), 0.0);
    }

    // The in-app AppMeasurementService (in the manifest), bound as the measurement client binds it.
    private static app.analytics.tasks.MeasurementService bindTheLocalService() {
        return (app.analytics.tasks.MeasurementService) Robolectric.buildService(AppMeasurementService.class).create().get()
                .onBind(new Intent("com.google.android.gms.measurement.START"))
                .queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    /** The app metadata the client sends: package, Google app id, measurement enabled. */
    private static zzn appInfo() {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, "com.example.chaoyun", false);
        SafeParcelWriter.writeString(parcel, 3, "1:1234567890:android:abcdef", false);
        SafeParcelWriter.writeBoolean(parcel, 9, true);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        zzn appInfo = zzn.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return appInfo;
    }

    @Test
    public void theLocalServiceUploadsALoggedEvent() throws Exception {
        app.analytics.tasks.MeasurementService service = bindTheLocalService();
        Bundle params = new Bundle();
        params.putString("item", "book");
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 2, params, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        zzan eventParams = zzan.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        service.logEventForApp(new zzao("purchase", eventParams, "app", 1000L), appInfo());
        service.uploadBatch(appInfo());
        JSONObject bundle = new JSONObject(uploads.poll(10, TimeUnit.SECONDS));
        assertEquals("com.example.chaoyun", bundle.getString("app_id"));
        JSONObject event = bundle.getJSONArray("events").getJSONObject(0);
        assertEquals("purchase", event.getString("name"));
        assertEquals("book", event.getJSONObject("params").getString("item"));
    }

    @Test
    public void theLocalServiceKeepsAUserProperty() throws Exception {
        app.analytics.tasks.MeasurementService service = bindTheLocalService();
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 2);
        SafeParcelWriter.writeString(parcel, 2, "favorite_food", false);
        SafeParcelWriter.writeLong(parcel, 3, 1000L);
        SafeParcelWriter.writeString(parcel, 6, "pizza", false);
        SafeParcelWriter.writeString(parcel, 7, "app", false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        zzkh property = zzkh.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        service.setUserProperty(property, appInfo());
        List<zzkh> properties = service.getUserPropertiesByApp(appInfo(), false);
        assertEquals(1, properties.size());
        assertEquals("favorite_food", properties.get(0).zza);
        assertEquals("pizza", properties.get(0).zza());
    }

    @Test
    public void theLocalServiceKeepsTheAppInstanceId() throws Exception {
        app.analytics.tasks.MeasurementService service = bindTheLocalService();
        String id = service.getAppInstanceId(appInfo());
        assertNotNull(id);
        assertEquals(32, id.length());
        assertEquals(id, service.getAppInstanceId(appInfo()));
    }

    @Test
    public void enablingMeasurementKeepsAndUploadsTheLoggedEvents() throws Exception {
        app.analytics.tasks.MeasurementService service = bindTheLocalService();
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 2, new Bundle(), false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        service.logEventForApp(new zzao("level_up", zzan.CREATOR.createFromParcel(parcel), "app", 1000L), appInfo());
        parcel.recycle();
        app.analytics.tasks.RuntimeHost host = app.analytics.tasks.RuntimeHost.getInstance(RuntimeEnvironment.getApplication(), null);
        host.getServiceConnector().remoteService = service;
        host.getScheduler().schedule(new app.analytics.tasks.MeasurementEnabledTask(host.getServiceConnector(), appInfo()));
        String upload;
        do {
            upload = uploads.poll(10, TimeUnit.SECONDS);
        } while (upload != null && !upload.contains("level_up"));
        assertNotNull(upload);
    }

    @Test
    public void resettingAnalyticsDataGivesANewAppInstanceId() throws Exception {
        app.analytics.tasks.MeasurementService service = bindTheLocalService();
        String id = service.getAppInstanceId(appInfo());
        app.analytics.tasks.RuntimeHost host = app.analytics.tasks.RuntimeHost.getInstance(RuntimeEnvironment.getApplication(), null);
        host.getServiceConnector().remoteService = service;
        host.getScheduler().schedule(new app.analytics.tasks.ResetDataTask(host.getServiceConnector(), appInfo()));
        long end = System.currentTimeMillis() + 10000;
        while (id.equals(service.getAppInstanceId(appInfo())) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNotEquals(id, service.getAppInstanceId(appInfo()));
    }
}
