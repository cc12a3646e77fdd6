// Stand-in for the app's HTTP backend: register, login, the signed-in user's info and its edits,
// password reset. A login answers with user_sign (and token); later calls send it back in the
// "usersign" header (app.util2.RequestParams), which is how the server knows the user.
package com.example.backend;

import com.google.gson.JsonObject;

import java.io.IOException;

final class UserApi {

    private UserApi() {
    }

    /** The user of the call's sign-in ("usersign" header, or a "user_sign" field), or null. */
    static JsonObject signedIn(Store store, Call call) {
        String sign = call.header("usersign");
        if (sign == null || sign.isEmpty()) sign = call.param("user_sign");
        return store.signedInUser(sign);
    }

    /** Like signedIn, but answers NOT_SIGNED_IN and returns null when there is no sign-in. */
    static JsonObject requireUser(Store store, Call call) throws IOException {
        JsonObject user = signedIn(store, call);
        if (user == null) call.fail(Codes.NOT_SIGNED_IN, "请先登录");
        return user;
    }

    static void register(Router router, Store store) {
        router.add("api/user/register.html", call -> register(store, call));
        router.add("api/user/login.html", call -> login(store, call));
        router.add("api/user/get_user_info.html", call -> {
            JsonObject user = requireUser(store, call);
            if (user != null) call.ok(user.deepCopy());
        });
        router.add("api/user/get_user_info", call -> {
            JsonObject user = requireUser(store, call);
            if (user == null) return;
            JsonObject data = new JsonObject();
            data.addProperty("status", user.has("status") ? user.get("status").getAsInt() : 1);
            data.addProperty("auth_status", user.has("auth_status") ? user.get("auth_status").getAsInt() : 0);
            call.ok(data);
        });
        router.add("api/user/edit_user_name.html", call -> edit(store, call, "user_name", "nick_name"));
        router.add("api/user/edit_autograph.html", call -> edit(store, call, "autograph", "autograph"));
        router.add("api/user/edit_gender.html", call -> {
            JsonObject user = requireUser(store, call);
            if (user == null) return;
            user.addProperty("gender", call.intParam("gender", 0));
            call.ok();
        });
        router.add("api/user/edit_app_number.html", call -> {
            JsonObject user = requireUser(store, call);
            if (user == null) return;
            String number = call.param("app_number", "").trim();
            if (number.isEmpty()) {
                call.fail(Codes.FAILED, "请输入编号");
                return;
            }
            if (store.userByAppNumber(number) != null && store.userByAppNumber(number) != user) {
                call.fail(Codes.FAILED, "该编号已被使用");
                return;
            }
            user.addProperty("app_number", number);
            user.addProperty("updated_app_num", "1");
            call.ok();
        });
        router.add("api/user/edit_local_addr.html", call -> {
            JsonObject user = requireUser(store, call);
            if (user == null) return;
            for (String level : new String[]{"province", "city"}) {
                if (call.param(level) == null) continue;
                JsonObject area = Pages.find(store.seedArray("regions"), "area_code", call.param(level));
                user.addProperty(level + "_code", call.param(level));
                user.addProperty(level, area == null ? "" : Pages.str(area, "area_name"));
            }
            call.ok();
        });
        router.add("api/user/edit_header_image.html", call -> {
            JsonObject user = requireUser(store, call);
            if (user == null) return;
            Call.Upload image = call.files.get("header_image");
            if (image == null || image.bytes.length == 0) {
                call.fail(Codes.FAILED, "请选择图片");
                return;
            }
            String url = store.saveUpload(image);
            user.addProperty("header_image", url);
            ImApi.syncProfile(user);
            call.ok(url);
        });
        router.add("api/user/reset_password.html", call -> resetPassword(store, call));
    }

    private static void register(Store store, Call call) throws IOException {
        String phone = call.param("phone", "").trim();
        String pwd = call.param("pwd", "");
        String unionid = call.param("unionid", "");
        if (phone.isEmpty()) {
            call.fail(Codes.FAILED, "请输入手机号");
            return;
        }
        boolean wechat = !unionid.isEmpty();
        JsonObject existing = store.userByPhone(phone);
        if (existing != null && !wechat) {
            call.fail(Codes.FAILED, "该手机号已注册");
            return;
        }
        if (!wechat && pwd.isEmpty()) {
            call.fail(Codes.FAILED, "请输入密码");
            return;
        }
        if (call.param("confirm_pwd") != null && !pwd.equals(call.param("confirm_pwd"))) {
            call.fail(Codes.FAILED, "两次输入的密码不一致");
            return;
        }
        String inviterPhone = call.param("invite_phone", "").trim();
        JsonObject inviter = inviterPhone.isEmpty() ? null : store.userByPhone(inviterPhone);
        if (!inviterPhone.isEmpty() && inviter == null) {
            call.fail(Codes.FAILED, "邀请人不存在");
            return;
        }
        if (!store.usePhoneCode(wechat ? PhoneCodeApi.BIND : PhoneCodeApi.REGISTER, phone, call.param("phone_code"))) {
            call.fail(Codes.FAILED, "验证码错误");
            return;
        }
        if (existing != null) {
            existing.addProperty("unionid", unionid);
            call.ok();
            return;
        }
        JsonObject extra = new JsonObject();
        if (inviter != null) extra.addProperty("inviter_id", Pages.str(inviter, "user_id"));
        // The identity checked at registration (idcard_verify's request_id), kept as the face check keeps it.
        String[] checked = MeApi.takeIdCardCheck(call.param("request_id", ""), phone,
                call.param("user_name", "").trim(), call.param("idcard", "").trim().toUpperCase());
        if (checked != null) {
            extra.addProperty("auth_status", 1);
            extra.addProperty("user_name", checked[1]);
            extra.addProperty("idcard_no", checked[2]);
        }
        if (wechat) {
            extra.addProperty("unionid", unionid);
            if (!call.param("nick_name", "").isEmpty()) extra.addProperty("nick_name", call.param("nick_name"));
            if (!call.param("header_image", "").isEmpty()) extra.addProperty("header_image", call.param("header_image"));
        }
        ImApi.syncProfile(store.addUser(phone, call.param("country_code", "86"), pwd, extra));
        call.ok();
    }

    private static void login(Store store, Call call) throws IOException {
        String phone = call.param("phone", "").trim();
        JsonObject user = store.userByPhone(phone);
        if (user == null) {
            call.fail(Codes.FAILED, "用户不存在");
            return;
        }
        String pwd = call.param("pwd");
        if (pwd != null && !pwd.isEmpty()) {
            if (!store.checkPassword(user, pwd)) {
                call.fail(Codes.FAILED, "密码错误");
                return;
            }
        } else if (!store.usePhoneCode(PhoneCodeApi.LOGIN, phone, call.param("phone_code", call.param("code")))) {
            call.fail(Codes.FAILED, "验证码错误");
            return;
        }
        JsonObject member = user.deepCopy();
        String sign = store.signIn(user);
        member.addProperty("user_sign", sign);
        member.addProperty("token", sign);
        call.ok(member);
    }

    private static void resetPassword(Store store, Call call) throws IOException {
        String phone = call.param("phone", "").trim();
        String pwd = call.param("pwd", "");
        JsonObject user = store.userByPhone(phone);
        if (user == null) {
            call.fail(Codes.FAILED, "用户不存在");
            return;
        }
        if (pwd.isEmpty() || (call.param("confirm_pwd") != null && !pwd.equals(call.param("confirm_pwd")))) {
            call.fail(Codes.FAILED, "两次输入的密码不一致");
            return;
        }
        if (!store.usePhoneCode(PhoneCodeApi.RESET_PWD, phone, call.param("phone_code"))) {
            call.fail(Codes.FAILED, "验证码错误");
            return;
        }
        store.setPassword(user, pwd);
        store.signOutEverywhere(Pages.str(user, "user_id"));
        call.ok();
    }

    private static void edit(Store store, Call call, String param, String field) throws IOException {
        JsonObject user = requireUser(store, call);
        if (user == null) return;
        String value = call.param(param, "").trim();
        if (value.isEmpty()) {
            call.fail(Codes.FAILED, "内容不能为空");
            return;
        }
        user.addProperty(field, value);
        ImApi.syncProfile(user);
        call.ok();
    }
}
