package com.example.chaoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;

import com.example.backend.TestBackend;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrabex.wrapper.vo.ConfigsVo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.cache.download.SpUtils;

/**
 * The app's receivers, given broadcasts as Android sends them: the network-state receiver that the
 * main screen registers, and the receiver behind a push notification's tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        storeConfigsFromBackend();
    }

    /** The app configs that the start (SplashActivity) stores before the main screen opens. */
    static void storeConfigsFromBackend() throws Exception {
        try (InputStream in = new URL(com.example.backend.BackendServer.baseUrl() + "api/v190.common/get_app_configs.html").openStream()) {
            JsonObject answer = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            WrapperApplication.setConfigs(new Gson().fromJson(answer.get("data"), ConfigsVo.class));
        }
    }

    private static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void setNetwork(boolean wifiConnected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifiConnected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, wifiConnected,
                wifiConnected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void networkLossIsRecordedAndItsReturnFetchesANewToken() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        setNetwork(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(WrapperApplication.getDefaultMmkv().decodeBool("network_connection", true));

        SpUtils.put(main, "Token", "");
        setNetwork(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> !TextUtils.isEmpty(SpUtils.getString(main, "Token", "")));
        assertTrue(WrapperApplication.getDefaultMmkv().decodeBool("network_connection", false));
        assertEquals("a token from the backend", 32, SpUtils.getString(main, "Token", "").length());
    }

    /** A closed main screen leaves no network-state receiver of its own behind. */
    @Test
    public void closedMainScreenLeavesNoNetworkReceiver() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        main.pause().stop().destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(receiver.getBroadcastReceiver() instanceof NetBroadcastReceiver
                    && ((NetBroadcastReceiver) receiver.getBroadcastReceiver()).listener == main.get());
        }
    }

    @Test
    public void tappingAPushNotificationBringsTheAppBackUnlessItIsInFront() throws Exception {
        Intent push = new Intent().putExtra("body",
                "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"新消息\",\"text\":\"你有一条新消息\",\"after_open\":\"go_app\"}}");
        new YouMengPushIntentService().onMessage(app, push);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("新消息", shadowOf(shown).getContentTitle().toString());

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(am).setAppTasks(Collections.singletonList(task));

        // In front: the tap changes nothing.
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(am).setProcesses(Collections.singletonList(front));
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((org.robolectric.shadows.ShadowAppTask) org.robolectric.shadow.api.Shadow.extract(task)).hasMovedToFront());

        // In the background: the tap brings the app's task to the front.
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((org.robolectric.shadows.ShadowAppTask) org.robolectric.shadow.api.Shadow.extract(task)).hasMovedToFront());
    }

    @Test
    public void tappingAPushNotificationWithNoTaskOpenStartsTheApp() throws Exception {
        new YouMengPushIntentService().onMessage(app, new Intent().putExtra("body",
                "{\"msg_id\":\"m2\",\"display_type\":\"notification\",\"body\":{\"title\":\"新消息\",\"text\":\"你好\",\"after_open\":\"go_app\"}}"));
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
    }
}
