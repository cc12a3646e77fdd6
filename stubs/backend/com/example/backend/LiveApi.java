// Stand-in for the app's HTTP backend, live area: the anchor agreement (operator's seed), an anchor's ready info and push address (which
// opens a room), the room list and details that viewers read, likes, comments, shares, gifts and the
// gift balance with its change details (a paid coin package credits it), the finish data (which ends the anchor's open room), trailers and the video task
// centre's reward info (each task's progress counted from what the user did; a watch reward credited to the gift balance,
// once; with their switches on, a room's like, comment and share rewards credited there up to their daily numbers) and
// the online members' follow status, the live authority (real-name verified), trailers pushed, a finished room's
// replay shown on the anchor's home (seed show_live_video offers the switch), and co-hosting invites sent on over IM.
// Rooms, gifts and comments are kept in memory for the running server.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LiveApi {

    private static LiveApi current;

    private final Store store;
    /** live_id -> room; status 1 while the anchor pushes, 0 once ended. */
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    /** user_id -> the room name/cover the anchor set on the ready screen. */
    private final Map<String, JsonObject> ready = new LinkedHashMap<>();
    /** user_id -> gift balance. */
    private final Map<String, Integer> balances = new LinkedHashMap<>();
    private final List<JsonObject> gifts = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> trailers = new ArrayList<>();
    /** Watch rewards credited: "user_id/index" in the reward config's live_see_reward_list. */
    private final java.util.Set<String> watchRewards = new java.util.HashSet<>();
    /** live_id -> the room's shop window: products promoted there (lid, pid, rid, is_explain, ...). */
    private final Map<String, List<JsonObject>> windows = new LinkedHashMap<>();
    private int nextLid = 1;
    /** Co-hosting messages between anchors (pk_method: live_send_pk, ...). */
    private final List<JsonObject> pkMessages = new ArrayList<>();
    /** Gift-balance changes (a gift sent is change_mode 2, money out), oldest first. */
    private final List<JsonObject> changes = new ArrayList<>();
    private int nextLiveId = 1001;

    private LiveApi(Store store) {
        this.store = store;
    }

    /** The running server's rooms (copies), oldest first. */
    public static synchronized List<JsonObject> rooms() {
        List<JsonObject> out = new ArrayList<>();
        if (current == null) return out;
        synchronized (current) {
            for (JsonObject room : current.rooms.values()) out.add(room.deepCopy());
        }
        return out;
    }

    /** The running server's open room of a user (a copy), or null. */
    static synchronized JsonObject openRoom(String userId) {
        if (current == null) return null;
        synchronized (current) {
            JsonObject room = current.openRoomOf(userId);
            return room == null ? null : room.deepCopy();
        }
    }

    /** Whether a room's replay is listed on its anchor's home: the anchor's switch on the finish page (a recording tied to no room here is listed). */
    static synchronized boolean replayShown(String liveId) {
        if (current == null) return true;
        synchronized (current) {
            JsonObject room = current.rooms.get(liveId);
            return room == null || room.has("live_video_to_user_index") && room.get("live_video_to_user_index").getAsInt() == 1;
        }
    }

    /** What the running server has received: kind "gift", "comment" or "trailer", oldest first. */
    public static synchronized List<JsonObject> records(String kind) {
        if (current == null) return new ArrayList<>();
        synchronized (current) {
            return new ArrayList<>("gift".equals(kind) ? current.gifts
                    : "trailer".equals(kind) ? current.trailers : "pk".equals(kind) ? current.pkMessages : current.comments);
        }
    }

    /** Sets a user's gift balance (a test's own top-up). */
    public static synchronized void setBalance(String userId, int balance) {
        if (current == null) return;
        synchronized (current) {
            current.balances.put(userId, balance);
        }
    }

    /** The name of the live coins (price_unit of live_gifts), such as 金币. */
    private static String priceUnit(Store store) {
        return store.seedObject("live_gifts").get("price_unit").getAsString();
    }

    /** A paid live coin package (set_meal_lsit, by smid): its coins (android_amount) credited to the user's gift balance. */
    static synchronized void packagePaid(Store store, String userId, String smid) {
        JsonObject meal = Pages.find(store.seedObject("live_gifts").getAsJsonArray("set_meal_lsit"), "smid", smid);
        if (current == null || meal == null) return;
        int coins = (int) Math.round(Double.parseDouble(Pages.str(meal, "android_amount")));
        synchronized (current) {
            current.addChange(userId, "充值-" + coins + priceUnit(store), coins, 1, "充值套餐", "");
        }
    }

    static synchronized void register(Router router, Store store) {
        LiveApi api = new LiveApi(store);
        current = api;
        router.add("api/live/get_live_agreement.html", call -> call.ok(store.seedObject("live_agreement")));
        router.add("api/live/get_open_live_ready_info.html", api::readyInfo);
        router.add("api/live/update_live_info.html", api::updateLiveInfo);
        router.add("api/v197.live/get_push_url.html", api::pushUrl);
        router.add("api/live/update_extension_info.html", api::updateExtension);
        router.add("api/v197.live/search_living_user.html", api::searchLiving);
        router.add("api/v206.live_product/get_live_product_list.html", api::productList);
        router.add("api/v206.live_product/add_recommend.html", api::addRecommend);
        router.add("api/v206.live_product/get_shop_list.html", api::shopList);
        router.add("api/v206.live_product/cancel_recommend.html", call -> api.windowEdit(call, "cancel"));
        router.add("api/v206.live_product/add_explain.html", call -> api.windowEdit(call, "1"));
        router.add("api/v206.live_product/cancel_explain.html", call -> api.windowEdit(call, "0"));
        router.add("api/v197.live/zb_pk_customer_msg.html", api::pkMessage);
        router.add("api/v197.live/set_zb_pk_live_state.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonObject room = api.room(call);
            if (room == null) return;
            synchronized (api) {
                room.addProperty("pk_state", call.intParam("state", 0));
            }
            call.ok();
        });
        router.add("api/v197.live/get_zb_pk_info.html", api::pkInfo);
        // An anchor may go live once real-name verified (auth_status 1): state 1, else 0.
        router.add("api/v197.live/get_user_open_live_authority.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject data = new JsonObject();
            data.addProperty("state", "1".equals(Pages.str(user, "auth_status")) ? 1 : 0);
            call.ok(data);
        });
        router.add("api/v198.live/get_single_live_data.html", api::singleLiveData);
        router.add("api/v198.live/set_live_video_to_user_index.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject room;
            synchronized (api) {
                room = api.rooms.get(call.param("rid", ""));
                if (room == null || !Pages.str(room, "user_id").equals(Pages.str(user, "user_id"))) {
                    call.fail(Codes.FAILED, "直播间不存在");
                    return;
                }
                room.addProperty("live_video_to_user_index", call.intParam("live_video_to_user_index", 0) == 1 ? 1 : 0);
            }
            JsonObject data = new JsonObject();
            data.add("live_video_to_user_index", room.get("live_video_to_user_index"));
            call.ok(data);
        });
        router.add("api/v160.live/get_play_list.html", api::playList);
        router.add("api/v197.live/get_live_detail_info.html", api::liveDetail);
        router.add("api/v160.live/agree_live_room.html", api::agree);
        router.add("api/v160.live/reply_live.html", api::reply);
        router.add("api/v160.live/share_live_room.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject data = new JsonObject();
            synchronized (api) {
                api.taskReward(Pages.str(user, "user_id"), "live_share", "直播间分享奖励", "直播间分享", data);
            }
            call.ok(data);
        });
        router.add("api/live/get_gift_list.html", api::giftList);
        router.add("api/live/send_gift.html", api::sendGift);
        router.add("api/live/get_send_gift_list.html", api::sentGifts);
        router.add("api/live/get_paihanban_list.html", api::ranking);
        router.add("api/live/get_liver_info.html", api::liverInfo);
        router.add("api/v198.live/get_sale_level.html", call -> {
            JsonObject data = new JsonObject();
            data.add("level_list", store.seedArray("live_sale_levels"));
            call.ok(data);
        });
        router.add("api/small_change/get_virtual_list.html", api::changeList);
        router.add("api/v198.live/create_live_yugao.html", api::createTrailer);
        router.add("api/v198.live/zb_get_live_yugao_list.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String userId = Pages.str(user, "user_id");
            JsonArray list = new JsonArray();
            synchronized (api) {
                for (JsonObject t : api.trailers) if (userId.equals(Pages.str(t, "user_id"))) list.add(t.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            call.ok(data);
        });
        // The anchor's own trailer (lyid) pushed to followers (is_tuisong 1) or not (0).
        router.add("api/v198.live/zb_set_tuisong_yugao.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            synchronized (api) {
                JsonObject t = null;
                for (JsonObject o : api.trailers) {
                    if (Pages.str(o, "lyid").equals(call.param("lyid", "")) && Pages.str(o, "user_id").equals(Pages.str(user, "user_id"))) t = o;
                }
                if (t == null) {
                    call.fail(Codes.FAILED, "预告不存在");
                    return;
                }
                t.addProperty("is_tuisong", call.intParam("is_tuisong", 0) == 1 ? 1 : 0);
            }
            call.ok();
        });
        router.add("api/user/check_user_attention_status.html", api::attentionStatus);
        router.add("api/v160.video/get_reward.html", api::reward);
        router.add("api/v160.live/post_see_reward.html", api::seeReward);
    }

    /**
     * The reward config (seed video_reward) with the user's progress: each daily task's finished count
     * is how many of its rewards the user was credited today (short videos shared, liked, posted and
     * commented on; rooms shared, liked and commented on); a watch reward is finished once credited.
     */
    private void reward(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String userId = Pages.str(user, "user_id");
        JsonObject reward = store.seedObject("video_reward");
        int[] done = {WalletApi.videoRewardsToday(userId, "share"), WalletApi.videoRewardsToday(userId, "agree"),
                WalletApi.videoRewardsToday(userId, "release"), WalletApi.videoRewardsToday(userId, "reply"), 0, 0, 0};
        synchronized (this) {
            done[4] = creditedToday(userId, "直播间分享奖励");
            done[5] = creditedToday(userId, "直播间点赞奖励");
            done[6] = creditedToday(userId, "直播间评论奖励");
            JsonArray watch = reward.has("live_see_reward_list") ? reward.getAsJsonArray("live_see_reward_list") : new JsonArray();
            for (int i = 0; i < watch.size(); i++) watch.get(i).getAsJsonObject().addProperty("is_finished", watchRewards.contains(userId + "/" + i) ? 1 : 0);
        }
        String[] tasks = {"share", "agree", "release", "reply", "live_share", "live_agree", "live_reply"};
        for (int i = 0; i < tasks.length; i++) {
            if (reward.has(tasks[i] + "_day_reward_num")) {
                reward.addProperty(tasks[i] + "_finished_num", Math.min(done[i], reward.get(tasks[i] + "_day_reward_num").getAsInt()));
            }
        }
        call.ok(reward);
    }

    /**
     * A room's watch reward: the config's reward (live_see_reward_list) for the seconds watched that the
     * user has not had yet, credited to the user's gift balance as a change in; refused when there is none.
     */
    private void seeReward(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject room = room(call);
        if (room == null) return;
        String userId = Pages.str(user, "user_id");
        JsonObject config = store.seedObject("video_reward");
        JsonArray watch = config.has("live_see_reward_list") ? config.getAsJsonArray("live_see_reward_list") : new JsonArray();
        String unit = priceUnit(store);
        synchronized (this) {
            for (int i = 0; i < watch.size() && "1".equals(Pages.str(config, "live_see_reward_open")); i++) {
                JsonObject r = watch.get(i).getAsJsonObject();
                if (!Pages.str(r, "total_time").equals(call.param("seconds", "")) || !watchRewards.add(userId + "/" + i)) continue;
                int qty = (int) Math.round(Double.parseDouble(Pages.str(r, "reward_qty")));
                addChange(userId, "观看奖励-" + Pages.str(r, "show_txt"), qty, 1, "直播间观看 " + Pages.str(room, "room_name"), "");
                JsonObject data = new JsonObject();
                data.addProperty("brief", "观看直播奖励");
                data.addProperty("unit", unit);
                data.addProperty("amonut", (double) qty);
                data.addProperty("source", Pages.str(r, "show_txt"));
                call.ok(data);
                return;
            }
        }
        call.fail(Codes.FAILED, "暂无可领取的观看奖励");
    }

    /**
     * For each of the comma-joined user ids (a live room's online members) that is a user: name,
     * head, whether the signed-in user follows it, and show_btn 1 for all but oneself.
     */
    private void attentionStatus(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String me = Pages.str(user, "user_id");
        java.util.Set<String> followed = followed(me);
        JsonArray list = new JsonArray();
        for (String id : call.param("user_id", "").split(",")) {
            JsonObject u = store.user(id);
            if (u == null) continue;
            JsonObject row = new JsonObject();
            row.addProperty("user_id", id);
            row.addProperty("nick_name", Pages.str(u, "nick_name"));
            row.addProperty("header_image", Pages.str(u, "header_image"));
            row.addProperty("is_attention", followed.contains(id) ? 1 : 0);
            row.addProperty("show_btn", id.equals(me) ? 0 : 1);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        call.ok(data);
    }

    /** The ids that the user (null: nobody signed in) follows. */
    private static java.util.Set<String> followed(String me) {
        java.util.Set<String> followed = new java.util.HashSet<>();
        for (JsonObject f : SocialApi.follows()) if (Pages.str(f, "user_id").equals(me)) followed.add(Pages.str(f, "f_user_id"));
        return followed;
    }

    private static String userId(JsonObject user) {
        return user == null ? null : Pages.str(user, "user_id");
    }

    private synchronized JsonObject readyOf(JsonObject user) {
        String userId = Pages.str(user, "user_id");
        JsonObject r = ready.get(userId);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("push_mode", "1");
            r.addProperty("room_name", Pages.str(user, "nick_name") + "的直播间");
            r.addProperty("cover_image", Pages.str(user, "header_image"));
            r.addProperty("look_limit", 1);
            r.addProperty("live_id", String.valueOf(nextLiveId++));
            r.addProperty("live_pro_state", store.seedArray("live_products").size() > 0 ? "1" : "0");
            ready.put(userId, r);
        }
        return r;
    }

    private void readyInfo(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        call.ok(readyOf(user).deepCopy());
    }

    private void updateLiveInfo(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        synchronized (this) {
            JsonObject r = readyOf(user);
            String name = call.param("update_room_name", "");
            if (!name.isEmpty()) r.addProperty("room_name", name);
            Call.Upload cover = call.files.get("update_cover_image");
            if (cover != null) r.addProperty("cover_image", store.saveUpload(cover));
        }
        call.ok();
    }

    /** The room's promotion (mode 1 another room, mode 2 a titled link), kept with the ready info and any open room. */
    private void updateExtension(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        synchronized (this) {
            JsonObject room = openRoomOf(Pages.str(user, "user_id"));
            for (JsonObject o : room == null ? new JsonObject[]{readyOf(user)} : new JsonObject[]{readyOf(user), room}) {
                for (String key : new String[]{"extend_mode", "external_id", "extend_title", "extend_url", "extend_icon"}) {
                    o.addProperty(key, call.param(key, ""));
                }
            }
        }
        call.ok();
    }

    /** A shop window's products of a room (copies); a test reads what the anchor promoted. */
    public static synchronized List<JsonObject> window(String liveId) {
        List<JsonObject> out = new ArrayList<>();
        if (current == null) return out;
        synchronized (current) {
            for (JsonObject p : current.windows.getOrDefault(liveId, new ArrayList<>())) out.add(p.deepCopy());
        }
        return out;
    }

    /** A product or gift as answered: its own picture, else the placeholder picture. */
    private JsonObject pictured(JsonObject row) {
        row.addProperty("picture", VideoApi.cover(store, Pages.str(row, "picture")));
        return row;
    }

    /** Puts a seeded product into a room's window (once). */
    private synchronized boolean recommend(String liveId, String pid) {
        JsonObject product = Pages.find(store.seedArray("live_products"), "pid", pid);
        if (product == null) return false;
        pictured(product);
        List<JsonObject> window = windows.computeIfAbsent(liveId, k -> new ArrayList<>());
        for (JsonObject p : window) if (pid.equals(Pages.str(p, "pid"))) return true;
        JsonObject row = product.deepCopy();
        row.addProperty("lid", String.valueOf(nextLid++));
        row.addProperty("rid", liveId);
        row.addProperty("is_explain", "0");
        row.addProperty("tg_state", "1");
        window.add(row);
        return true;
    }

    /**
     * The products an anchor may promote, tg_state 1 for those chosen: in the room's window
     * (tag 1, live_id) or in choice_pid before going live; a page after next_pid.
     */
    private void productList(Call call) throws IOException {
        if (UserApi.requireUser(store, call) == null) return;
        List<String> chosen = new ArrayList<>(java.util.Arrays.asList(call.param("choice_pid", "").split(",")));
        synchronized (this) {
            for (JsonObject p : windows.getOrDefault(call.param("live_id", ""), new ArrayList<>())) chosen.add(Pages.str(p, "pid"));
        }
        JsonArray all = new JsonArray();
        for (JsonElement e : store.seedArray("live_products")) {
            JsonObject p = pictured(e.getAsJsonObject().deepCopy());
            p.addProperty("tg_state", chosen.contains(Pages.str(p, "pid")) ? "1" : "0");
            all.add(p);
        }
        pageAfter(call, all, "pid", "next_pid");
    }

    private void pageAfter(Call call, JsonArray all, String key, String cursor) throws IOException {
        int after = call.intParam(cursor, 0);
        int size = Pages.pageSize(store, call);
        JsonArray list = new JsonArray();
        boolean more = false;
        for (JsonElement e : all) {
            if (Integer.parseInt(Pages.str(e.getAsJsonObject(), key)) <= after) continue;
            if (list.size() == size) {
                more = true;
                break;
            }
            list.add(e);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty(cursor, list.size() == 0 ? "0" : Pages.str(list.get(list.size() - 1).getAsJsonObject(), key));
        data.addProperty("has_more", more ? "1" : "0");
        call.ok(data);
    }

    private JsonObject ownRoom(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return null;
        JsonObject room = room(call);
        if (room != null && !Pages.str(room, "user_id").equals(Pages.str(user, "user_id"))) {
            call.fail(Codes.FAILED, "不是您的直播间");
            return null;
        }
        return room;
    }

    private void addRecommend(Call call) throws IOException {
        JsonObject room = ownRoom(call);
        if (room == null) return;
        if (!recommend(Pages.str(room, "live_id"), call.param("pid", ""))) {
            call.fail(Codes.FAILED, "商品不存在");
            return;
        }
        call.ok();
    }

    private void shopList(Call call) throws IOException {
        JsonArray all = new JsonArray();
        synchronized (this) {
            for (JsonObject p : windows.getOrDefault(call.param("live_id", ""), new ArrayList<>())) all.add(p.deepCopy());
        }
        pageAfter(call, all, "lid", "next_id");
    }

    /** Takes a product off the window ("cancel"), or sets it as the one explained now ("1") or not ("0"). */
    private void windowEdit(Call call, String what) throws IOException {
        JsonObject room = ownRoom(call);
        if (room == null) return;
        synchronized (this) {
            List<JsonObject> window = windows.getOrDefault(Pages.str(room, "live_id"), new ArrayList<>());
            JsonObject row = null;
            for (JsonObject p : window) if (Pages.str(p, "lid").equals(call.param("lid", ""))) row = p;
            if (row == null) {
                call.fail(Codes.FAILED, "商品不在橱窗");
                return;
            }
            if ("cancel".equals(what)) {
                window.remove(row);
            } else {
                for (JsonObject p : window) p.addProperty("is_explain", "0");
                row.addProperty("is_explain", what);
            }
        }
        call.ok();
    }

    /** Anchors now live whose app number is the one searched (not the caller), for co-hosting. */
    private void searchLiving(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject found = store.userByAppNumber(call.param("app_number", ""));
        JsonArray list = new JsonArray();
        synchronized (this) {
            if (found != null && !Pages.str(found, "user_id").equals(Pages.str(user, "user_id"))
                    && openRoomOf(Pages.str(found, "user_id")) != null) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"user_id", "nick_name", "header_image", "app_number"}) row.addProperty(key, Pages.str(found, key));
                row.addProperty("method", "");
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("user_list", list);
        call.ok(data);
    }

    /** A co-hosting message from one live anchor to another (invite, cancel, accept, close). */
    private void pkMessage(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String target = call.param("t_user_id", "");
        synchronized (this) {
            if (openRoomOf(target) == null) {
                call.fail(Codes.FAILED, "对方未在直播");
                return;
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("user_id", Pages.str(user, "user_id"));
            msg.addProperty("t_user_id", target);
            msg.addProperty("pk_method", call.param("pk_method", ""));
            pkMessages.add(msg);
        }
        JsonObject im = new JsonObject();
        im.addProperty("method", call.param("pk_method", ""));
        for (String key : new String[]{"user_id", "nick_name", "header_image", "app_number"}) im.addProperty("send_" + key, Pages.str(user, key));
        try {
            com.tencent.imsdk.v2.IMService.sendCustomMessage(Pages.str(user, "user_id"), target, null, im.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (RuntimeException | LinkageError e) {
            // No IM service in this process.
        }
        call.ok();
    }

    /**
     * The co-hosting peer (to_user_id) while linked (the pair's last message is live_start_pk): its
     * room's stream, name, head and play address, and the caller's own stream.
     */
    private void pkInfo(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String me = Pages.str(user, "user_id"), peer = call.param("to_user_id", "");
        JsonObject data = new JsonObject();
        synchronized (this) {
            JsonObject mine = openRoomOf(me), theirs = openRoomOf(peer);
            boolean linked = false;
            for (JsonObject m : pkMessages) {
                String from = Pages.str(m, "user_id"), to = Pages.str(m, "t_user_id");
                if (from.equals(me) && to.equals(peer) || from.equals(peer) && to.equals(me)) linked = "live_start_pk".equals(Pages.str(m, "pk_method"));
            }
            if (mine == null || theirs == null || !linked) {
                call.fail(Codes.FAILED, "对方未在连麦");
                return;
            }
            for (String key : new String[]{"user_id", "nick_name", "header_image", "play_url"}) data.addProperty("t_" + key, Pages.str(theirs, key));
            data.addProperty("t_stream_id", Pages.str(theirs, "live_id"));
            data.addProperty("s_stream_id", Pages.str(mine, "live_id"));
            data.addProperty("s_user_id", me);
        }
        call.ok(data);
    }

    /** Opens a room for the anchor (or returns the one still open) with its push and play address. */
    private void pushUrl(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String userId = Pages.str(user, "user_id");
        JsonObject room;
        synchronized (this) {
            room = openRoomOf(userId);
            if (room == null) {
                JsonObject r = readyOf(user);
                // The id the ready info gave the room, unless that room has been held already.
                String liveId = rooms.containsKey(Pages.str(r, "live_id")) ? String.valueOf(nextLiveId++) : Pages.str(r, "live_id");
                room = new JsonObject();
                room.addProperty("live_id", liveId);
                room.addProperty("rid", liveId);
                room.addProperty("room_id", "live_" + liveId);
                room.addProperty("room_num", liveId);
                room.addProperty("user_id", userId);
                room.addProperty("nick_name", Pages.str(user, "nick_name"));
                room.addProperty("header_image", Pages.str(user, "header_image"));
                room.addProperty("room_name", Pages.str(r, "room_name"));
                room.addProperty("cover_image", Pages.str(r, "cover_image"));
                room.addProperty("push_url", "rtmp://127.0.0.1/live/" + liveId);
                room.addProperty("play_url", "rtmp://127.0.0.1/live/" + liveId);
                room.addProperty("status", 1);
                room.addProperty("agree_count", "0");
                room.addProperty("gift_count", "0");
                room.addProperty("user_count", "0");
                room.addProperty("open_gift", 1);
                room.addProperty("live_pro_state", Pages.str(r, "live_pro_state"));
                room.addProperty("started", System.currentTimeMillis());
                room.addProperty("external_id", call.param("external_id", ""));
                room.addProperty("extend_title", call.param("extend_title", ""));
                room.addProperty("extend_url", call.param("extend_url", ""));
                rooms.put(liveId, room);
                for (String pid : call.param("live_pid_str", "").split(",")) {
                    if (!pid.isEmpty()) recommend(liveId, pid);
                }
                r.addProperty("live_id", liveId);
            }
        }
        call.ok(room.deepCopy());
    }

    private JsonObject openRoomOf(String userId) {
        JsonObject last = null;
        for (JsonObject room : rooms.values()) {
            if (userId.equals(Pages.str(room, "user_id")) && room.get("status").getAsInt() == 1) last = room;
        }
        return last;
    }

    /** The finish screen's data: ends the anchor's open room and reports its totals. */
    private void singleLiveData(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String userId = Pages.str(user, "user_id");
        JsonObject room;
        synchronized (this) {
            room = openRoomOf(userId);
            if (room == null) {
                for (JsonObject r : rooms.values()) if (userId.equals(Pages.str(r, "user_id"))) room = r;
            }
            if (room == null) {
                call.fail(Codes.FAILED, "暂无直播数据");
                return;
            }
            if (room.get("status").getAsInt() == 1) {
                room.addProperty("status", 0);
                room.addProperty("ended", System.currentTimeMillis());
            }
        }
        long seconds = (room.get("ended").getAsLong() - room.get("started").getAsLong()) / 1000;
        JsonObject data = new JsonObject();
        data.addProperty("rid", Pages.str(room, "rid"));
        data.addProperty("gift_count", Pages.str(room, "gift_count"));
        data.addProperty("live_time", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        data.addProperty("view_count", Pages.str(room, "user_count"));
        data.addProperty("max_online_user", Pages.str(room, "user_count"));
        data.addProperty("live_video_to_user_index", room.has("live_video_to_user_index") ? room.get("live_video_to_user_index").getAsInt() : 0);
        data.addProperty("show_live_video", store.seed.has("show_live_video") ? store.seed.get("show_live_video").getAsInt() : 0);
        call.ok(data);
    }

    /** Rooms now live, newest first; a live_id puts that room first. */
    private void playList(Call call) throws IOException {
        String first = call.param("live_id", "");
        JsonArray all = new JsonArray();
        synchronized (this) {
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject room : rooms.values()) if (room.get("status").getAsInt() == 1) open.add(0, room);
            for (JsonObject room : open) if (Pages.str(room, "live_id").equals(first)) all.add(room.deepCopy());
            for (JsonObject room : open) if (!Pages.str(room, "live_id").equals(first)) all.add(room.deepCopy());
        }
        // reply_reward 1: a comment in the room is a reward task (the app then reports it, reply_live).
        for (JsonElement room : all) room.getAsJsonObject().addProperty("reply_reward", "1".equals(Pages.str(store.seedObject("video_reward"), "live_reply_reward_open")) ? 1 : 0);
        int page = call.intParam("page", 1);
        int size = Pages.pageSize(store, call);
        JsonObject data = new JsonObject();
        data.add("list", Pages.page(all, page, size));
        data.addProperty("has_more_data", Pages.hasMore(all, page, size) ? 1 : 0);
        data.addProperty("max_rid", all.size() == 0 ? "0" : Pages.str(all.get(0).getAsJsonObject(), "rid"));
        data.addProperty("must_user_auth", "0");
        data.addProperty("open_gift", "1");
        data.addProperty("welcome_info", "欢迎来到直播间");
        call.ok(data);
    }

    private JsonObject room(Call call) throws IOException {
        JsonObject room;
        synchronized (this) {
            room = rooms.get(call.param("live_id", ""));
        }
        if (room == null) call.fail(Codes.FAILED, "直播间不存在");
        return room;
    }

    private void liveDetail(Call call) throws IOException {
        JsonObject room = room(call);
        if (room == null) return;
        JsonObject data = new JsonObject();
        synchronized (this) {
            data.addProperty("status", room.get("status").getAsInt());
            data.addProperty("agree_count", Pages.str(room, "agree_count"));
            data.addProperty("open_gift", 1);
            data.addProperty("is_attention", followed(userId(UserApi.signedIn(store, call))).contains(Pages.str(room, "user_id")) ? 1 : 0);
            data.addProperty("is_jinyan", 0);
            data.addProperty("is_lahei", 0);
            data.addProperty("share_title", Pages.str(room, "room_name"));
            data.addProperty("share_desc", Pages.str(room, "nick_name"));
            data.addProperty("share_image", Pages.str(room, "cover_image"));
            data.addProperty("share_url", store.baseUrl + "live/" + Pages.str(room, "live_id"));
            data.addProperty("extend_title", Pages.str(room, "extend_title"));
            data.addProperty("extend_url", Pages.str(room, "extend_url"));
            data.addProperty("pk_state", 0);
            data.add("paihangban", new JsonArray());
        }
        call.ok(data);
    }

    private void agree(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject room = room(call);
        if (room == null) return;
        JsonObject data = new JsonObject();
        synchronized (this) {
            int count = Integer.parseInt(Pages.str(room, "agree_count")) + 1;
            room.addProperty("agree_count", String.valueOf(count));
            data.addProperty("agree_count", String.valueOf(count));
            taskReward(Pages.str(user, "user_id"), "live_agree", "直播间点赞奖励", "直播间点赞 " + Pages.str(room, "room_name"), data);
        }
        call.ok(data);
    }

    private void reply(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject room = room(call);
        if (room == null) return;
        JsonObject comment = new JsonObject();
        comment.addProperty("live_id", Pages.str(room, "live_id"));
        comment.addProperty("user_id", Pages.str(user, "user_id"));
        comment.addProperty("content", call.param("content", ""));
        JsonObject data = new JsonObject();
        synchronized (this) {
            comments.add(comment);
            data.addProperty("reply_reward", String.valueOf(taskReward(Pages.str(user, "user_id"), "live_reply", "直播间评论奖励",
                    "直播间评论 " + Pages.str(room, "room_name"), data)));
        }
        call.ok(data);
    }

    /**
     * A room task done (task live_agree, live_reply or live_share in the reward config): with its switch
     * (*_reward_open) on and fewer of its rewards credited to the user today than its daily number, its
     * reward (*_reward_qty) is credited to the gift balance as a change in, and the answer shows it
     * (show_tip 1, icon, brief, small); otherwise show_tip 0. Returns the amount credited. Callers hold this.
     */
    private int taskReward(String userId, String task, String title, String brief, JsonObject data) {
        JsonObject config = store.seedObject("video_reward");
        if (!"1".equals(Pages.str(config, task + "_reward_open")) || creditedToday(userId, title) >= config.get(task + "_day_reward_num").getAsInt()) {
            data.addProperty("show_tip", 0);
            return 0;
        }
        int qty = (int) Math.round(Double.parseDouble(Pages.str(config, task + "_reward_qty")));
        addChange(userId, title, qty, 1, brief, "");
        data.addProperty("show_tip", 1);
        data.addProperty("icon", "");
        data.addProperty("brief", title);
        data.addProperty("small", "+" + qty + priceUnit(store));
        return qty;
    }

    /** How many room-task rewards of this title the user was credited today. Callers hold this. */
    private int creditedToday(String userId, String title) {
        String today = java.time.LocalDate.now().toString();
        return (int) changes.stream().filter(c -> Pages.str(c, "user_id").equals(userId) && Pages.str(c, "title").equals(title)
                && Pages.str(c, "create_date").equals(today)).count();
    }

    private synchronized int balanceOf(String userId) {
        Integer b = balances.get(userId);
        return b == null ? 0 : b;
    }

    private void giftList(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject data = store.seedObject("live_gifts");
        for (JsonElement e : data.getAsJsonArray("gift_list")) pictured(e.getAsJsonObject());
        data.addProperty("balance_gift", String.valueOf(balanceOf(Pages.str(user, "user_id"))));
        call.ok(data);
    }

    /** Sends qty of a gift: refused when the balance is short; otherwise debits it and adds to the room. */
    private void sendGift(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject room = room(call);
        if (room == null) return;
        JsonObject gift = Pages.find(store.seedObject("live_gifts").getAsJsonArray("gift_list"), "gid", call.param("gid", ""));
        if (gift == null) {
            call.fail(Codes.FAILED, "礼物不存在");
            return;
        }
        pictured(gift);
        String userId = Pages.str(user, "user_id");
        int qty = Math.max(1, call.intParam("qty", 1));
        int cost = (int) Math.round(Double.parseDouble(Pages.str(gift, "price"))) * qty;
        int left;
        synchronized (this) {
            int balance = balanceOf(userId);
            if (balance < cost) {
                call.fail(Codes.FAILED, "余额不足");
                return;
            }
            left = balance - cost;
            room.addProperty("gift_count", String.valueOf(Integer.parseInt(Pages.str(room, "gift_count")) + qty));
            JsonObject record = gift.deepCopy();
            record.addProperty("live_id", Pages.str(room, "live_id"));
            record.addProperty("user_id", userId);
            record.addProperty("nick_name", Pages.str(user, "nick_name"));
            record.addProperty("header_image", Pages.str(user, "header_image"));
            record.addProperty("qty", qty);
            record.addProperty("gift_name", Pages.str(gift, "name"));
            record.addProperty("gift_qty", String.valueOf(qty));
            record.addProperty("gift_total_coin", String.valueOf(cost));
            record.addProperty("util", priceUnit(store));
            record.addProperty("create_time", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            gifts.add(record);
            addChange(userId, "送出礼物-" + Pages.str(gift, "name"), cost, 2, "直播间送礼 " + Pages.str(room, "room_name"), Pages.str(gift, "picture"));
        }
        announceGift(room, user, gift, qty);
        JsonObject data = new JsonObject();
        data.addProperty("balance_gift", String.valueOf(left));
        call.ok(data);
    }

    /** Changes the user's gift balance (change_mode 1 in, 2 out) and records the change, now. Callers hold this. */
    private void addChange(String userId, String title, int amount, int mode, String brief, String image) {
        balances.put(userId, balanceOf(userId) + (mode == 1 ? amount : -amount));
        JsonObject change = new JsonObject();
        change.addProperty("cid", String.valueOf(changes.size() + 1));
        change.addProperty("user_id", userId);
        change.addProperty("title", title);
        change.addProperty("amount", String.format("%.2f", (double) amount));
        change.addProperty("change_mode", mode);
        change.addProperty("brief", brief);
        change.addProperty("image", image);
        java.time.LocalDateTime now = java.time.LocalDateTime.now();
        change.addProperty("create_time", now.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        change.addProperty("create_date", now.toLocalDate().toString());
        changes.add(change);
    }

    /**
     * The server tells the room's IM group of a gift (method send_gift), with the room's top givers,
     * through the IM service's own send (absent when the server runs alone).
     */
    private void announceGift(JsonObject room, JsonObject user, JsonObject gift, int qty) {
        JsonObject msg = new JsonObject();
        msg.addProperty("method", "send_gift");
        msg.addProperty("live_id", Pages.str(room, "live_id"));
        msg.addProperty("user_id", Pages.str(user, "user_id"));
        msg.addProperty("nick_name", Pages.str(user, "nick_name"));
        msg.addProperty("header_image", Pages.str(user, "header_image"));
        msg.addProperty("gift_name", Pages.str(gift, "name"));
        msg.addProperty("gift_picture", Pages.str(gift, "picture"));
        msg.addProperty("gift_qty", qty);
        JsonArray top = new JsonArray();
        synchronized (this) {
            java.util.Set<String> seen = new java.util.LinkedHashSet<>();
            for (int i = gifts.size() - 1; i >= 0; i--) {
                JsonObject g = gifts.get(i);
                if (!Pages.str(g, "live_id").equals(Pages.str(room, "live_id")) || !seen.add(Pages.str(g, "user_id"))) continue;
                JsonObject row = new JsonObject();
                for (String key : new String[]{"user_id", "nick_name", "header_image"}) row.addProperty(key, Pages.str(g, key));
                top.add(row);
            }
        }
        msg.add("paihangban", top);
        try {
            com.tencent.imsdk.v2.IMService.sendCustomMessage(Pages.str(user, "user_id"), null, Pages.str(room, "room_id"),
                    msg.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (RuntimeException | LinkageError e) {
            // No IM service in this process.
        }
    }

    private void sentGifts(Call call) throws IOException {
        if (UserApi.requireUser(store, call) == null) return;
        String liveId = call.param("live_id", "");
        JsonArray list = new JsonArray();
        synchronized (this) {
            for (JsonObject g : gifts) if (liveId.isEmpty() || liveId.equals(Pages.str(g, "live_id"))) list.add(g.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        call.ok(data);
    }

    /**
     * The user's gift-balance changes, newest first, a page after the next_id cursor (0 = from the
     * newest); each row carries its month's totals in and out.
     */
    private void changeList(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String userId = Pages.str(user, "user_id");
        int after = call.intParam("next_id", 0);
        int size = Pages.pageSize(store, call);
        JsonArray list = new JsonArray();
        boolean more = false;
        synchronized (this) {
            for (int i = changes.size() - 1; i >= 0; i--) {
                JsonObject c = changes.get(i);
                if (!userId.equals(Pages.str(c, "user_id"))) continue;
                if (after > 0 && Integer.parseInt(Pages.str(c, "cid")) >= after) continue;
                if (list.size() == size) {
                    more = true;
                    break;
                }
                JsonObject row = c.deepCopy();
                double in = 0, out = 0;
                String month = Pages.str(c, "create_date").substring(0, 7);
                for (JsonObject o : changes) {
                    if (!userId.equals(Pages.str(o, "user_id")) || !Pages.str(o, "create_date").startsWith(month)) continue;
                    double amount = Double.parseDouble(Pages.str(o, "amount"));
                    if (o.get("change_mode").getAsInt() == 1) in += amount; else out += amount;
                }
                row.addProperty("month_total_inner", String.format("%.2f", in));
                row.addProperty("month_total_out", String.format("%.2f", out));
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("next_id", list.size() == 0 ? 0 : Integer.parseInt(Pages.str(list.get(list.size() - 1).getAsJsonObject(), "cid")));
        data.addProperty("has_more_data", more ? 1 : 0);
        call.ok(data);
    }

    /** A room's givers ranked by the coins they gave there, with the signed-in user's own row. */
    private void ranking(Call call) throws IOException {
        JsonObject user = UserApi.signedIn(store, call);
        String liveId = call.param("live_id", "");
        Map<String, JsonObject> byUser = new LinkedHashMap<>();
        java.util.Set<String> followed = followed(userId(user));
        synchronized (this) {
            for (JsonObject g : gifts) {
                if (!liveId.equals(Pages.str(g, "live_id"))) continue;
                JsonObject row = byUser.computeIfAbsent(Pages.str(g, "user_id"), id -> {
                    JsonObject r = new JsonObject();
                    r.addProperty("user_id", id);
                    r.addProperty("nick_name", Pages.str(g, "nick_name"));
                    r.addProperty("header_image", Pages.str(g, "header_image"));
                    r.addProperty("total_coin", "0");
                    r.addProperty("util", priceUnit(store));
                    r.addProperty("is_attention", followed.contains(id) ? 1 : 0);
                    return r;
                });
                int coins = (int) Math.round(Double.parseDouble(Pages.str(g, "price"))) * g.get("qty").getAsInt();
                row.addProperty("total_coin", String.valueOf(Integer.parseInt(Pages.str(row, "total_coin")) + coins));
            }
        }
        List<JsonObject> rows = new ArrayList<>(byUser.values());
        rows.sort((a, b) -> Integer.parseInt(Pages.str(b, "total_coin")) - Integer.parseInt(Pages.str(a, "total_coin")));
        JsonArray list = new JsonArray();
        JsonObject cur = new JsonObject();
        cur.addProperty("ranking", 0);
        cur.addProperty("total_coin", "0");
        cur.addProperty("util", priceUnit(store));
        if (user != null) {
            cur.addProperty("user_id", Pages.str(user, "user_id"));
            cur.addProperty("nick_name", Pages.str(user, "nick_name"));
            cur.addProperty("header_image", Pages.str(user, "header_image"));
        }
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("ranking", i + 1);
            list.add(rows.get(i));
            if (user != null && Pages.str(user, "user_id").equals(Pages.str(rows.get(i), "user_id"))) {
                cur.addProperty("ranking", i + 1);
                cur.addProperty("total_coin", Pages.str(rows.get(i), "total_coin"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("cur_user", cur);
        call.ok(data);
    }

    /**
     * An anchor's or viewer's card in a room: name, signature, whether the caller follows it and is its
     * IM friend, and its fans, follows and posted videos.
     */
    private void liverInfo(Call call) throws IOException {
        JsonObject liver = store.user(call.param("live_user_id", ""));
        if (liver == null) {
            call.fail(Codes.FAILED, "用户不存在");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_id", Pages.str(liver, "user_id"));
        data.addProperty("nick_name", Pages.str(liver, "nick_name"));
        data.addProperty("header_image", Pages.str(liver, "header_image"));
        data.addProperty("autograph", Pages.str(liver, "autograph"));
        String id = Pages.str(liver, "user_id"), me = userId(UserApi.signedIn(store, call));
        data.addProperty("is_attention", followed(me).contains(id) ? 1 : 0);
        int fans = 0;
        for (JsonObject f : SocialApi.follows()) if (Pages.str(f, "f_user_id").equals(id)) fans++;
        boolean friend;
        try {
            friend = me != null && com.tencent.imsdk.v2.IMService.isFriend(me, id);
        } catch (LinkageError e) {
            friend = false; // No IM service in this process.
        }
        data.addProperty("is_friend", friend ? "1" : "0");
        data.addProperty("fans_count", String.valueOf(fans));
        data.addProperty("attention_count", String.valueOf(followed(id).size()));
        data.addProperty("video_count", String.valueOf(VideoApi.postedBy(store, id).size()));
        call.ok(data);
    }

    private void createTrailer(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String title = call.param("title", call.param("room_name", ""));
        if (title.isEmpty()) {
            call.fail(Codes.FAILED, "请输入直播标题");
            return;
        }
        JsonObject t = new JsonObject();
        synchronized (this) {
            t.addProperty("id", String.valueOf(trailers.size() + 1));
            t.addProperty("user_id", Pages.str(user, "user_id"));
            t.addProperty("title", title);
            t.addProperty("start_time", call.param("open_time", ""));
            t.addProperty("user_count", "0");
            t.addProperty("lyid", Pages.str(t, "id"));
            JsonObject room = openRoomOf(Pages.str(user, "user_id"));
            t.addProperty("lrid", room == null ? "" : Pages.str(room, "live_id"));
            t.addProperty("is_tuisong", 0);
            trailers.add(t);
        }
        call.ok(t.deepCopy());
    }
}
