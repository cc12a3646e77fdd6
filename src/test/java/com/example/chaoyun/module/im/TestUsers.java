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
        String phone = "1380000" + String.format("%04d", ++next);
        post("api/phone_code/get_register_phone_code.html", new FormBody.Builder().add("phone", phone).build());
        String code = BackendServer.store().lastPhoneCode(phone);
        post("api/user/register.html", new FormBody.Builder().add("phone", phone).add("pwd", "abc123")
                .add("confirm_pwd", "abc123").add("phone_code", code).build());
        return phone;
    }

    /** Signs the phone in through LoginActivity; returns the member the app keeps. */
    public static MemberVo signIn(String phone) throws Exception {
        if (WrapperApplication.getConfigs() == null) WrapperApplication.setConfigs(new ConfigsVo());
        WrapperApplication.setMemberInfo(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etInputPhone.setText(phone);
        login.etInputPwd.setText("abc123");
        if (!login.ivTAgreement.isSelected()) login.findViewById(R.id.ll_agreement).performClick();
        login.findViewById(R.id.tv_save).performClick();
        idleUntil(login::isFinishing);
        assertTrue("signed in", login.isFinishing());
        return WrapperApplication.getMemberInfo();
    }

    public static MemberVo newSignedIn() throws Exception {
        return signIn(register());
    }
}
