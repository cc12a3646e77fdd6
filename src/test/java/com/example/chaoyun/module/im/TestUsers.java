package com.example.chaoyun.module.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.backend.BackendServer;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.valrabex.wrapper.vo.ConfigsVo;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Test users for the wallet, social circle and IM job tests: a user is registered on the backend
 * stand-in (as a person would by SMS code), then signed in through the app's own LoginActivity,
 * which keeps the member (and its user_sign) as the app does.
 */
public final class TestUsers {

    private static int next = 0;
    private static android.content.Intent mainIntent;
    private static final OkHttpClient HTTP = new OkHttpClient();

    private TestUsers() {
    }

    public static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap: the main looper runs first and after, as between a person's taps (ButterKnife lets
     * one click through until its main-thread re-enable runs).
     */
    public static void click(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started of the given class (others started meanwhile are passed over). */
    public static android.content.Intent started(Class<?> screen) {
        android.content.Intent intent;
        while ((intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** Lets the requests in flight come back (a short fixed wait). */
    public static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void post(String path, FormBody body) throws Exception {
        Request request = new Request.Builder().url(BackendServer.baseUrl() + path).post(body).build();
        try (Response response = HTTP.newCall(request).execute()) {
            assertTrue(path, response.isSuccessful() && response.body().string().contains("\"errcode\":0"));
        }
    }

    /** Registers a new phone on the backend; returns the phone (password "abc123"). */
    public static String register() throws Exception {
        return register("");
    }

    /** Registers a new phone invited by invitePhone ("" for none). */
    public static String register(String invitePhone) throws Exception {
        String phone = "1380000" + String.format("%04d", ++next);
        post("api/phone_code/get_register_phone_code.html", new FormBody.Builder().add("phone", phone).build());
        String code = BackendServer.store().lastPhoneCode(phone);
        post("api/user/register.html", new FormBody.Builder().add("phone", phone).add("pwd", "abc123")
                .add("confirm_pwd", "abc123").add("phone_code", code).add("invite_phone", invitePhone).build());
        return phone;
    }

    /** Signs the phone in through LoginActivity; returns the member the app keeps. */
    public static MemberVo signIn(String phone) throws Exception {
        return signIn(phone, "abc123");
    }

    public static MemberVo signIn(String phone, String password) throws Exception {
        // The app's configs as the start (SplashActivity) stores them from the backend.
        Request configsRequest = new Request.Builder().url(BackendServer.baseUrl() + "api/v190.common/get_app_configs.html")
                .post(new FormBody.Builder().build()).build();
        try (Response response = HTTP.newCall(configsRequest).execute()) {
            com.google.gson.JsonObject body = com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
            WrapperApplication.setConfigs(new com.google.gson.Gson().fromJson(body.get("data"), ConfigsVo.class));
        }
        // and sets up IM as the start does, so the sign-in logs in to IM.
        WrapperApplication.getInstance().initImSdk();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        WrapperApplication.setMemberInfo(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etInputPhone.setText(phone);
        login.etInputPwd.setText(password);
        if (!login.ivTAgreement.isSelected()) click(login.findViewById(R.id.ll_agreement));
        click(login.findViewById(R.id.tv_save));
        idleUntil(login::isFinishing);
        assertTrue("signed in: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), login.isFinishing());
        // The main screen that the login opens is kept for openMainScreen, out of the job's way.
        mainIntent = shadowOf(login).getNextStartedActivity();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return WrapperApplication.getMemberInfo();
    }

    /**
     * Logs the member into the IM stand-in as SplashActivity.loginIm does (IM user id = user_id).
     * The app keeps no IM user signature anywhere yet, so a test one is stored for it.
     */
    public static void imLogin(MemberVo member) throws Exception {
        WrapperApplication.getInstance().initImSdk();
        app.util2.ConfigCache.putStoredValue("im_user_sig", "test-sig-" + member.user_id);
        final boolean[] done = {false};
        WrapperApplication.getImManager().login(member.user_id, "test-sig-" + member.user_id, new com.tencent.imsdk.v2.V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError("IM login: " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        idleUntil(() -> done[0]);
        assertTrue("IM login", done[0]);
    }

    /**
     * Opens the main screen that the login started, as the app does; it reads the signed-in
     * user's info (WrapperApplication.getUserInfo) from the backend.
     */
    public static void openMainScreen(MemberVo member) throws Exception {
        org.robolectric.android.controller.ActivityController<com.example.chaoyun.MainActivity> main =
                Robolectric.buildActivity(com.example.chaoyun.MainActivity.class, mainIntent).setup();
        idleUntil(() -> WrapperApplication.getUserInfo() != null && member.user_id.equals(WrapperApplication.getUserInfo().user_id));
        assertTrue("user info", WrapperApplication.getUserInfo() != null && member.user_id.equals(WrapperApplication.getUserInfo().user_id));
        // Its delayed start requests (the red envelope and transfer limits) run too.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        settle();
        // Closed again: its message polling would outlive the test (and this test's backend).
        main.pause().stop().destroy();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Sets the member's payment password on the backend (the wallet's own screen is tested apart). */
    public static void setPayPassword(MemberVo member, String pwd) throws Exception {
        Request request = new Request.Builder().url(BackendServer.baseUrl() + "api/user/set_payment_password.html")
                .header("usersign", member.user_sign)
                .post(new FormBody.Builder().add("pwd", pwd).add("confirm_pwd", pwd).build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"errcode\":0"));
        }
    }

    public static MemberVo newSignedIn() throws Exception {
        return signIn(register());
    }

    /** Stand-in setup (not the job): an IM SDK call's value, once its callback has answered. */
    public static <T> T await(java.util.function.Consumer<com.tencent.imsdk.v2.V2TIMValueCallback<T>> call) throws Exception {
        final Object[] out = {null};
        final boolean[] done = {false};
        call.accept(new com.tencent.imsdk.v2.V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T t) {
                out[0] = t;
                done[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(code + " " + desc);
            }
        });
        idleUntil(() -> done[0]);
        @SuppressWarnings("unchecked") T t = (T) out[0];
        return t;
    }
}
