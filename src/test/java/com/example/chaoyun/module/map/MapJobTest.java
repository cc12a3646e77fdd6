package com.example.chaoyun.module.map;

import static com.example.chaoyun.module.webview.WebTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.ui.AboutAppActivity;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.google.gson.JsonIOException;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The map with the current location: a web page asks the app (JS bridge "openMap") to show a place;
 * MapActivity marks it and, with the user's consent and a location fix, records where the user is.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void pageOpensMapWhichRecordsCurrentLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((WrapperApplication) app).setPrivacyAgreed(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        about.findViewById(R.id.ll_service_agreement).performClick();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        idleUntil(() -> web.agentWeb != null);
        WebView view = web.agentWeb.getWebCreator().getWebView();
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) shadowOf(view).getJavascriptInterface("valrabex_app");
        bridge.test("{\"event\":\"openMap\",\"value\":{\"latitude\":39.915,\"longitude\":116.404,\"scale\":16,\"name\":\"云购商城\",\"address\":\"东城区\"}}");
        idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), open.getComponent().getClassName());

        // The fix comes while the screen starts. The toast that then shows it as JSON (Gson over
        // android.location.Location) can't walk Robolectric's instrumented Location on Java 17;
        // it runs after the fix is recorded.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, open);
        try {
            controller.setup();
        } catch (JsonIOException expected) {
        }
        MapActivity map = controller.get();
        assertEquals(39.915, map.latitude, 1e-9);
        assertEquals("云购商城", map.placeName);
        MMKV kv = WrapperApplication.getDefaultMmkv();
        assertEquals(31.2304, kv.decodeDouble("latitude"), 1e-9);
        assertEquals(121.4737, kv.decodeDouble("longitude"), 1e-9);
    }
}
