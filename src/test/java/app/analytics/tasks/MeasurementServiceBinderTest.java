package app.analytics.tasks;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.measurement.internal.zzan;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Logging an event through the measurement service's binder interface (proxy to stub). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeasurementServiceBinderTest {

    /** The service side: keeps each event it is sent. */
    static final class RecordingService extends MeasurementServiceStub {
        final List<zzao> events = new ArrayList<>();
        final List<String> senders = new ArrayList<>();

        @Override public void logEvent(zzao event, String origin, String name) { events.add(event); senders.add(origin + "/" + name); }
        @Override public List<zzkh> getUserProperties(String p, String o, String n, boolean i) { return null; }
        @Override public void setConditionalUserProperty(zzw property, zzn appInfo) {}
        @Override public List<zzw> getConditionalUserProperties(String p, String o, zzn appInfo) { return null; }
        @Override public void recordTimedEvent(long t, String o, String e, String p) {}
        @Override public List<zzkh> getUserPropertiesByApp(zzn appInfo, boolean i) { return null; }
        @Override public void initializeForApp(zzn appInfo) {}
        @Override public void clearConditionalUserProperty(zzw property) {}
        @Override public void setUserProperty(zzkh property, zzn appInfo) {}
        @Override public void resetAnalyticsData(zzn appInfo) {}
        @Override public String getAppInstanceId(zzn appInfo) { return null; }
        @Override public void uploadBatch(zzn appInfo) {}
        @Override public List<zzkh> getUserPropertiesFiltered(String p, String o, boolean i, zzn appInfo) { return null; }
        @Override public List<zzw> getConditionalUserPropertiesByOrigin(String p, String o, String n) { return null; }
        @Override public void logEventForApp(zzao event, zzn appInfo) {}
        @Override public byte[] getBundleBytes(zzao event, String p) { return null; }
    }

    private static zzan paramsOf(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 2, bundle, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        zzan params = zzan.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return params;
    }

    @Test
    public void logsAnEventThroughTheBinder() throws Exception {
        RecordingService service = new RecordingService();
        MeasurementService proxy = new MeasurementServiceProxy(service.asBinder());
        Bundle bundle = new Bundle();
        bundle.putString("item", "book");

        proxy.logEvent(new zzao("purchase", paramsOf(bundle), "app", 1234L), "com.example.chaoyun", "app");

        assertEquals(1, service.events.size());
        zzao received = service.events.get(0);
        assertEquals("purchase", received.zza);
        assertEquals("app", received.zzc);
        assertEquals(1234L, received.zzd);
        assertEquals("book", received.zzb.zzb().getString("item"));
        assertEquals("com.example.chaoyun/app", service.senders.get(0));
    }
}
