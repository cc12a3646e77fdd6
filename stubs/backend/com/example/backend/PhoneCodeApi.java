// Stand-in for the app's HTTP backend: SMS verification codes. No SMS leaves this machine: the code
// is printed on the server's console and kept in Store (Store.lastPhoneCode) for tests.
package com.example.backend;

import com.google.gson.JsonObject;

import java.io.IOException;

final class PhoneCodeApi {

    static final String REGISTER = "register";
    static final String LOGIN = "login";
    static final String RESET_PWD = "reset_pwd";
    static final String BIND = "bind";
    static final String DESTROY = "destroy";
    static final String RESET_PAYMENT_PWD = "reset_payment_pwd";

    private PhoneCodeApi() {
    }

    static void register(Router router, Store store) {
        router.add("api/phone_code/get_register_phone_code.html", call -> {
            String phone = phone(call);
            if (phone == null) return;
            if (store.userByPhone(phone) != null) {
                call.fail(Codes.FAILED, "该手机号已注册");
                return;
            }
            store.sendPhoneCode(REGISTER, phone);
            call.ok();
        });
        router.add("api/phone_code/get_login_phone_code.html", call -> sendToUser(store, call, LOGIN));
        router.add("api/phone_code/get_reset_pwd_phone_code.html", call -> sendToUser(store, call, RESET_PWD));
        router.add("api/phone_code/get_bind_phone_code.html", call -> {
            String phone = phone(call);
            if (phone == null) return;
            store.sendPhoneCode(BIND, phone);
            JsonObject data = new JsonObject();
            data.addProperty("show_auth", store.registerShowAuth());
            call.ok(data);
        });
        router.add("api/phone_code/get_destory_phone_code.html", call -> sendToSignedIn(store, call, DESTROY));
        router.add("api/phone_code/get_reset_payment_pwd_phone_code.html", call -> sendToSignedIn(store, call, RESET_PAYMENT_PWD));
    }

    private static String phone(Call call) throws IOException {
        String phone = call.param("phone", "").trim();
        if (phone.isEmpty()) {
            call.fail(Codes.FAILED, "请输入手机号");
            return null;
        }
        return phone;
    }

    private static void sendToUser(Store store, Call call, String purpose) throws IOException {
        String phone = phone(call);
        if (phone == null) return;
        if (store.userByPhone(phone) == null) {
            call.fail(Codes.FAILED, "该手机号未注册");
            return;
        }
        store.sendPhoneCode(purpose, phone);
        call.ok();
    }

    private static void sendToSignedIn(Store store, Call call, String purpose) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        store.sendPhoneCode(purpose, Pages.str(user, "phone"));
        call.ok();
    }
}
