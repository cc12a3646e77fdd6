// Stand-in for the app's HTTP backend: the platforms (mini-sites) of the discover/message screens
// and the platform messages, from the operator's seed (platforms, platform_messages, banners);
// which messages each user has been delivered is kept in memory (and whether any still waits).
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class PlatformApi {

    private PlatformApi() {
    }

    static void register(Router router, Store store) {
        // user_id|platform_num|pid of each message delivered to a user by get_new_message_record.
        Set<String> delivered = ConcurrentHashMap.newKeySet();
        router.add("api/message/get_platform_base_info.html", call -> {
            JsonObject platform = Pages.find(store.seedArray("platforms"), "platform_num", call.param("platform_num", ""));
            if (platform == null) {
                call.fail(Codes.FAILED, "平台不存在");
                return;
            }
            JsonObject user = UserApi.signedIn(store, call);
            call.ok(withFriends(store, platform, user));
        });
        router.add("api/v161.platform/get_platform_list.html", call -> {
            JsonArray all = store.seedArray("platforms");
            JsonObject data = new JsonObject();
            int size = Pages.pageSize(store, call);
            data.addProperty("page_limi", size);
            data.addProperty("show_type", store.seed.has("platform_show_type") ? store.seed.get("platform_show_type").getAsString() : "1");
            data.add("banner_list", store.seedArray("banners"));
            JsonArray list = new JsonArray();
            JsonObject user = UserApi.signedIn(store, call);
            for (com.google.gson.JsonElement p : Pages.page(all, call.intParam("page", 1), size)) list.add(withFriends(store, p.getAsJsonObject(), user));
            data.add("list", list);
            call.ok(data);
        });
        router.add("api/message/get_platform_list.html", call -> call.ok(store.seedArray("platforms")));
        router.add("api/message/like_platform.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String num = call.param("platform_num", "");
            if (Pages.find(store.seedArray("platforms"), "platform_num", num) == null) {
                call.fail(Codes.FAILED, "平台不存在");
                return;
            }
            store.setLike(Pages.str(user, "user_id"), num, !store.likes(Pages.str(user, "user_id"), num));
            call.ok();
        });
        // The messages of one platform ("-1": the system platforms), newest first, the page after last_pid.
        router.add("api/message/get_platform_index_list.html", call -> {
            String num = call.param("platform_num", "");
            String lastPid = call.param("last_pid", "");
            JsonArray all = new JsonArray();
            for (com.google.gson.JsonElement e : store.seedArray("platform_messages")) {
                JsonObject record = e.getAsJsonObject();
                boolean system = record.has("is_system_platform") && record.get("is_system_platform").getAsInt() == 1;
                if (!("-1".equals(num) ? system : Pages.str(record, "platform_num").equals(num)) || !record.has("msg_list")) continue;
                for (com.google.gson.JsonElement m : record.getAsJsonArray("msg_list")) all.add(m);
            }
            JsonArray page = new JsonArray();
            boolean started = lastPid.isEmpty() || "0".equals(lastPid);
            for (int i = all.size() - 1; i >= 0 && page.size() < Pages.pageSize(store, call); i--) {
                JsonObject m = all.get(i).getAsJsonObject();
                if (started) page.add(m);
                else if (Pages.str(m, "pid").equals(lastPid)) started = true;
            }
            call.ok(page);
        });
        // The platforms with messages not yet delivered to the asking user, each with just those
        // messages (new_msg_count of them, each with show_create_time: its create_time), which count
        // as delivered from then on: the app adds each delivery to its own store.
        router.add("api/message/get_new_message_record.html", call -> {
            JsonObject user = UserApi.signedIn(store, call);
            JsonArray records = new JsonArray();
            for (com.google.gson.JsonElement e : store.seedArray("platform_messages")) {
                JsonObject record = e.getAsJsonObject().deepCopy();
                JsonArray undelivered = new JsonArray();
                for (com.google.gson.JsonElement m : record.has("msg_list") ? record.getAsJsonArray("msg_list") : new JsonArray()) {
                    String key = Pages.str(m.getAsJsonObject(), "platform_num") + "|" + Pages.str(m.getAsJsonObject(), "pid");
                    if (user == null || delivered.add(Pages.str(user, "user_id") + "|" + key)) {
                        m.getAsJsonObject().addProperty("show_create_time", Pages.str(m.getAsJsonObject(), "create_time"));
                        undelivered.add(m);
                    }
                }
                if (undelivered.size() == 0) continue;
                record.add("msg_list", undelivered);
                record.addProperty("new_msg_count", undelivered.size());
                records.add(record);
            }
            call.ok(records);
        });
        // The main screen's poll: has_new_msg 1 while platform messages wait that get_new_message_record
        // has not delivered to the user yet.
        router.add("api/message/get_has_new_msg.html", call -> {
            JsonObject user = UserApi.signedIn(store, call);
            int waiting = 0;
            for (com.google.gson.JsonElement e : store.seedArray("platform_messages")) {
                JsonObject record = e.getAsJsonObject();
                for (com.google.gson.JsonElement m : record.has("msg_list") ? record.getAsJsonArray("msg_list") : new JsonArray()) {
                    String key = Pages.str(m.getAsJsonObject(), "platform_num") + "|" + Pages.str(m.getAsJsonObject(), "pid");
                    if (user != null && !delivered.contains(Pages.str(user, "user_id") + "|" + key)) waiting++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("has_new_msg", waiting > 0 ? 1 : 0);
            call.ok(data);
        });
    }

    /** A copy of the platform whose like_the_platform_friends counts the user's IM friends who follow it and whose is_like (and is_attention, as the nearby and search rows read it) is 1 if the user does. */
    static JsonObject withFriends(Store store, JsonObject platform, JsonObject user) {
        JsonObject copy = platform.deepCopy();
        int count = 0;
        if (user != null) {
            for (String friend : com.tencent.imsdk.v2.IMService.friendIDs(Pages.str(user, "user_id"))) {
                if (store.likes(friend, Pages.str(platform, "platform_num"))) count++;
            }
        }
        copy.addProperty("like_the_platform_friends", String.valueOf(count));
        copy.addProperty("is_like", user != null && store.likes(Pages.str(user, "user_id"), Pages.str(platform, "platform_num")) ? 1 : 0);
        copy.add("is_attention", copy.get("is_like"));
        return copy;
    }
}
