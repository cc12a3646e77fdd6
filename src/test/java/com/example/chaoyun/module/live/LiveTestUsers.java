package com.example.chaoyun.module.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.backend.BackendServer;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrabex.wrapper.vo.UserInfoVo;

import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Test users of the backend stand-in: registers a phone with its code and logs in, and either keeps
 * the user_sign (another user, e.g. an anchor's own calls) or stores the member as LoginActivity does
 * on a login (WrapperApplication.setMemberInfo), so the app's requests carry it.
 */
public final class LiveTestUsers {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static int next = 0;

    private LiveTestUsers() {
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

    /** A new user, registered and logged in: the login's data (user_id, user_sign, ...). */
    public static JsonObject newUser() throws IOException {
        String phone = "1390000" + String.format("%04d", ++next);
        post("api/phone_code/get_register_phone_code.html", null, "phone", phone);
        String code = BackendServer.store().lastPhoneCode(phone);
        post("api/user/register.html", null, "phone", phone, "pwd", "secret12", "phone_code", code);
        return post("api/user/login.html", null, "phone", phone, "pwd", "secret12").getAsJsonObject("data");
    }

    /**
     * A new user, signed in to the app as LoginActivity stores a login, with the user info that the
     * main screen then reads (api/user/get_user_info.html) stored as it stores it.
     */
    public static MemberVo signIn() throws IOException {
        MemberVo member = new Gson().fromJson(newUser(), MemberVo.class);
        WrapperApplication.setMemberInfo(member);
        JsonObject info = post("api/user/get_user_info.html", member.user_sign).getAsJsonObject("data");
        WrapperApplication.setUserInfo(new Gson().fromJson(info, UserInfoVo.class));
        return member;
    }

    /**
     * The member signed in to IM as a login leaves it: the app's configs from the backend, the IM
     * set-up (WrapperApplication.initImSdk) made while the sign-in screen is up, and the IM login.
     * Returns that screen, which the test closes once the next screen is up, as the login does.
     */
    public static ActivityController<FragmentActivity> imSignIn(MemberVo member) throws Exception {
        WrapperApplication.setConfigs(new Gson().fromJson(post("api/v190.common/get_app_configs.html", null).get("data"), ConfigsVo.class));
        ActivityController<FragmentActivity> login = Robolectric.buildActivity(FragmentActivity.class).setup();
        WrapperApplication.getInstance().initImSdk();
        boolean[] done = {false};
        WrapperApplication.getImManager().login(member.user_id, "sig-" + member.user_id, new com.tencent.imsdk.v2.V2TIMCallback() {
            public void onSuccess() { done[0] = true; }
            public void onError(int code, String desc) { }
        });
        idleUntil(() -> done[0]);
        return login;
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the laid-out picture holds a loaded bitmap, then asserts it shows, at least minDp high. */
    public static void assertShowsAPicture(android.widget.ImageView picture, int minDp) throws InterruptedException {
        idleUntil(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        org.junit.Assert.assertTrue(picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() > 0);
        org.junit.Assert.assertTrue(picture.getWidth() > 0 && picture.getHeight() >= minDp * picture.getResources().getDisplayMetrics().density);
    }
}
