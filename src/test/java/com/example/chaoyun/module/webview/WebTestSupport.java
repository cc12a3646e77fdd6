package com.example.chaoyun.module.webview;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.backend.BackendServer;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * For the tests of the web page, found, mall, map and mass-mailing screens: a new user of the
 * backend stand-in, signed in to the app as LoginActivity stores a login; and the main looper (and its
 * clock) run on while the app's requests run on OkHttp's threads.
 */
public final class WebTestSupport {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static int next = 0;

    private WebTestSupport() {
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

    /** Registers a new phone with its code and logs in; the member is stored as a login stores it. */
    public static MemberVo signIn() throws IOException {
        String phone = "1371300" + String.format("%04d", ++next);
        post("api/phone_code/get_register_phone_code.html", null, "phone", phone);
        String code = BackendServer.store().lastPhoneCode(phone);
        post("api/user/register.html", null, "phone", phone, "pwd", "secret12", "phone_code", code);
        JsonObject data = post("api/user/login.html", null, "phone", phone, "pwd", "secret12").getAsJsonObject("data");
        MemberVo member = new Gson().fromJson(data, MemberVo.class);
        WrapperApplication.setMemberInfo(member);
        return member;
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
