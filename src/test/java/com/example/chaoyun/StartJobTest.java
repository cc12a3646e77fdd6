package com.example.chaoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.backend.BackendServer;
import com.example.backend.OperatorSwitch;
import com.example.backend.TestBackend;
import com.example.chaoyun.module.im.TestUsers;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.module.webview.WebTestSupport;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.util2.ConfigCache;

/**
 * The start, as a person starts the app: WrapperApplication (created by Robolectric as Android
 * creates it), then the launcher SplashActivity. On a first start the consent dialog; once agreed,
 * the configs come from the backend stand-in and the main screen opens with its tabs. It prints
 * each screen it reaches and saves a screenshot of the main screen (start.screenshot, by default
 * target/main-screen.png). The base URLs are the app's setting, pointed at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        // Before the app is created: it reads the base URL setting in onCreate.
        TestBackend.start();
    }

    @Before
    public void printScreens() {
        ((Application) RuntimeEnvironment.getApplication()).registerActivityLifecycleCallbacks(new Printer());
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstStartAsksConsentThenLoadsConfigsAndOpensTheMainScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WrapperApplication);
        ConfigCache.putStoredValue("agreement", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("consent dialog on first start", consent);
        System.out.println("start: consent dialog");

        // Agree without ticking: the dialog stays.
        consent.findViewById(R.id.tv_agree).performClick();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.ll_agreements).performClick();
        consent.findViewById(R.id.tv_agree).performClick();
        assertEquals(Boolean.TRUE, ConfigCache.getStoredValue("agreement", Boolean.FALSE));

        MainActivity main = openMain(splash);
        assertTrue("main screen shows its tabs", main.tabVos.size() > 0);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < main.tabVos.size(); i++) {
            tabs.append(i == 0 ? "" : ", ").append(main.tabVos.get(i).name);
        }
        System.out.println("start: main screen tabs: " + tabs);
        screenshot(main);

        // A second start goes straight on: no consent dialog.
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        openMain(again);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == null || shown.findViewById(R.id.tv_agree) == null);
    }

    @Test
    public void aStartWithTheBackendDownShowsTheNetworkErrorDialog() throws Exception {
        ConfigCache.putStoredValue("agreement", true);
        BackendServer.stop();
        SplashActivity splash;
        Dialog error;
        try {
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            error = ShadowDialog.getLatestDialog();
        } finally {
            TestBackend.start();
        }
        assertNotNull(error);
        assertEquals(splash.getString(R.string.s_network_anomalies),
                ((TextView) error.findViewById(R.id.dialog_prompt)).getText().toString());
        System.out.println("start: backend down: " + splash.getString(R.string.s_network_anomalies));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    /** With links in the operator's configs the start opens the bundled link page; its bridge opens the tab a link names. */
    @Test
    public void aStartWithLinksOpensTheLinkPageAndItsBridge() throws Exception {
        ConfigCache.putStoredValue("agreement", true);
        OperatorSwitch.set("app_configs", "links", com.google.gson.JsonParser.parseString("[{\"title\":\"消息\",\"type\":\"open_msg\"}]"));
        SplashActivity splash;
        try {
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        } finally {
            TestBackend.start();
        }
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        AdvertisingActivity links = Robolectric.buildActivity(AdvertisingActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        WebView view = links.agentWeb.getWebCreator().getWebView();
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals("file:///android_asset/dh/index.htm", url);
        String page = new String(links.getAssets().open("dh/index.htm").readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("receive_app_data: function (key, data)") && page.contains("valrabex_app.test("));

        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().startsWith("javascript:AppSdk.receive_app_data('jieshou','[{\"title\":\"消息\""));
        ((AdvertisingActivity.JsBridge) shadowOf(view).getJavascriptInterface("valrabex_app")).test("{\"event\":\"open_msg\",\"value\":{}}");
        Intent open = shadowOf(links).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(3, open.getIntExtra("position", -1));
    }

    /** The other side cleared the chat, then wrote a full page and more: the start pages past them and reports the clear done. */
    @Test
    public void aStartAfterTheOtherSideClearedAChatWithAFullPageSinceReportsTheClearDone() throws Exception {
        MemberVo b = TestUsers.newSignedIn();
        TestUsers.imLogin(b);
        TestUsers.openMainScreen(b);
        MemberVo a = TestUsers.newSignedIn();
        TestUsers.imLogin(a);
        WebTestSupport.post("api/im/post_clear_msg.html", a.user_sign,
                "to_user_id", b.user_id, "timestamp", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        for (int i = 0; i < 21; i++) {
            V2TIMManager.getMessageManager().sendMessage(V2TIMManager.getMessageManager()
                    .createTextMessage("after the clear " + i), b.user_id, null, 0, false, null, null);
        }
        TestUsers.settle();

        // B's phone starts.
        WrapperApplication.setMemberInfo(b);
        V2TIMManager.getInstance().logout(null);
        ConfigCache.putStoredValue("agreement", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        java.util.function.BooleanSupplier done = () -> {
            try {
                return WebTestSupport.post("api/im/get_clear_send_msg_list.html", b.user_sign)
                        .getAsJsonArray("data").size() == 0;
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        };
        idleUntil(done);
        assertTrue("the clear is reported done", done.getAsBoolean());
    }

    private MainActivity openMain(SplashActivity splash) throws Exception {
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Configs from the backend are kept for the app.
        assertEquals(1, WrapperApplication.getConfigs().im_open_status);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleUntil(() -> main.mTabBar != null && main.mTabBar.getChildCount() > 0);
        return main;
    }

    private static void screenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("start.screenshot", "target/main-screen.png"));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: screenshot " + file.getAbsolutePath());
    }

    /** Prints each screen the app reaches. */
    private static class Printer implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) {
            System.out.println("start: screen " + activity.getClass().getSimpleName());
        }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }
}
