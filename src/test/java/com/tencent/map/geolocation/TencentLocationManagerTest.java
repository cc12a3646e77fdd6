package com.tencent.map.geolocation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TencentLocationManagerTest {
    private final List<String> answers = new ArrayList<>();
    private final TencentLocationListener listener = new TencentLocationListener() {
        @Override
        public void onLocationChanged(TencentLocation location, int error, String reason) {
            answers.add(error == TencentLocation.ERROR_OK ? location.getLatitude() + "," + location.getLongitude() : "error " + error);
        }

        @Override
        public void onStatusUpdate(String name, int status, String desc) {
        }
    };

    @Test
    public void answersFromTheSystemFixOnlyOnceThePrivacyTermsAreAgreed() {
        Context context = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        TencentLocationManager manager = TencentLocationManager.getInstance(context);
        TencentLocationRequest request = TencentLocationRequest.create().setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);

        TencentLocationManager.setUserAgreePrivacy(false);
        manager.requestLocationUpdates(request, listener, Looper.getMainLooper());
        shadowOf(Looper.getMainLooper()).idle();
        TencentLocationManager.setUserAgreePrivacy(true);
        manager.requestLocationUpdates(request, listener, Looper.getMainLooper());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, answers.size());
        assertEquals("error " + TencentLocation.ERROR_UNKNOWN, answers.get(0));
        assertEquals("31.2304,121.4737", answers.get(1));
    }
}
