// Stand-in for the app's HTTP backend: the IM screens' settings (the operator's IM switches from the
// seed, and the per-friend privacy settings users write).
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ImApi {

    private ImApi() {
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
        router.add("api/im/get_clear_send_msg_list.html", call -> call.ok(new JsonArray()));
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
