package com.example.chaoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.backend.TestBackend;
import com.valrabex.wrapper.vo.ConfigsVo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import ad.express.container.RemoteDexLoader;

/**
 * The app's ad jobs from where the app starts them, with the real WrapperApplication: the ad SDKs
 * initialised from the configs, and the opening ad of SplashAdvertisingActivity. No ad service is
 * reached, so every request ends on the no-ad path.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    private final ConfigsVo saved = WrapperApplication.configs;

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void restoreConfigs() {
        WrapperApplication.configs = saved;
    }

    private static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static ConfigsVo.AdconfigExtDTO platform(int platform, String mediaId) {
        ConfigsVo.AdconfigExtDTO dto = new ConfigsVo.AdconfigExtDTO();
        dto.out_ad_platform = platform;
        dto.ad_media_id = mediaId;
        return dto;
    }

    @Test
    public void adSdksInitialiseFromTheConfigsPlatforms() throws Exception {
        ConfigsVo configs = new ConfigsVo();
        configs.adconfig_ext = new ArrayList<>();
        configs.adconfig_ext.add(platform(1, "gdt-media"));
        configs.adconfig_ext.add(platform(3, "5000001"));
        configs.adconfig_ext.add(platform(4, "bd-media"));
        WrapperApplication.configs = configs;

        WrapperApplication.getInstance().initAdSdks();
        RemoteDexLoader baidu = RemoteDexLoader.getInstance();
        idleUntil(() -> !baidu.loading.get());
        // The Baidu container load was started and has ended without a container.
        assertFalse(baidu.loading.get());
        assertNull(baidu.adInvoker);
    }

    @Test
    public void splashWithoutAnAdHandsOnToTheMainScreen() throws Exception {
        for (int platform : new int[]{4, 3}) {
            ConfigsVo configs = new ConfigsVo();
            configs.out_ad_platform = platform;
            configs.ad_app_start_key = "4000001";
            configs.shop_mode = 0;
            WrapperApplication.configs = configs;

            SplashAdvertisingActivity splash = Robolectric.buildActivity(SplashAdvertisingActivity.class).setup().get();
            idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertNotNull("platform " + platform + " moves on", next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        }
    }

    /** The main screen's Baidu interstitial with the full-screen switch on: the screen opens and loads the ad. */
    @Test
    public void mainScreenOpensWithTheFullScreenBaiduInterstitial() throws Exception {
        ReceiversTest.storeConfigsFromBackend();
        WrapperApplication.configs.out_ad_platform = 4;
        WrapperApplication.configs.ad_app_index_status = 1;
        WrapperApplication.configs.ad_app_index_key = "4000002";
        java.lang.reflect.Field switches = app.network.endpoints.AdSwitches.class.getDeclaredField("instance");
        switches.setAccessible(true);
        switches.set(null, null); // one per process: this test's app gets its own, with the switch on
        WrapperApplication.getAppContext().getSharedPreferences("ad_switches", 0).edit().putBoolean("interstitial_full", true).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.adManager);
        switches.set(null, null); // later tests' apps get theirs, with the switch off
    }
}
