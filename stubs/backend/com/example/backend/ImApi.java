// Stand-in for the app's HTTP backend: the IM screens' settings (the operator's IM switches from the
// seed, and the per-friend privacy settings users write), user search and the address-book match,
// the private-letter message limit, chat complaints, a chat cleared for both sides (kept until the
// other side has cleared it too), and the group settings kept by the server (managers, welcome
// text, muted members, the picture its QR page uploads), a group dismissed by its owner, members
// removed by a manager, and the IM guest account of a signed-out live viewer.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ImApi {

    private ImApi() {
    }

    // Kept per store: a fresh store (fresh seed) starts with nobody located.
    private static final Map<Store, Map<String, double[]>> LOCATIONS = new java.util.WeakHashMap<>();

    private static Map<String, double[]> locations(Store store) {
        return LOCATIONS.computeIfAbsent(store, k -> new HashMap<>());
    }

    private static double distanceKm(double lat, double lng, double[] to) {
        double dLat = Math.toRadians(to[0] - lat), dLng = Math.toRadians(to[1] - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Keeps the user's IM profile (nickname and head) in step with the user's, as the real backend does. */
    static void syncProfile(JsonObject user) {
        com.tencent.imsdk.v2.IMService.setProfile(Pages.str(user, "user_id"), Pages.str(user, "nick_name"), Pages.str(user, "header_image"));
    }

    static void register(Router router, Store store) {
        router.add("api/im/get_enhance_config.html", call -> call.ok(store.seedObject("im_enhance_config")));
        router.add("api/im/get_im_my_as_friends_config_list.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            call.ok(store.friendConfigsFor(Pages.str(user, "user_id")));
        });
        router.add("api/im/get_im_mutual_config.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String self = Pages.str(user, "user_id");
            String friend = call.param("to_user_id", "");
            JsonObject mine = store.friendConfig(self, friend);
            JsonObject theirs = store.friendConfig(friend, self);
            JsonObject data = new JsonObject();
            data.addProperty("self_is_simi", mine.get("is_simi").getAsInt());
            data.addProperty("self_xiaohui_mode", mine.get("xiaohui_mode").getAsInt());
            data.addProperty("self_jiami_mode", mine.get("jiami_mode").getAsInt());
            data.addProperty("friend_is_simi", theirs.get("is_simi").getAsInt());
            data.addProperty("friend_xiaohui_mode", theirs.get("xiaohui_mode").getAsInt());
            data.addProperty("friend_jiami_mode", theirs.get("jiami_mode").getAsInt());
            call.ok(data);
        });
        router.add("api/im/post_set_simi.html", call -> setFriendConfig(store, call, "is_simi"));
        router.add("api/im/post_set_xiaohui.html", call -> setFriendConfig(store, call, "xiaohui_mode"));
        router.add("api/im/post_set_jiami.html", call -> setFriendConfig(store, call, "jiami_mode"));
        // A chat cleared for both sides: each clear posted (from, to, timestamp) is listed to its
        // receiver (user_id: who cleared, create_time: up to when) until the receiver marks it received.
        List<JsonObject> clears = new ArrayList<>();
        router.add("api/im/post_clear_msg.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            if (call.param("to_user_id", "").isEmpty()) {
                call.fail(Codes.FAILED, "缺少好友");
                return;
            }
            JsonObject clear = new JsonObject();
            clear.addProperty("from_user_id", Pages.str(user, "user_id"));
            clear.addProperty("to_user_id", call.param("to_user_id"));
            clear.addProperty("timestamp", Long.parseLong(call.param("timestamp", String.valueOf(System.currentTimeMillis() / 1000))));
            synchronized (clears) {
                clears.add(clear);
            }
            call.ok();
        });
        router.add("api/im/get_clear_send_msg_list.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonArray list = new JsonArray();
            synchronized (clears) {
                for (JsonObject c : clears) {
                    if (!Pages.str(c, "to_user_id").equals(Pages.str(user, "user_id")) || c.has("received")) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("user_id", Pages.str(c, "from_user_id"));
                    row.addProperty("create_time", c.get("timestamp").getAsLong());
                    list.add(row);
                }
            }
            call.ok(list);
        });
        // The signed-in receiver has cleared the chat with from_user_id: its clears are done.
        router.add("api/im/receive_clear_msg.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            synchronized (clears) {
                for (JsonObject c : clears) {
                    if (Pages.str(c, "from_user_id").equals(call.param("from_user_id", ""))
                            && Pages.str(c, "to_user_id").equals(Pages.str(user, "user_id"))) c.addProperty("received", true);
                }
            }
            call.ok();
        });
        // People nearby: each user's last reported position; the list is the others who reported one,
        // nearest first.
        router.add("api/location/user_report_location", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            synchronized (LOCATIONS) {
                locations(store).put(Pages.str(user, "user_id"), new double[]{Double.parseDouble(call.param("lat", "0")), Double.parseDouble(call.param("lng", "0"))});
            }
            call.ok();
        });
        router.add("api/location/user_clear_location", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            synchronized (LOCATIONS) {
                locations(store).remove(Pages.str(user, "user_id"));
            }
            call.ok();
        });
        router.add("api/location/get_near_user", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            double lat = Double.parseDouble(call.param("lat", "0"));
            double lng = Double.parseDouble(call.param("lng", "0"));
            List<Map.Entry<String, double[]>> near;
            synchronized (LOCATIONS) {
                near = new ArrayList<>(locations(store).entrySet());
            }
            near.removeIf(e -> e.getKey().equals(Pages.str(user, "user_id")));
            near.sort((x, y) -> Double.compare(distanceKm(lat, lng, x.getValue()), distanceKm(lat, lng, y.getValue())));
            JsonArray list = new JsonArray();
            for (Map.Entry<String, double[]> e : near) {
                JsonObject other = store.user(e.getKey());
                if (other == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("user_id", e.getKey());
                row.addProperty("nick_name", Pages.str(other, "nick_name"));
                row.addProperty("header_image", Pages.str(other, "header_image"));
                row.addProperty("gender", other.has("gender") ? other.get("gender").getAsInt() : 0);
                row.addProperty("distance", String.format("%.2fkm", distanceKm(lat, lng, e.getValue())));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            call.ok(data);
        });
        // The text check before a remark, group name or announcement is kept: the operator's filter
        // keywords come back masked.
        router.add("api/common/check_text_verify.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            String contents = call.param("contents", "");
            if (contents.isEmpty()) {
                call.fail(1, "内容不能为空");
                return;
            }
            for (JsonElement word : store.seedArray("filter_keywords")) {
                String w = word.getAsString();
                if (!w.isEmpty()) contents = contents.replace(w, "*".repeat(w.length()));
            }
            JsonObject data = new JsonObject();
            data.addProperty("verify_contents", contents);
            call.ok(data);
        });
        // The signed-in user's IM signature, which the app's IM login sends with the user id.
        router.add("api/im/get_usersig.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject data = new JsonObject();
            data.addProperty("usersig", "sig-" + Pages.str(user, "user_id"));
            call.ok(data);
        });

        // ---- friends: search by phone, app number or id; match the address book ----
        router.add("api/im/search_im_user.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            String keyword = call.param("keyword", "").trim();
            JsonObject found = store.userByPhone(keyword);
            if (found == null) found = store.userByAppNumber(keyword);
            if (found == null) found = store.user(keyword);
            JsonObject data = new JsonObject();
            data.addProperty("user_id", found == null ? "" : Pages.str(found, "user_id"));
            call.ok(data);
        });
        router.add("api/im/mail_list_match.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonArray list = new JsonArray();
            JsonElement arr = JsonParser.parseString(call.param("phone_arr", "[]"));
            if (arr.isJsonArray()) {
                for (JsonElement e : arr.getAsJsonArray()) {
                    JsonObject contact = e.getAsJsonObject();
                    JsonObject match = store.userByPhone(Pages.str(contact, "phone"));
                    if (match == null || Pages.str(match, "user_id").equals(Pages.str(user, "user_id"))) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("user_id", Pages.str(match, "user_id"));
                    item.addProperty("nick_name", Pages.str(match, "nick_name"));
                    item.addProperty("header_image", Pages.str(match, "header_image"));
                    item.addProperty("phone", Pages.str(contact, "phone"));
                    item.addProperty("mail_name", Pages.str(contact, "name"));
                    item.addProperty("is_friend", com.tencent.imsdk.v2.IMService.isFriend(Pages.str(user, "user_id"), Pages.str(match, "user_id")) ? "1" : "0");
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            call.ok(data);
        });

        // ---- private letters: a user may send im_sixin_max_msg messages to someone before a reply ----
        Map<String, Integer> sixinCounts = new HashMap<>();
        int sixinMax = store.seed.has("im_sixin_max_msg") ? store.seed.get("im_sixin_max_msg").getAsInt() : 3;
        router.add("api/im/get_sixin_msg_config.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            call.ok(sixinState(sixinCounts, sixinMax, Pages.str(user, "user_id"), call.param("to_user_id", "")));
        });
        router.add("api/im/post_sixin_msg_statistics.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String self = Pages.str(user, "user_id");
            String to = call.param("to_user_id", "");
            synchronized (sixinCounts) {
                sixinCounts.merge(self + ">" + to, 1, Integer::sum);
                // A reply opens the conversation for the other side again.
                sixinCounts.remove(to + ">" + self);
            }
            call.ok(sixinState(sixinCounts, sixinMax, self, to));
        });

        // ---- complaints about a chat ----
        router.add("api/im/get_single_chat_reason.html", call -> call.ok(reasons(store, "single")));
        router.add("api/im/get_group_chat_reason.html", call -> call.ok(reasons(store, "group")));
        List<JsonObject> complaints = new ArrayList<>();
        router.add("api/common/submit_chat_complaint.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            if (call.param("to_id", "").isEmpty() || call.param("reason_id", "").isEmpty()) {
                call.fail(Codes.FAILED, "请选择投诉原因");
                return;
            }
            if (call.param("msg_list", "").isEmpty()) {
                call.fail(Codes.FAILED, "请选择聊天记录");
                return;
            }
            JsonObject c = new JsonObject();
            c.addProperty("user_id", Pages.str(user, "user_id"));
            c.addProperty("to_id", call.param("to_id"));
            c.addProperty("reason_id", call.param("reason_id"));
            c.addProperty("type", call.param("type", "1"));
            c.addProperty("content", call.param("content", ""));
            c.addProperty("msg_list", call.param("msg_list"));
            synchronized (complaints) {
                complaints.add(c);
            }
            call.ok();
        });

        // ---- group settings the server keeps ----
        Map<String, Set<String>> managers = new HashMap<>();
        Map<String, JsonObject> welcomes = new HashMap<>();
        Map<String, Map<String, Long>> muted = new HashMap<>();
        // A group's switches kept by the server (all muted, members may add friends, may invite).
        Map<String, JsonObject> extAttrs = new HashMap<>();
        router.add("api/im/get_group_ext_attr.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            String group = call.param("group_id", "");
            JsonObject d = new JsonObject();
            synchronized (extAttrs) {
                JsonObject kept = extAttrs.get(group);
                for (String f : new String[]{"all_disable_send_msg", "add_friend_state", "invite_state"}) {
                    d.addProperty(f, attr(kept, f));
                }
            }
            long now = System.currentTimeMillis() / 1000;
            int count = 0;
            synchronized (muted) {
                for (Long until : muted.getOrDefault(group, new LinkedHashMap<>()).values()) if (until == 0 || until > now) count++;
            }
            d.addProperty("single_disable_send_msg_count", String.valueOf(count));
            call.ok(d);
        });
        router.add("api/im/set_group_ext_attr.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            synchronized (extAttrs) {
                extAttrs.computeIfAbsent(call.param("group_id", ""), k -> new JsonObject())
                        .addProperty(call.param("field", ""), call.intParam("state", 0));
            }
            call.ok();
        });
        // A group's QR code may be switched off by its owner or a manager (on until then).
        Map<String, Integer> qrStates = new HashMap<>();
        router.add("api/im/get_group_qrcode_state.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonObject d = new JsonObject();
            synchronized (qrStates) {
                d.addProperty("state", qrStates.getOrDefault(call.param("group_id", ""), 1));
            }
            call.ok(d);
        });
        router.add("api/im/set_group_qrcode_state.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            int state = call.intParam("state", 1);
            synchronized (qrStates) {
                qrStates.put(call.param("group_id", ""), state);
            }
            JsonObject d = new JsonObject();
            d.addProperty("state", state);
            call.ok(d);
        });
        // The group's picture the QR page posts (on 保存, and when the code is switched on): kept as an upload for the group.
        Map<String, String> groupFaces = new HashMap<>();
        router.add("api/im/upload_group_face.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            String group = call.param("group_id", "");
            Call.Upload picture = call.files.get("picture");
            if (com.tencent.imsdk.v2.IMService.groupInfo(group) == null) {
                call.fail(Codes.FAILED, "群不存在");
                return;
            }
            if (picture == null || picture.bytes.length == 0) {
                call.fail(Codes.FAILED, "请选择图片");
                return;
            }
            synchronized (groupFaces) {
                groupFaces.put(group, store.saveUpload(picture));
            }
            call.ok();
        });
        // A scanned group code: the group as the IM service holds it, and the page the scanner sees
        // (not found; switched off by its owner; or the join page).
        router.add("api/im/get_group_qrcode_info.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            String group = call.param("group_id", "");
            com.tencent.imsdk.v2.V2TIMGroupInfo info = com.tencent.imsdk.v2.IMService.groupInfo(group);
            JsonObject g = new JsonObject();
            g.addProperty("group_id", group);
            g.addProperty("group_name", info != null ? info.getGroupName() : "");
            g.addProperty("member_num", String.valueOf(info != null ? info.getMemberCount() : 0));
            g.addProperty("face_url", info != null && info.getFaceUrl() != null ? info.getFaceUrl() : "");
            int state;
            synchronized (qrStates) {
                state = qrStates.getOrDefault(group, 1);
            }
            g.addProperty("show_page", info == null ? "group_not_found" : state == 0 ? "disable_page" : "success_page");
            JsonObject data = new JsonObject();
            data.add("group_info", g);
            call.ok(data);
        });
        // Joining from a scanned code: the scanner becomes a member (already one: nothing changes).
        router.add("api/im/join_group.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String group = call.param("group_id", "");
            int state;
            synchronized (qrStates) {
                state = qrStates.getOrDefault(group, 1);
            }
            if (state == 0) {
                call.fail(Codes.FAILED, "该群二维码已停用");
                return;
            }
            if (!com.tencent.imsdk.v2.IMService.addGroupMember(group, Pages.str(user, "user_id"))) {
                call.fail(Codes.FAILED, "群不存在");
                return;
            }
            call.ok();
        });
        // The whole group muted (state 1) or not: members other than the managers can't send.
        router.add("api/im/set_chat_disable_all_send_msg.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            synchronized (extAttrs) {
                extAttrs.computeIfAbsent(call.param("group_id", ""), k -> new JsonObject())
                        .addProperty("all_disable_send_msg", call.intParam("state", 0));
            }
            call.ok();
        });
        router.add("api/im/get_managers.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonObject data = new JsonObject();
            JsonArray uids = new JsonArray();
            synchronized (managers) {
                for (String id : managers.getOrDefault(call.param("group_id", ""), new LinkedHashSet<>())) uids.add(id);
            }
            data.add("uids", uids);
            call.ok(data);
        });
        router.add("api/im/set_manager.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            synchronized (managers) {
                Set<String> set = managers.computeIfAbsent(call.param("group_id", ""), k -> new LinkedHashSet<>());
                for (String id : call.param("uid", "").split(",")) if (!id.isEmpty()) set.add(id);
            }
            call.ok();
        });
        router.add("api/im/remove_manager.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            synchronized (managers) {
                Set<String> set = managers.computeIfAbsent(call.param("group_id", ""), k -> new LinkedHashSet<>());
                for (String id : call.param("uid", "").split(",")) set.remove(id);
            }
            call.ok();
        });
        router.add("api/im/get_welcome_info.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonObject w;
            synchronized (welcomes) {
                w = welcomes.get(call.param("group_id", ""));
            }
            if (w == null) {
                w = new JsonObject();
                w.addProperty("state", 0);
                w.addProperty("welcome_info", "");
            }
            call.ok(w);
        });
        router.add("api/im/set_welcome_info.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonObject w = new JsonObject();
            w.addProperty("state", call.intParam("state", 0));
            w.addProperty("welcome_info", call.param("contents", ""));
            synchronized (welcomes) {
                welcomes.put(call.param("group_id", ""), w);
            }
            call.ok();
        });
        router.add("api/im/set_chat_disable_single_send_msg.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            String target = call.param("disable_user_id", "");
            if (target.isEmpty()) {
                call.fail(Codes.FAILED, "缺少成员");
                return;
            }
            // expire_timestamp is the length of the mute in seconds (0: until lifted).
            long length = Long.parseLong(call.param("expire_timestamp", "0"));
            synchronized (muted) {
                muted.computeIfAbsent(call.param("group_id", ""), k -> new LinkedHashMap<>())
                        .put(target, length == 0 ? 0 : System.currentTimeMillis() / 1000 + length);
            }
            call.ok();
        });
        router.add("api/im/get_disable_send_msg_list.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonArray ids = new JsonArray();
            long now = System.currentTimeMillis() / 1000;
            synchronized (muted) {
                for (Map.Entry<String, Long> e : muted.getOrDefault(call.param("group_id", ""), new LinkedHashMap<>()).entrySet()) {
                    if (e.getValue() == 0 || e.getValue() > now) ids.add(e.getKey());
                }
            }
            JsonObject data = new JsonObject();
            data.add("user_id_list", ids);
            call.ok(data);
        });
        router.add("api/im/del_user_disable_send_msg.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            synchronized (muted) {
                muted.getOrDefault(call.param("group_id", ""), new LinkedHashMap<>()).remove(call.param("del_user_id", ""));
            }
            call.ok();
        });
        // Whether a member of the group is muted now (seen by the owner or a manager).
        router.add("api/im/get_other_user_disable_send_msg_state.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            long now = System.currentTimeMillis() / 1000;
            JsonObject d = new JsonObject();
            synchronized (muted) {
                Long until = muted.getOrDefault(call.param("group_id", ""), new LinkedHashMap<>()).get(call.param("user_id", ""));
                d.addProperty("disable_state", until != null && (until == 0 || until > now) ? 1 : 0);
            }
            call.ok(d);
        });
        router.add("api/im/get_user_disable_send_msg_state.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String group = call.param("group_id", "");
            String self = call.param("user_id", Pages.str(user, "user_id"));
            long now = System.currentTimeMillis() / 1000;
            JsonObject d = new JsonObject();
            boolean allMuted;
            synchronized (extAttrs) {
                JsonObject kept = extAttrs.get(group);
                allMuted = kept != null && kept.has("all_disable_send_msg") && kept.get("all_disable_send_msg").getAsInt() == 1;
            }
            synchronized (managers) {
                allMuted = allMuted && !managers.getOrDefault(group, new LinkedHashSet<>()).contains(self);
            }
            synchronized (muted) {
                Long until = muted.getOrDefault(group, new LinkedHashMap<>()).get(self);
                boolean isMuted = allMuted || until != null && (until == 0 || until > now);
                d.addProperty("disable_state", isMuted ? 1 : 0);
                d.addProperty("disable_txt", isMuted ? "你已被禁言" : "");
            }
            synchronized (managers) {
                d.addProperty("is_manager", managers.getOrDefault(group, new LinkedHashSet<>()).contains(self) ? 1 : 0);
            }
            synchronized (extAttrs) {
                d.addProperty("fenjing_state", attr(extAttrs.get(group), "fenjing_state"));
                d.addProperty("add_friend_state", attr(extAttrs.get(group), "add_friend_state"));
            }
            JsonObject data = new JsonObject();
            data.add("data", d);
            call.ok(data);
        });
        // The owner dismisses the group (the app asks when no one else is left in it): the IM
        // service drops it, and the settings kept for it go too.
        router.add("api/im/delete_group.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String group = call.param("group_id", "");
            com.tencent.imsdk.v2.V2TIMGroupInfo info = com.tencent.imsdk.v2.IMService.groupInfo(group);
            if (info == null || !Pages.str(user, "user_id").equals(info.getOwner())) {
                call.fail(Codes.FAILED, info == null ? "群不存在" : "只有群主可以解散群聊");
                return;
            }
            com.tencent.imsdk.v2.IMService.dismissGroup(group);
            synchronized (managers) {
                managers.remove(group);
            }
            synchronized (extAttrs) {
                extAttrs.remove(group);
            }
            synchronized (qrStates) {
                qrStates.remove(group);
            }
            synchronized (muted) {
                muted.remove(group);
            }
            call.ok();
        });
        // The owner or a manager removes members (delete_user_id: ids, comma-separated; never the
        // owner nor the caller): the group is told who went (as MessageNotifier reads it), then they leave the IM
        // group, its mutes and its managers.
        router.add("api/im/delete_group_users.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String group = call.param("group_id", "");
            String self = Pages.str(user, "user_id");
            com.tencent.imsdk.v2.V2TIMGroupInfo info = com.tencent.imsdk.v2.IMService.groupInfo(group);
            boolean manager;
            synchronized (managers) {
                manager = managers.getOrDefault(group, new LinkedHashSet<>()).contains(self);
            }
            if (info == null || !self.equals(info.getOwner()) && !manager) {
                call.fail(Codes.FAILED, info == null ? "群不存在" : "只有群主或管理员可以移除成员");
                return;
            }
            List<String> ids = new ArrayList<>();
            JsonArray names = new JsonArray();
            for (String id : call.param("delete_user_id", "").split(",")) {
                JsonObject member = store.user(id);
                if (member == null || id.equals(info.getOwner()) || id.equals(self)) continue;
                ids.add(id);
                names.add(Pages.str(member, "nick_name"));
            }
            if (ids.isEmpty()) {
                call.fail(Codes.FAILED, "请选择成员");
                return;
            }
            JsonObject tip = new JsonObject();
            tip.addProperty("method", "server_delete_group_user");
            tip.add("delete_user_list", names);
            tip.addProperty("manage_name", Pages.str(user, "nick_name"));
            com.tencent.imsdk.v2.IMService.sendCustomMessage(self, null, group, tip.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            for (String id : ids) {
                com.tencent.imsdk.v2.IMService.removeGroupMember(group, id);
                synchronized (managers) {
                    managers.getOrDefault(group, new LinkedHashSet<>()).remove(id);
                }
                synchronized (muted) {
                    muted.getOrDefault(group, new LinkedHashMap<>()).remove(id);
                }
            }
            call.ok();
        });
        // A signed-out viewer's IM guest account (what the live rooms' groups let in): a new id each
        // time, with its signature; tip empty (a guest may watch).
        int[] guests = {0};
        router.add("api/im/get_temp_user.html", call -> {
            JsonObject data = new JsonObject();
            synchronized (guests) {
                data.addProperty("im_id", "guest_" + ++guests[0]);
            }
            data.addProperty("usersig", "sig-" + Pages.str(data, "im_id"));
            data.addProperty("tip", "");
            call.ok(data);
        });
    }

    /** A group switch as kept; members may add friends until the owner turns it off, the others are off. */
    private static int attr(JsonObject kept, String field) {
        return kept != null && kept.has(field) ? kept.get(field).getAsInt() : "add_friend_state".equals(field) ? 1 : 0;
    }

    private static JsonObject sixinState(Map<String, Integer> counts, int max, String self, String to) {
        int sent;
        synchronized (counts) {
            sent = counts.getOrDefault(self + ">" + to, 0);
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_send_msg", sent < max ? "1" : "0");
        data.addProperty("send_msg_count_tip", sent == 0 ? "" : sent < max
                ? "对方回复前，你还可以发送" + (max - sent) + "条消息"
                : "对方回复前，你最多只能发送" + max + "条消息");
        data.add("im_extend_mode", new JsonArray());
        return data;
    }

    private static JsonObject reasons(Store store, String kind) {
        JsonObject all = store.seedObject("im_chat_reasons");
        JsonObject data = new JsonObject();
        data.add("reason_list", all.has(kind) ? all.getAsJsonArray(kind) : new JsonArray());
        data.addProperty("agreement_url", all.has("agreement_url") ? store.baseUrl + all.get("agreement_url").getAsString() : "");
        return data;
    }

    private static void setFriendConfig(Store store, Call call, String field) throws java.io.IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String friend = call.param("to_user_id", "");
        if (friend.isEmpty()) {
            call.fail(Codes.FAILED, "缺少好友");
            return;
        }
        store.friendConfig(Pages.str(user, "user_id"), friend).addProperty(field, call.intParam(field, 0));
        call.ok();
    }
}
