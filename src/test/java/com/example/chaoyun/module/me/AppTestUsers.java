package com.example.chaoyun.module.me;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.backend.BackendServer;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Users of the backend stand-in for the home, news and me job tests: registers a phone with its
 * code, logs in, and stores the member as LoginActivity does on a login
 * (WrapperApplication.setMemberInfo), so the app's requests carry its user_sign.
 */
public final class AppTestUsers {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static int next = 0;

    private AppTestUsers() {
    }

    public static JsonObject post(String path, String usersign, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request.Builder request = new Request.Builder().url(BackendServer.baseUrl() + path).post(body.build());
        if (usersign != null) request.header("usersign", usersign);
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** A new user, registered with its phone code and signed in to the app. */
    public static MemberVo signIn() throws IOException {
        String phone = "1370000" + String.format("%04d", ++next);
        post("api/phone_code/get_register_phone_code.html", null, "phone", phone);
        String code = BackendServer.store().lastPhoneCode(phone);
        post("api/user/register.html", null, "phone", phone, "pwd", "secret12", "phone_code", code);
        JsonObject data = post("api/user/login.html", null, "phone", phone, "pwd", "secret12").getAsJsonObject("data");
        MemberVo member = new Gson().fromJson(data, MemberVo.class);
        WrapperApplication.setMemberInfo(member);
        return member;
    }

    /** The short-video user of the signed-in member, stored as the me tab stores it on opening. */
    public static void signInShortVideo(MemberVo member) throws IOException {
        JsonObject data = post("api/siyu/get_siyu_user_info.html", member.user_sign).getAsJsonObject("data");
        WrapperApplication.setSyUserInfo(new Gson().fromJson(data, com.example.chaoyun.videoplayer.vo.SYUserInfoVo.class));
    }

    /**
     * Butter Knife lets one click through and turns clicks back on from a main-looper post; a test
     * that ends right after a click (its looper then cleared) leaves clicks off for every later test
     * class in this JVM. Turns them back on, as that post does.
     */
    public static void enableClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Takes the screens still open off the window once a test's late answers have run. A layout of
     * one in the next test's start, before Robolectric has made that test's app, fails it (the short
     * video page's keyboard watcher asks for the display there).
     */
    public static void closeScreens() {
        for (android.app.Activity screen : new java.util.ArrayList<>(WrapperApplication.activities)) {
            android.view.View decor = screen.getWindow().peekDecorView();
            if (decor != null && decor.getParent() != null) screen.getWindowManager().removeViewImmediate(decor);
        }
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
