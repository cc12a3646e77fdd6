// Stand-in for the app's HTTP backend, "me" area: identity check at registration, feedback,
// complaints, account cancellation, message notice switches, invisible mode, the ICP filing number.
// What the app posts is kept in memory for the running server (records(kind) reads it back).
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MeApi {

    private static MeApi current;

    private final Store store;
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> complaints = new ArrayList<>();

    private MeApi(Store store) {
        this.store = store;
    }

    /** What the running server has received: kind "feedback" or "complaint", oldest first. */
    public static synchronized List<JsonObject> records(String kind) {
        if (current == null) return new ArrayList<>();
        synchronized (current) {
            return new ArrayList<>("complaint".equals(kind) ? current.complaints : current.feedback);
        }
    }

    static synchronized void register(Router router, Store store) {
        MeApi api = new MeApi(store);
        current = api;
        router.add("api/user/idcard_verify.html", api::idCardVerify);
        router.add("api/common/submit_feedback.html", api::submitFeedback);
        router.add("api/common/complaint.html", api::complaint);
        router.add("api/user/destory_account.html", api::destroyAccount);
        router.add("api/common/get_notice_config.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject data = new JsonObject();
            for (String key : new String[]{"open_system_msg", "open_platform_interaction_msg", "open_platform_image_msg"}) {
                data.addProperty(key, user.has(key) ? user.get(key).getAsInt() : 1);
            }
            call.ok(data);
        });
        router.add("api/common/update_notice_config.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            for (String key : new String[]{"open_system_msg", "open_platform_interaction_msg", "open_platform_image_msg"}) {
                if (call.param(key) != null) user.addProperty(key, call.intParam(key, 1));
            }
            call.ok();
        });
        router.add("api/im/post_set_yinshen.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            user.addProperty("yinshen", call.intParam("yinshen", 0));
            call.ok();
        });
        router.add("api/v205.common/get_icp_num.html", call -> call.ok(store.seedObject("icp_num")));
    }

    /**
     * Checks the phone code just sent (without using it up: registration uses it next) and the
     * 18-character resident ID number (format and check digit); answers a request_id that the
     * registration sends back.
     */
    private void idCardVerify(Call call) throws IOException {
        String phone = call.param("phone", "").trim();
        String code = call.param("code", "");
        String idCard = call.param("idcard", "").trim().toUpperCase();
        if (call.param("user_name", "").trim().isEmpty()) {
            call.fail(Codes.FAILED, "请输入真实姓名");
            return;
        }
        if (code.isEmpty() || !code.equals(store.lastPhoneCode(phone))) {
            call.fail(Codes.FAILED, "验证码错误");
            return;
        }
        if (!validIdCard(idCard)) {
            call.fail(Codes.FAILED, "身份证号码有误");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("request_id", UUID.randomUUID().toString().replace("-", ""));
        call.ok(data);
    }

    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dX]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return checks.charAt(sum % 11) == id.charAt(17);
    }

    private void submitFeedback(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String content = call.param("content", "").trim();
        if (content.isEmpty()) {
            call.fail(Codes.FAILED, "请输入反馈内容");
            return;
        }
        JsonObject item = copyParams(call);
        item.addProperty("user_id", Pages.str(user, "user_id"));
        synchronized (this) {
            feedback.add(item);
        }
        call.ok();
    }

    private void complaint(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        if (call.param("category", "").isEmpty() || call.param("content", "").trim().isEmpty()) {
            call.fail(Codes.FAILED, "请填写投诉内容");
            return;
        }
        JsonObject item = copyParams(call);
        item.addProperty("user_id", Pages.str(user, "user_id"));
        JsonArray pictures = new JsonArray();
        for (Map.Entry<String, Call.Upload> e : call.files.entrySet()) {
            if (e.getKey().startsWith("pictures[")) pictures.add(store.saveUpload(e.getValue()));
        }
        item.add("pictures", pictures);
        synchronized (this) {
            complaints.add(item);
        }
        call.ok();
    }

    /** Needs the code of get_destory_phone_code; signs the account out everywhere and marks it cancelled. */
    private void destroyAccount(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        if (!store.usePhoneCode(PhoneCodeApi.DESTROY, Pages.str(user, "phone"), call.param("phone_code"))) {
            call.fail(Codes.FAILED, "验证码错误");
            return;
        }
        user.addProperty("is_destroy", 1);
        store.signOutEverywhere(Pages.str(user, "user_id"));
        call.ok();
    }

    private static JsonObject copyParams(Call call) {
        JsonObject item = new JsonObject();
        for (Map.Entry<String, String> e : call.params.entrySet()) item.addProperty(e.getKey(), e.getValue());
        return item;
    }
}
