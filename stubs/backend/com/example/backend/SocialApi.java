// Stand-in for the app's HTTP backend, social circle area: posting (text, pictures or a video),
// the square / friends / one user's lists paged by the last scid, one post, likes, comments and
// replies (each with the address it was sent from), deleting one's own post, the notices (likes and
// comments on one's posts), and following users (the follow and fans lists).
// Everything is kept in memory for the running server.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class SocialApi {

    static final int PAGE_SIZE = 10;

    private static SocialApi current;

    private final Store store;
    /** Posts, newest last; each holds its likes ("agree_list") and comments ("reply_list"). */
    private final List<JsonObject> posts = new ArrayList<>();
    /** Notices for post authors, oldest first. */
    private final List<JsonObject> notices = new ArrayList<>();
    private int nextScid = 1;
    private int nextRid = 1;
    private int nextMsgId = 1;
    /** Follows, oldest first: {aid, user_id (follower), f_user_id (followed)}. */
    private final List<JsonObject> follows = new ArrayList<>();
    private int nextAid = 1;

    private SocialApi(Store store) {
        this.store = store;
    }

    /** The follows of the running server, oldest first (copies): {aid, user_id, f_user_id}. */
    static synchronized List<JsonObject> follows() {
        List<JsonObject> out = new ArrayList<>();
        if (current == null) return out;
        synchronized (current) {
            for (JsonObject f : current.follows) out.add(f.deepCopy());
        }
        return out;
    }

    /** The posts of the running server, newest first (copies). */
    public static synchronized List<JsonObject> posts() {
        List<JsonObject> out = new ArrayList<>();
        if (current == null) return out;
        synchronized (current) {
            for (int i = current.posts.size() - 1; i >= 0; i--) out.add(current.posts.get(i).deepCopy());
        }
        return out;
    }

    /** How many video posts of the user the running server holds (a home page's works with zp_source 1). */
    static synchronized int videoCount(String userId) {
        int n = 0;
        for (JsonObject p : posts()) if (str(p, "user_id").equals(userId) && p.get("type").getAsInt() == 2) n++;
        return n;
    }

    static synchronized void register(Router router, Store store) {
        SocialApi api = new SocialApi(store);
        current = api;
        router.add("api/social_circle/get_disable_social_circle_state.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject data = new JsonObject();
            data.addProperty("disable_state", user.has("social_circle_disable") ? user.get("social_circle_disable").getAsInt() : 0);
            call.ok(data);
        });
        router.add("api/v182.social_circle/get_user_day_max_limit.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            JsonObject data = new JsonObject();
            data.addProperty("is_submit", 1);
            data.addProperty("tip", "mp4,MP4,3gp,3GP,mov,MOV");
            data.addProperty("video_compression", "0");
            call.ok(data);
        });
        router.add("api/social_circle/post_social_circle.html", api::post);
        router.add("api/v182.social_circle/get_global_list.html", call -> api.list(call, null));
        // fids: the friends' ids, comma-joined and encrypted with the server's public key.
        router.add("api/v182.social_circle/get_friends_list.html", call -> {
            String fids = BackendServer.decrypt(call.param("fids", ""));
            api.list(call, java.util.Arrays.asList((fids == null ? "" : fids).split(",")));
        });
        router.add("api/social_circle/get_user_single_list.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            // The app sends user_id encrypted with the server's public key.
            String userId = BackendServer.decrypt(call.param("user_id", ""));
            if (userId == null || store.user(userId) == null) {
                call.fail(Codes.FAILED, "用户不存在");
                return;
            }
            api.list(call, java.util.Collections.singletonList(userId));
        });
        router.add("api/social_circle/get_social_circle_one.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject post = api.find(call.intParam("scid", -1));
            if (post == null) {
                call.fail(Codes.FAILED, "动态不存在");
                return;
            }
            call.ok(api.view(post, str(user, "user_id")));
        });
        router.add("api/social_circle/post_agree_social_circle.html", api::agree);
        router.add("api/social_circle/post_reply_social_circle.html", api::reply);
        router.add("api/social_circle/del_social_circle.html", api::delete);
        // A home page's works from the social circle (zp_source 1): the user's video posts, and
        // deleting one's own (scid[i]).
        router.add("api/v207.social_circle/get_video_list.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user != null) api.list(call, java.util.Collections.singletonList(call.param("index_user_id", str(user, "user_id"))), true);
        });
        router.add("api/v207.social_circle/batch_delete_video.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            List<String> ids = user == null ? null : call.selected("scid");
            if (ids == null) return;
            synchronized (api) {
                api.posts.removeIf(p -> ids.contains(str(p, "scid")) && str(p, "user_id").equals(str(user, "user_id")) && p.get("type").getAsInt() == 2);
            }
            call.ok();
        });
        router.add("api/user/attention_user.html", api::follow);
        router.add("api/user/get_my_attention_user_list.html", api::followList);
        router.add("api/social_circle/get_not_ready_notice_info.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject data = new JsonObject();
            int unread = 0;
            JsonObject last = null;
            synchronized (api) {
                for (JsonObject n : api.notices) {
                    if (str(n, "to_user_id").equals(str(user, "user_id")) && n.get("is_read").getAsInt() == 0) {
                        unread++;
                        last = n;
                    }
                }
            }
            data.addProperty("notice_num", unread);
            data.addProperty("header_image", last == null ? "" : str(last, "header_image"));
            data.addProperty("date_time", last == null ? "" : str(last, "create_time"));
            call.ok(data);
        });
        router.add("api/social_circle/get_notice_list.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonArray list = new JsonArray();
            synchronized (api) {
                for (int i = api.notices.size() - 1; i >= 0; i--) {
                    JsonObject n = api.notices.get(i);
                    if (!str(n, "to_user_id").equals(str(user, "user_id"))) continue;
                    n.addProperty("is_read", 1);
                    JsonObject copy = n.deepCopy();
                    copy.remove("to_user_id");
                    copy.remove("is_read");
                    list.add(copy);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            call.ok(data);
        });
    }

    private synchronized JsonObject find(int scid) {
        for (JsonObject p : posts) {
            if (p.get("scid").getAsInt() == scid) return p;
        }
        return null;
    }

    /**
     * type 1 pictures (picture_list[i] files, or text only), 2 a video (video_file); view_type 0
     * everyone, 1 friends only. A post needs some text or media.
     */
    private void post(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        int type = call.intParam("type", 1);
        String contents = call.param("contents", "");
        Map<Integer, String> pictures = new TreeMap<>();
        for (Map.Entry<String, Call.Upload> e : call.files.entrySet()) {
            String key = e.getKey();
            if (key.startsWith("picture_list[") && key.endsWith("]")) {
                try {
                    pictures.put(Integer.parseInt(key.substring(13, key.length() - 1)), store.saveUpload(e.getValue()));
                } catch (NumberFormatException ignored) {
                    // not a picture slot
                }
            }
        }
        Call.Upload video = call.files.get("video_file");
        if (type == 2 && video == null) {
            call.fail(Codes.FAILED, "请选择视频");
            return;
        }
        if (type != 2 && pictures.isEmpty() && contents.trim().isEmpty()) {
            call.fail(Codes.FAILED, "请输入内容");
            return;
        }
        JsonObject post = new JsonObject();
        synchronized (this) {
            post.addProperty("scid", nextScid++);
        }
        post.addProperty("user_id", str(user, "user_id"));
        post.addProperty("type", type);
        post.addProperty("view_type", call.intParam("view_type", 0));
        post.addProperty("detail_text", contents);
        JsonArray pics = new JsonArray();
        for (String url : pictures.values()) pics.add(url);
        post.add("detail_pictures", pics);
        post.addProperty("detail_video_url", video == null ? "" : store.saveUpload(video));
        // A video post's cover: the app sends none, so the placeholder picture.
        post.addProperty("detail_video_image", video == null ? "" : VideoApi.cover(store, ""));
        post.addProperty("detail_width", call.intParam("detail_width", 0));
        post.addProperty("detail_height", call.intParam("detail_height", 0));
        post.addProperty("video_image_rotate", call.intParam("video_image_rotate", 0));
        post.addProperty("create_time", now());
        post.add("agree_list", new JsonArray());
        post.add("reply_list", new JsonArray());
        synchronized (this) {
            posts.add(post);
        }
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(view(post, str(user, "user_id")));
        data.add("list", list);
        call.ok(data);
    }

    private void list(Call call, List<String> userIds) throws IOException {
        list(call, userIds, false);
    }

    /** Newest first, PAGE_SIZE a page, after next_scid (0 = first page; next_scid answered is the page's last); userIds null = all. */
    private void list(Call call, List<String> userIds, boolean videosOnly) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String me = str(user, "user_id");
        int after = call.intParam("next_scid", 0);
        JsonArray list = new JsonArray();
        boolean more = false;
        synchronized (this) {
            for (int i = posts.size() - 1; i >= 0; i--) {
                JsonObject p = posts.get(i);
                if (after > 0 && p.get("scid").getAsInt() >= after) continue;
                if ((userIds != null && !userIds.contains(str(p, "user_id"))) || (videosOnly && p.get("type").getAsInt() != 2)) continue;
                if (list.size() == PAGE_SIZE) {
                    more = true;
                    break;
                }
                list.add(view(p, me));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("has_more_data", more ? 1 : 0);
        data.addProperty("next_scid", list.size() > 0 ? str(list.get(list.size() - 1).getAsJsonObject(), "scid") : call.param("next_scid", "0"));
        call.ok(data);
    }

    /** Likes or takes back the like of the signed-in user. */
    private void agree(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject post = find(call.intParam("scid", -1));
        if (post == null) {
            call.fail(Codes.FAILED, "动态不存在");
            return;
        }
        String me = str(user, "user_id");
        synchronized (this) {
            JsonArray agrees = post.getAsJsonArray("agree_list");
            boolean removed = false;
            for (int i = 0; i < agrees.size(); i++) {
                if (str(agrees.get(i).getAsJsonObject(), "user_id").equals(me)) {
                    agrees.remove(i);
                    removed = true;
                    break;
                }
            }
            if (!removed) {
                JsonObject a = new JsonObject();
                a.addProperty("user_id", me);
                agrees.add(a);
                notice(post, user, 1, "");
            }
        }
        JsonObject v = view(post, me);
        JsonObject data = new JsonObject();
        data.add("is_agreed", v.get("is_agreed"));
        data.add("agree_count", v.get("agree_count"));
        data.add("agree_list", v.get("agree_list"));
        call.ok(data);
    }

    /** A comment, or a reply to the comment rid written by reply_user_id. */
    private void reply(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject post = find(call.intParam("scid", -1));
        if (post == null) {
            call.fail(Codes.FAILED, "动态不存在");
            return;
        }
        String contents = call.param("contents", "").trim();
        if (contents.isEmpty()) {
            call.fail(Codes.FAILED, "请输入评论内容");
            return;
        }
        JsonObject r = new JsonObject();
        synchronized (this) {
            r.addProperty("rid", String.valueOf(nextRid++));
            r.addProperty("user_id", str(user, "user_id"));
            r.addProperty("reply_user_id", call.param("reply_user_id", ""));
            r.addProperty("contents", contents);
            // The address the comment was sent from, shown after the writer's name.
            r.addProperty("ip_addr", call.exchange.getRemoteAddress().getAddress().getHostAddress());
            post.getAsJsonArray("reply_list").add(r);
            notice(post, user, 2, contents);
        }
        JsonObject v = view(post, str(user, "user_id"));
        JsonObject data = new JsonObject();
        data.add("reply_count", v.get("reply_count"));
        data.add("reply_list", v.get("reply_list"));
        call.ok(data);
    }

    /** Only the author may delete a post. */
    private void delete(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        JsonObject post = find(call.intParam("scid", -1));
        if (post == null) {
            call.fail(Codes.FAILED, "动态不存在");
            return;
        }
        if (!str(post, "user_id").equals(str(user, "user_id"))) {
            call.fail(Codes.FAILED, "只能删除自己的动态");
            return;
        }
        synchronized (this) {
            posts.remove(post);
        }
        call.ok();
    }

    /** Follows f_user_id, or takes the follow back; answers is_attention_user. */
    private void follow(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String target = call.param("f_user_id", "");
        if (store.user(target) == null) {
            call.fail(Codes.FAILED, "用户不存在");
            return;
        }
        if (target.equals(str(user, "user_id"))) {
            call.fail(Codes.FAILED, "不能关注自己");
            return;
        }
        boolean following = true;
        synchronized (this) {
            for (JsonObject f : follows) {
                if (str(f, "user_id").equals(str(user, "user_id")) && str(f, "f_user_id").equals(target)) {
                    follows.remove(f);
                    following = false;
                    break;
                }
            }
            if (following) {
                JsonObject f = new JsonObject();
                f.addProperty("aid", nextAid++);
                f.addProperty("user_id", str(user, "user_id"));
                f.addProperty("f_user_id", target);
                follows.add(f);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_attention_user", following ? 1 : 0);
        call.ok(data);
    }

    /**
     * Newest first after next_aid: mode 1 the users index_user_id (default: oneself) follows,
     * mode 2 its fans; is_attention tells whether the signed-in user follows each one.
     */
    private void followList(Call call) throws IOException {
        JsonObject user = UserApi.requireUser(store, call);
        if (user == null) return;
        String me = str(user, "user_id");
        String index = call.param("index_user_id", me);
        boolean fans = call.intParam("mode", 1) == 2;
        int after = call.intParam("next_aid", 0);
        JsonArray list = new JsonArray();
        boolean more = false;
        synchronized (this) {
            for (int i = follows.size() - 1; i >= 0; i--) {
                JsonObject f = follows.get(i);
                if (after > 0 && f.get("aid").getAsInt() >= after) continue;
                if (!str(f, fans ? "f_user_id" : "user_id").equals(index)) continue;
                if (list.size() == PAGE_SIZE) {
                    more = true;
                    break;
                }
                String other = str(f, fans ? "user_id" : "f_user_id");
                JsonObject u = store.user(other);
                JsonObject row = new JsonObject();
                row.addProperty("aid", f.get("aid").getAsInt());
                row.addProperty("user_id", other);
                row.addProperty("nick_name", str(u, "nick_name"));
                row.addProperty("header_image", str(u, "header_image"));
                boolean mine = false;
                for (JsonObject g : follows) {
                    if (str(g, "user_id").equals(me) && str(g, "f_user_id").equals(other)) mine = true;
                }
                row.addProperty("is_attention", mine ? 1 : 0);
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("has_more_data", more ? 1 : 0);
        call.ok(data);
    }

    /** Tells the author (not oneself) of a like (msg_type 1) or comment (2). */
    private void notice(JsonObject post, JsonObject from, int msgType, String text) {
        if (str(post, "user_id").equals(str(from, "user_id"))) return;
        JsonObject n = new JsonObject();
        n.addProperty("msgid", String.valueOf(nextMsgId++));
        n.addProperty("to_user_id", str(post, "user_id"));
        n.addProperty("user_id", str(from, "user_id"));
        n.addProperty("msg_type", msgType);
        n.addProperty("header_image", str(from, "header_image"));
        n.addProperty("nick_name", str(from, "nick_name"));
        n.addProperty("reply_txt", text);
        n.addProperty("detail_text", str(post, "detail_text"));
        JsonArray pics = post.getAsJsonArray("detail_pictures");
        n.addProperty("detail_pictures", pics.size() > 0 ? pics.get(0).getAsString() : "");
        n.addProperty("detail_video_image", str(post, "detail_video_image"));
        n.addProperty("create_time", now());
        n.addProperty("is_show", 1);
        n.addProperty("scid", post.get("scid").getAsString());
        n.addProperty("circle_type", post.get("type").getAsInt());
        n.addProperty("is_read", 0);
        notices.add(n);
    }

    /** The post as the app reads it (GlobalListVo.ListDTO), seen by user me. */
    private synchronized JsonObject view(JsonObject post, String me) {
        JsonObject v = post.deepCopy();
        JsonObject author = store.user(str(post, "user_id"));
        v.addProperty("nick_name", author == null ? "" : str(author, "nick_name"));
        v.addProperty("header_image", author == null ? "" : str(author, "header_image"));
        v.addProperty("show_operation_btn", str(post, "user_id").equals(me) ? 1 : 0);
        v.addProperty("is_ad", 2);
        JsonArray agrees = new JsonArray();
        boolean agreed = false;
        for (JsonElement e : post.getAsJsonArray("agree_list")) {
            String uid = str(e.getAsJsonObject(), "user_id");
            JsonObject u = store.user(uid);
            JsonObject a = new JsonObject();
            a.addProperty("user_id", uid);
            a.addProperty("nick_name", u == null ? "" : str(u, "nick_name"));
            agrees.add(a);
            if (uid.equals(me)) agreed = true;
        }
        v.add("agree_list", agrees);
        v.addProperty("agree_count", agrees.size());
        v.addProperty("is_agreed", agreed ? 1 : 0);
        JsonArray replies = new JsonArray();
        for (JsonElement e : post.getAsJsonArray("reply_list")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            JsonObject u = store.user(str(r, "user_id"));
            JsonObject ru = store.user(str(r, "reply_user_id"));
            r.addProperty("nick_name", u == null ? "" : str(u, "nick_name"));
            r.addProperty("reply_nick_name", ru == null ? "" : str(ru, "nick_name"));
            replies.add(r);
        }
        v.add("reply_list", replies);
        v.addProperty("reply_count", String.valueOf(replies.size()));
        return v;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
