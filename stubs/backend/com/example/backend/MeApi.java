// Stand-in for the app's HTTP backend, "me" area: identity check at registration, feedback,
// complaints, account cancellation, message notice switches, invisible mode, the ICP filing number,
// the favourites kept from chats (pictures, videos, texts) that the collection screen lists,
// the real-name check (face platform, certify id, reported result), and users' home pages with the
// live playbacks the live cloud reports over HTTP (live_cloud/record_report) and the news items
// posted, which their user deletes there.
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
    /** Favourites kept from the chat (type "image", "video" or "text"), oldest first. */
    private final List<JsonObject> imFavorites = new ArrayList<>();
    /** Real-name checks begun (certify id -> user id, name, ID number), until their result is reported. */
    private final Map<String, String[]> certifies = new java.util.HashMap<>();
    /** Identity checks at registration (request_id -> phone, name, ID number), until a registration brings one. */
    private final Map<String, String[]> idCardChecks = new java.util.HashMap<>();
    private int nextFid = 1;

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

    /** The check issued as requestId for this phone, name and ID number (then used up), or null. */
    static synchronized String[] takeIdCardCheck(String requestId, String phone, String name, String idCard) {
        if (current == null) return null;
        synchronized (current) {
            String[] check = current.idCardChecks.get(requestId);
            if (check == null || !java.util.Arrays.equals(check, new String[]{phone, name, idCard})) return null;
            return current.idCardChecks.remove(requestId);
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
        router.add("api/v180.user_favorite/im_favorite.html", api::imFavorite);
        router.add("api/v180.user_favorite/get_im_favorite_list.html", call -> api.imFavoriteList(call, false));
        router.add("api/v180.user_favorite/get_im_text_favorite_list.html", call -> api.imFavoriteList(call, true));
        router.add("api/v180.user_favorite/remove_im_favorite.html", api::removeImFavorite);
        router.add("api/v180.user_favorite/set_favorite_top.html", api::setFavoriteTop);
        // Real-name verification: the face platform (0 the Aliyun face SDK, 1 Tencent's; seed
        // "ocr_platform", default 0), the certify id for a name and a valid ID number, and the
        // result the app reports after the face scan, which marks the user verified.
        router.add("api/v204.user_auth/get_ocr_platform.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonObject data = new JsonObject();
            data.addProperty("pt", store.seed.has("ocr_platform") ? store.seed.get("ocr_platform").getAsInt() : 0);
            call.ok(data);
        });
        router.add("api/v196.user_auth/get_ocr_token.html", api::ocrToken);
        router.add("api/v196.user_auth/update_auth_result.html", api::updateAuthResult);
        router.add("api/v200.user_auth/get_ocr_token.html", api::ocrToken);
        router.add("api/v200.user_auth/update_auth_result.html", api::updateAuthResult);
        // The verified identity (RealShowDataActivity), and the fee of a check (seed auth_pay_money, default 0).
        router.add("api/user_auth/get_auth_info", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            if (!"1".equals(Pages.str(user, "auth_status"))) {
                call.fail(Codes.FAILED, "未实名认证");
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("real_name", Pages.str(user, "user_name"));
            data.addProperty("idcard_no", Pages.str(user, "idcard_no"));
            data.addProperty("idcard_img", "");
            data.addProperty("idcard_type_name", "居民身份证");
            call.ok(data);
        });
        router.add("api/user_auth/get_auth_pay_info", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonObject data = new JsonObject();
            data.addProperty("pay_money", store.seed.has("auth_pay_money") ? store.seed.get("auth_pay_money").getAsDouble() : 0);
            call.ok(data);
        });
        router.add("api/v205.common/get_icp_num.html", call -> call.ok(store.seedObject("icp_num")));
        // A user's home page: the user, the counts of its follows and fans (the social follows),
        // its live playbacks (what the live cloud recorded) and one playback.
        router.add("api/v198.user/get_user_index_info.html", api::userIndex);
        router.add("api/v198.user/get_user_live_video_list.html", api::playbackList);
        router.add("api/v198.user/get_live_video_detail.html", api::playbackDetail);
        // The live cloud's recording callback: a live of user_id ended and its recording (title, video_url, user_count,
        // duration in seconds, cover_img, the room's stream_id) is kept.
        router.add("live_cloud/record_report", call -> {
            if (store.user(call.param("user_id", "")) == null || call.param("video_url", "").isEmpty()) {
                call.fail(Codes.FAILED, "录像信息不完整");
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("lvid", recordPlayback(call.param("user_id"), call.param("title", ""), call.param("video_url"), call.intParam("user_count", 0),
                    call.intParam("duration", 0), call.param("cover_img", ""), call.param("stream_id", "")));
            call.ok(data);
        });
        router.add("api/v180.user/get_user_news_list.html", api::userNewsList);
        // 编辑 › 删除 on one's home page: one's own news items (news_id, comma list) leave the news
        // lists; one's own playbacks (lvid, comma list, signed with the time in rand_str) leave the home page.
        router.add("api/v180.user/batch_delete_news.html", call -> {
            JsonObject me = UserApi.requireUser(store, call);
            List<String> ids = me == null ? null : call.selected("news_id");
            if (ids == null) return;
            synchronized (store) {
                store.seed.add("news", Pages.filter(store.seedArray("news"),
                        n -> !ids.contains(Pages.str(n, "news_id")) || !Pages.str(n, "user_id").equals(Pages.str(me, "user_id"))));
            }
            call.ok();
        });
        router.add("api/v198.user/batch_delete_live_video.html", api::deletePlaybacks);
    }

    /** Playbacks the live cloud recorded, oldest first: {lvid, user_id, title, video_url, cover_img, user_count, video_duration}. */
    private final List<JsonObject> playbacks = new ArrayList<>();
    private int nextLvid = 1;

    /** The live cloud's recording callback (live_cloud/record_report): a live of the user ended and its recording is kept; answers the lvid. */
    private static synchronized String recordPlayback(String userId, String title, String videoUrl, int userCount, int seconds, String cover, String streamId) {
        JsonObject p = new JsonObject();
        synchronized (current) {
            p.addProperty("lvid", String.valueOf(current.nextLvid++));
            p.addProperty("user_id", userId);
            p.addProperty("title", title);
            p.addProperty("video_url", videoUrl);
            p.addProperty("cover_img", cover);
            p.addProperty("stream_id", streamId);
            p.addProperty("user_count", String.valueOf(userCount));
            p.addProperty("video_duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            current.playbacks.add(p);
        }
        return p.get("lvid").getAsString();
    }

    private static boolean follows(String userId, String otherId) {
        for (JsonObject f : SocialApi.follows()) {
            if (Pages.str(f, "user_id").equals(userId) && Pages.str(f, "f_user_id").equals(otherId)) return true;
        }
        return false;
    }

    private synchronized JsonArray playbacksOf(String userId) {
        JsonArray out = new JsonArray();
        for (int i = playbacks.size() - 1; i >= 0; i--) {
            JsonObject p = playbacks.get(i);
            if (Pages.str(p, "user_id").equals(userId) && LiveApi.replayShown(Pages.str(p, "stream_id"))) out.add(p.deepCopy());
        }
        return out;
    }

    private void userIndex(Call call) throws IOException {
        JsonObject me = UserApi.requireUser(store, call);
        if (me == null) return;
        String id = call.param("index_user_id", Pages.str(me, "user_id"));
        JsonObject user = store.user(id);
        if (user == null) {
            call.fail(Codes.FAILED, "用户不存在");
            return;
        }
        int fans = 0;
        int following = 0;
        for (JsonObject f : SocialApi.follows()) {
            if (Pages.str(f, "f_user_id").equals(id)) fans++;
            if (Pages.str(f, "user_id").equals(id)) following++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_id", id);
        data.addProperty("nick_name", Pages.str(user, "nick_name"));
        data.addProperty("header_image", Pages.str(user, "header_image"));
        data.addProperty("fans_count", String.valueOf(fans));
        data.addProperty("attention_count", String.valueOf(following));
        data.addProperty("live_video_count", String.valueOf(playbacksOf(id).size()));
        data.addProperty("news_count", String.valueOf(newsOf(id).size()));
        for (String key : new String[]{"video_count", "cllect_video_count", "zuopin_count", "agree_count", "like_count"}) {
            data.addProperty(key, "0");
        }
        // The works tab's source, the operator's setting: "1" the user's social-circle videos, else its
        // works as the tab lists them.
        String zpSource = Pages.str(store.seedObject("im_enhance_config"), "zp_source");
        int works = "1".equals(zpSource) ? SocialApi.videoCount(id) : VideoApi.homeWorks(store, id, id.equals(Pages.str(me, "user_id"))).size();
        data.addProperty("video_count", String.valueOf(works));
        data.addProperty("zuopin_count", String.valueOf(works));
        data.addProperty("cllect_video_count", String.valueOf(AnchorApi.collected(id).size()));
        data.addProperty("like_count", String.valueOf(VideoApi.likeCount(id)));
        int agrees = 0;
        for (com.google.gson.JsonElement n : newsOf(id)) agrees += HomeApi.agreeCount(Pages.str(n.getAsJsonObject(), "news_id"));
        for (com.google.gson.JsonElement v : VideoApi.anchorVideos(store, id)) agrees += VideoApi.dianzanNum(v.getAsJsonObject());
        data.addProperty("agree_count", String.valueOf(agrees));
        data.addProperty("zp_source", zpSource.isEmpty() ? "0" : zpSource);
        data.addProperty("is_self", id.equals(Pages.str(me, "user_id")) ? 1 : 0);
        // The income row (gift income): shown on one's own home when one's account has it open.
        data.addProperty("open_gift", id.equals(Pages.str(me, "user_id")) && "1".equals(Pages.str(user, "open_gift")) ? 1 : 0);
        data.addProperty("open_submit_news", 1);
        data.addProperty("open_submit_video", 1);
        data.addProperty("sixin_open_state", "1");
        data.addProperty("is_friend", 0);
        data.addProperty("is_attention", follows(Pages.str(me, "user_id"), id) ? 1 : 0);
        JsonObject live = LiveApi.openRoom(id);
        data.addProperty("is_liveing", live != null ? 1 : 0);
        data.addProperty("live_id", live != null ? live.get("live_id").getAsInt() : 0);
        call.ok(data);
    }

    private void deletePlaybacks(Call call) throws IOException {
        JsonObject me = UserApi.requireUser(store, call);
        List<String> ids = me == null ? null : call.selected("lvid");
        if (ids == null) return;
        String signed = BackendServer.decrypt(call.param("rand_str", ""));
        JsonObject sign = signed == null ? null : Call.GSON.fromJson(signed, JsonObject.class);
        if (sign == null || !Pages.str(sign, "user_id").equals(Pages.str(me, "user_id")) || !Pages.str(sign, "lvid").equals(call.param("lvid"))
                || !Pages.str(sign, "timestamp").equals(call.param("timestamp"))) {
            call.fail(Codes.FAILED, "签名错误");
            return;
        }
        synchronized (this) {
            playbacks.removeIf(p -> ids.contains(Pages.str(p, "lvid")) && Pages.str(p, "user_id").equals(Pages.str(me, "user_id")));
        }
        call.ok();
    }

    /** One user's playbacks, newest first, paged by the last lvid (next_lvid 0: from the newest). */
    private void playbackList(Call call) throws IOException {
        JsonObject me = UserApi.requireUser(store, call);
        if (me == null) return;
        int after = call.intParam("next_lvid", 0);
        JsonArray all = Pages.filter(playbacksOf(call.param("index_user_id", Pages.str(me, "user_id"))),
                p -> after <= 0 || Integer.parseInt(Pages.str(p, "lvid")) < after);
        int size = Pages.pageSize(store, call);
        JsonArray page = Pages.page(all, 1, size);
        JsonObject data = new JsonObject();
        data.add("list", page);
        data.addProperty("has_more_data", all.size() > size ? 1 : 0);
        data.addProperty("next_lvid", page.size() > 0 ? Integer.parseInt(Pages.str(page.get(page.size() - 1).getAsJsonObject(), "lvid")) : 0);
        call.ok(data);
    }

    /** The news items a user posted (submit_news adds them to the news list with its user_id), newest first. */
    private JsonArray newsOf(String userId) {
        JsonArray out = new JsonArray();
        JsonArray all = store.seedArray("news");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject n = all.get(i).getAsJsonObject();
            if (Pages.str(n, "user_id").equals(userId)) out.add(n);
        }
        return out;
    }

    /** One user's posted news, paged by the last news_id (next_news_id 0: from the newest). */
    private void userNewsList(Call call) throws IOException {
        JsonObject me = UserApi.requireUser(store, call);
        if (me == null) return;
        int after = call.intParam("next_news_id", 0);
        JsonArray all = Pages.filter(newsOf(call.param("index_user_id", Pages.str(me, "user_id"))),
                n -> after <= 0 || Integer.parseInt(Pages.str(n, "news_id")) < after);
        int size = Pages.pageSize(store, call);
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement e : Pages.page(all, 1, size)) {
            JsonObject n = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("news_id", Integer.parseInt(Pages.str(n, "news_id")));
            row.addProperty("title", Pages.str(n, "title"));
            // A posted item is listed at once: on the shelf (the app's status "shangjiazhong").
            row.addProperty("status_name", "shangjiazhong");
            row.addProperty("reply_count", String.valueOf(HomeApi.commentCount(Pages.str(n, "news_id"))));
            row.addProperty("reject_reason", "");
            row.addProperty("detail_url", NewsApi.detailUrl(store, Pages.str(n, "news_id")));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("has_more_data", all.size() > size ? 1 : 0);
        call.ok(data);
    }

    private void playbackDetail(Call call) throws IOException {
        JsonObject me = UserApi.requireUser(store, call);
        if (me == null) return;
        JsonObject p;
        synchronized (this) {
            p = Pages.find(toArray(playbacks), "lvid", call.param("lvid", ""));
            p = p == null ? null : p.deepCopy();
        }
        if (p == null) {
            call.fail(Codes.FAILED, "回放不存在");
            return;
        }
        JsonObject owner = store.user(Pages.str(p, "user_id"));
        p.addProperty("nick_name", Pages.str(owner, "nick_name"));
        p.addProperty("header_image", Pages.str(owner, "header_image"));
        p.addProperty("share_title", Pages.str(p, "title"));
        p.addProperty("share_desc", Pages.str(owner, "nick_name"));
        p.addProperty("share_image", Pages.str(p, "cover_img"));
        p.addProperty("share_url", store.baseUrl + "live/playback/" + Pages.str(p, "lvid"));
        p.addProperty("is_attention", follows(Pages.str(me, "user_id"), Pages.str(p, "user_id")) ? 1 : 0);
        call.ok(p);
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }

    /**
     * Checks the phone code just sent (without using it up: registration uses it next) and the
     * 18-character resident ID number (format and check digit); answers a request_id that the
     * registration sends back (kept with the phone, name and ID number it checked).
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
        String requestId = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            idCardChecks.put(requestId, new String[]{phone, call.param("user_name", "").trim(), idCard});
        }
        JsonObject data = new JsonObject();
        data.addProperty("request_id", requestId);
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

    /** Keeps a picture, video (url, cover_image, video_time) or text (say_user_id, say_time, contents) from a chat. */
    private void imFavorite(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        int type = call.intParam("type", 0);
        if (type < 1 || type > 3 || (type == 3 ? call.param("contents", "") : call.param("url", "")).isEmpty()) {
            call.fail(Codes.FAILED, "收藏内容不能为空");
            return;
        }
        JsonObject item = copyParams(call);
        // The app posts 1 picture, 2 video, 3 text; the collection reads the type by name.
        item.addProperty("type", new String[]{"image", "video", "text"}[type - 1]);
        item.addProperty("user_id", Pages.str(user, "user_id"));
        item.addProperty("is_top", 0);
        long now = System.currentTimeMillis();
        item.addProperty("create_date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(now)));
        // The collection groups pictures and videos by month: create_date_en is its key, create_date_cn its heading.
        item.addProperty("create_date_en", Integer.parseInt(new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date(now))));
        item.addProperty("create_date_cn", new java.text.SimpleDateFormat("yyyy年MM月").format(new java.util.Date(now)));
        if (type == 3) {
            JsonObject speaker = store.user(call.param("say_user_id", ""));
            item.addProperty("say_user_name", speaker == null ? "" : Pages.str(speaker, "nick_name"));
            // The app sends when the text was said in seconds; the lists show a time as "yyyy-MM-dd HH:mm".
            String said = call.param("say_time", "");
            item.addProperty("say_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new java.util.Date(said.matches("\\d+") ? Long.parseLong(said) * 1000 : now)));
        }
        synchronized (this) {
            item.addProperty("fid", String.valueOf(nextFid++));
            imFavorites.add(item);
        }
        call.ok();
    }

    /** The user's chat favourites, newest first (pinned ones on top): texts, or pictures and videos. */
    private void imFavoriteList(Call call, boolean texts) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String key = call.param("key", "");
        JsonArray all = new JsonArray();
        synchronized (this) {
            for (int top = 1; top >= 0; top--) {
                for (int i = imFavorites.size() - 1; i >= 0; i--) {
                    JsonObject f = imFavorites.get(i);
                    if (!Pages.str(f, "user_id").equals(Pages.str(user, "user_id")) || f.get("is_top").getAsInt() != top
                            || ("text".equals(Pages.str(f, "type")) != texts) || (texts && !Pages.str(f, "contents").contains(key))) continue;
                    all.add(f.deepCopy());
                }
            }
        }
        int page = call.intParam("page", 1);
        int size = Pages.pageSize(store, call);
        JsonObject data = new JsonObject();
        data.add("list", Pages.page(all, page, size));
        data.addProperty("has_more", Pages.hasMore(all, page, size) ? 1 : 0);
        data.addProperty("max_id", nextFid - 1);
        call.ok(data);
    }

    /** id: the fids to remove, comma separated. */
    private void removeImFavorite(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(call.param("id", "").split(",")));
        synchronized (this) {
            imFavorites.removeIf(f -> ids.contains(Pages.str(f, "fid")) && Pages.str(f, "user_id").equals(Pages.str(user, "user_id")));
        }
        call.ok();
    }

    /** id: the favourites to pin, comma separated; type 1 kept news (news_id), 2 outer pages and 4 chat favourites (fid). */
    private void setFavoriteTop(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String userId = Pages.str(user, "user_id");
        java.util.Set<String> ids = new java.util.HashSet<>(java.util.Arrays.asList(call.param("id", "").split(",")));
        if (call.intParam("type", 0) == 4) {
            synchronized (this) {
                for (JsonObject f : imFavorites) {
                    if (ids.contains(Pages.str(f, "fid")) && Pages.str(f, "user_id").equals(userId)) f.addProperty("is_top", 1);
                }
            }
        } else {
            for (String id : ids) store.pinFavorite(call.intParam("type", 0), userId, id);
        }
        call.ok();
    }

    private void ocrToken(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String name = call.param("idcard_name", "").trim();
        String idCard = call.param("idcard_no", "").trim().toUpperCase();
        if (name.isEmpty()) {
            call.fail(Codes.FAILED, "请输入真实姓名");
            return;
        }
        if (!validIdCard(idCard)) {
            call.fail(Codes.FAILED, "身份证号码有误");
            return;
        }
        String certifyId = UUID.randomUUID().toString().replace("-", "");
        synchronized (this) {
            certifies.put(certifyId, new String[]{Pages.str(user, "user_id"), name, idCard});
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", certifyId);
        call.ok(data);
    }

    private void updateAuthResult(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String[] certify;
        synchronized (this) {
            certify = certifies.get(call.param("certify_id", ""));
            if (certify != null && certify[0].equals(Pages.str(user, "user_id"))) certifies.remove(call.param("certify_id", ""));
        }
        if (certify == null || !certify[0].equals(Pages.str(user, "user_id"))) {
            call.fail(Codes.FAILED, "认证失败");
            return;
        }
        user.addProperty("auth_status", 1);
        user.addProperty("user_name", certify[1]);
        user.addProperty("idcard_no", certify[2]);
        call.ok();
    }

    private static JsonObject copyParams(Call call) {
        JsonObject item = new JsonObject();
        for (Map.Entry<String, String> e : call.params.entrySet()) item.addProperty(e.getKey(), e.getValue());
        return item;
    }
}
