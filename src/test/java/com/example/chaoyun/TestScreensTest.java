package com.example.chaoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import com.example.backend.BackendServer;
import com.example.backend.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.cache.download.SpUtils;
import app.network.endpoints.ApiEndpoints;
import app.util2.ConfigCache;

/**
 * The test build's screens: the host-switching page that SplashActivity loads in its container
 * (TestingFragment), and the plain input test page (TestActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hostSwitchingTakesTheEnteredHostsAndRestartsTheStart() {
        String host = BackendServer.baseUrl();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.loadTestingFragment();
        shadowOf(Looper.getMainLooper()).idle();
        TestingFragment testing = (TestingFragment) splash.getSupportFragmentManager().findFragmentById(R.id.container);

        // A host must be a full address.
        testing.et_host.setText("127.0.0.1");
        click(testing.getView().findViewById(R.id.btn_enter));
        assertEquals("请输入全拼的站点地址", ShadowToast.getTextOfLatestToast());

        testing.et_host.setText(host);
        testing.et_host_sy.setText(host);
        click(testing.getView().findViewById(R.id.btn_enter));
        assertEquals(host, ApiEndpoints.PRIMARY_BASE_URL);
        assertEquals(host, ApiEndpoints.SECONDARY_BASE_URL);
        assertEquals(host, SpUtils.getString(splash, TestingFragment.INPUT_KEY, null));
        // The start goes on with the chosen host remembered.
        assertEquals(host, ConfigCache.getStoredValue("app_host", ""));
    }

    @Test
    public void sendClearsTheInputAndOpensTheKeyboard() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.et_input.setText("hello");
        click(test.findViewById(R.id.btn_sends));
        assertEquals("", test.et_input.getText().toString());
        assertTrue(test.et_input.isFocusableInTouchMode());
        InputMethodManager imm = (InputMethodManager) test.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }
}
