// Stand-in for the app's HTTP backend, the short-video service's anchor centre
// ("siyu_video/api/index.php?m=anchor|video|task&a=..."): following anchors (fans and follow lists),
// collecting videos, the anchor's own works (released from a template or an upload, listed by
// audit status, put on / taken off the shelf, withdrawn, deleted) and the products they carry,
// becoming an anchor with an activation code, the anchor switch, the task centre, and each
// anchor's own delivery orders (seed.json's, and those the outside shop reports over HTTP:
// shop/order_report) and the monthly bills worked out from them (a confirmed bill is kept per user),
// and the operator's review of a released work over HTTP (operator/work_review).
// What the app posts is kept in memory for the running server. The templates' relative clip addresses
// are files of this server, each the placeholder clip, as VideoApi serves the feed's.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AnchorApi {

    private static AnchorApi current;

    private final Store store;
    /** Follows in the short-video service, oldest first: "follower/followed". */
    private final Set<String> follows = new LinkedHashSet<>();
    /** Collected videos, oldest first: "user_id/video_id". */
    private final Set<String> collects = new LinkedHashSet<>();
    /** The anchors' own works, oldest first (status 0 in review, 1 on the shelf, 2 rejected, 3 taken off). */
    private final List<JsonObject> works = new ArrayList<>();
    /** Users who became anchors with an activation code. */
    private final Set<String> anchors = new HashSet<>();
    /** Bills a user has confirmed: "user_id/bill_detail_id". */
    private final Set<String> confirmed = new HashSet<>();
    /** The name each user shows in the short-video service (plat_user_change). */
    private final Map<String, String> platNames = new HashMap<>();
    /** Orders of products bought through the anchors' works (anchor_id), oldest first. */
    private final List<JsonObject> orders = new ArrayList<>();
    private int nextVideoId = 10001;

    private AnchorApi(Store store) {
        this.store = store;
        for (JsonElement e : store.seedArray("anchor_orders")) orders.add(e.getAsJsonObject());
    }

    /** The works of the running server, oldest first (copies). */
    public static synchronized List<JsonObject> works() {
        List<JsonObject> out = new ArrayList<>();
        if (current == null) return out;
        synchronized (current) {
            for (JsonObject w : current.works) out.add(w.deepCopy());
        }
        return out;
    }

    /**
     * The works on the shelf, oldest first, as short videos of the seed's sy_videos shape
     * (VideoApi.syVideos): the creator's name and picture as the short-video service shows them, the
     * product's price in whole yuan (the app reads pro_price as a whole number), no plays yet.
     */
    static List<JsonObject> onShelf() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : works()) {
            if (!Pages.str(w, "status").equals("1")) continue;
            JsonObject creator = current.person(Pages.str(w, "creator_id"));
            w.addProperty("creator_name", Pages.str(creator, "user_name"));
            w.addProperty("creator_img", Pages.str(creator, "user_img"));
            w.addProperty("pro_price", new java.math.BigDecimal(Pages.str(w, "now_prices")).setScale(0, java.math.RoundingMode.HALF_UP).intValue());
            for (String key : new String[]{"share_url", "creator_phone"}) w.addProperty(key, "");
            for (String key : new String[]{"is_collect", "is_attention", "play_num"}) w.addProperty(key, "0");
            w.addProperty("isout", "1");
            out.add(w);
        }
        return out;
    }

    /**
     * The operator's review of a work in review (operator/work_review): passed puts it on
     * the shelf, refused rejects it with the reason. False when no such work is in review.
     */
    private static synchronized boolean review(String videoId, boolean passed, String reason) {
        if (current == null) return false;
        synchronized (current) {
            for (JsonObject w : current.works) {
                if (Pages.str(w, "video_id").equals(videoId) && Pages.str(w, "status").equals("0")) {
                    w.addProperty("status", passed ? "1" : "2");
                    w.addProperty("violation", passed ? "" : reason);
                    return true;
                }
            }
            return false;
        }
    }

    /** One creator's works of every status, newest first (copies). */
    static List<JsonObject> worksOf(String creatorId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : works()) if (Pages.str(w, "creator_id").equals(creatorId)) out.add(0, w);
        return out;
    }

    /** 重新提交 of a refused work (the home page's post_video_re_audit): back in review. False when the creator has no such refused work. */
    static synchronized boolean reAudit(String creatorId, String videoId) {
        if (current == null) return false;
        synchronized (current) {
            for (JsonObject w : current.works) {
                if (Pages.str(w, "video_id").equals(videoId) && Pages.str(w, "creator_id").equals(creatorId) && Pages.str(w, "status").equals("2")) {
                    w.addProperty("status", "0");
                    w.addProperty("violation", "");
                    return true;
                }
            }
            return false;
        }
    }

    /** The home page's 删除 (batch_delete_video): the creator's works of these ids go, whatever their status. */
    static synchronized void delete(String creatorId, List<String> videoIds) {
        if (current == null) return;
        synchronized (current) {
            current.works.removeIf(w -> videoIds.contains(Pages.str(w, "video_id")) && Pages.str(w, "creator_id").equals(creatorId));
        }
    }

    /** The name the user set for the short-video service (plat_user_change), or null. */
    public static synchronized String platName(String userId) {
        if (current == null) return null;
        synchronized (current) {
            return current.platNames.get(userId);
        }
    }

    /** Whether one user follows another in the short-video service. */
    public static synchronized boolean follows(String userId, String anchorId) {
        if (current == null) return false;
        synchronized (current) {
            return current.follows.contains(userId + "/" + anchorId);
        }
    }

    /** count() of the running backend: 0 before it starts. */
    public static synchronized int followCount(String userId, boolean fans) {
        if (current == null) return 0;
        return current.count(userId, fans);
    }

    /** How many users follow the user (fans) or how many the user follows. */
    private synchronized int count(String userId, boolean fans) {
        int n = 0;
        for (String f : follows) if (fans ? f.endsWith("/" + userId) : f.startsWith(userId + "/")) n++;
        return n;
    }

    /** The videos a user collected, newest first (copies); a work taken off the shelf stays (VideoApi.listedVideos). */
    public static synchronized List<JsonObject> collected(String userId) {
        List<JsonObject> out = new ArrayList<>();
        if (current == null) return out;
        List<String> ids = new ArrayList<>();
        synchronized (current) {
            for (String c : current.collects) if (c.startsWith(userId + "/")) ids.add(0, c.substring(userId.length() + 1));
        }
        JsonArray videos = VideoApi.listedVideos(current.store);
        for (String id : ids) {
            JsonObject v = Pages.find(videos, "video_id", id);
            if (v != null) out.add(v);
        }
        return out;
    }

    /** The running server's collects, "user_id/video_id" (a copy). */
    static synchronized List<String> collects() {
        List<String> out = new ArrayList<>();
        if (current == null) return out;
        synchronized (current) {
            out.addAll(current.collects);
        }
        return out;
    }

    /** Whether the user has become an anchor with an activation code. */
    public static synchronized boolean isAnchor(String userId) {
        if (current == null) return false;
        synchronized (current) {
            return current.anchors.contains(userId);
        }
    }

    static synchronized void register(Router router, Store store) {
        AnchorApi api = new AnchorApi(store);
        current = api;
        String p = "siyu_video/api/index.php?m=";
        router.add(p + "video&a=attention", api::attention);
        router.add(p + "anchor&a=my_fans", call -> api.followList(call, true));
        router.add(p + "anchor&a=my_attention", call -> api.followList(call, false));
        router.add(p + "video&a=collect", api::collect);
        router.add(p + "anchor&a=my_collect", api::myCollect);
        // 编辑 › 删除 of the home page's collects: the user's collects of vid[i] are taken back.
        router.add("api/v206.video/batch_cancel_video_collect.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            List<String> vids = user == null ? null : call.selected("vid");
            if (vids == null) return;
            synchronized (api) {
                for (String vid : vids) api.collects.remove(Pages.str(user, "user_id") + "/" + vid);
            }
            call.ok();
        });
        router.add(p + "video&a=video_cate", call -> {
            if (api.syUser(call) == null) return;
            JsonObject data = new JsonObject();
            data.add("list", store.seedArray("sy_video_pools"));
            call.ok(data);
        });
        router.add(p + "video&a=mould_video_list", api::mouldList);
        VideoApi.servePlaceholders(router, store.seedArray("sy_mould_videos"));
        router.add(p + "video&a=iscan_release", call -> {
            if (api.syUser(call) == null) return;
            JsonObject data = new JsonObject();
            data.addProperty("lock_location", store.seed.has("sy_lock_location") ? store.seed.get("sy_lock_location").getAsString() : "0");
            call.ok(data);
        });
        router.add(p + "video&a=upImg", call -> api.upload(call, "img"));
        router.add(p + "video&a=upVideo", call -> api.upload(call, "video"));
        router.add(p + "video&a=release_video", call -> api.release(call, true));
        router.add(p + "video&a=release_location_video", call -> api.release(call, false));
        router.add(p + "anchor&a=video_manage", api::videoManage);
        router.add(p + "anchor&a=video_change", api::videoChange);
        router.add(p + "anchor&a=anchor_product", api::anchorProducts);
        router.add(p + "video&a=plat_user_change", call -> {
            JsonObject user = api.syUser(call);
            if (user == null) return;
            String name = call.param("weixin_name", "").trim();
            if (name.isEmpty()) {
                call.fail(Codes.FAILED, "请输入昵称");
                return;
            }
            synchronized (api) {
                api.platNames.put(Pages.str(user, "user_id"), name);
            }
            call.ok();
        });
        // Becoming an anchor: the agreement, and an activation code from the operator's list.
        router.add(p + "anchor&a=agree_desc", call -> {
            if (api.syUser(call) == null) return;
            call.ok(store.seedObject("anchor_agreement"));
        });
        router.add(p + "anchor&a=activation", call -> {
            JsonObject user = api.syUser(call);
            if (user == null) return;
            String code = call.param("activation_code", "").trim();
            boolean valid = false;
            for (JsonElement e : store.seedArray("anchor_activation_codes")) valid |= e.getAsString().equalsIgnoreCase(code);
            if (!valid) {
                call.fail(Codes.FAILED, "激活码无效");
                return;
            }
            synchronized (api) {
                api.anchors.add(Pages.str(user, "user_id"));
            }
            call.ok();
        });
        router.add(p + "anchor&a=anchor_onoff", call -> {
            if (api.syUser(call) == null) return;
            JsonObject data = new JsonObject();
            data.addProperty("isopen", store.seed.has("anchor_onoff") ? store.seed.get("anchor_onoff").getAsString() : "0");
            call.ok(data);
        });
        // The task centre: each task counted for the user (涨粉 its fans, 发布作品 its works that passed review).
        router.add(p + "task&a=task_list", call -> {
            JsonObject user = api.syUser(call);
            if (user == null) return;
            String id = Pages.str(user, "user_id");
            int released = 0;
            for (JsonObject w : worksOf(id)) if (Pages.str(w, "status").equals("1") || Pages.str(w, "status").equals("3")) released++;
            JsonArray tasks = store.seedArray("anchor_tasks");
            for (JsonElement e : tasks) {
                JsonObject task = e.getAsJsonObject();
                String action = Pages.str(task, "task_action");
                if (action.equals("fans")) task.addProperty("task_already_num", String.valueOf(followCount(id, true)));
                if (action.equals("release")) task.addProperty("task_already_num", String.valueOf(released));
                task.addProperty("is_complete", Integer.parseInt(Pages.str(task, "task_already_num")) >= Integer.parseInt(Pages.str(task, "task_total_num")) ? "1" : "0");
            }
            JsonObject data = new JsonObject();
            data.add("list", tasks);
            call.ok(data);
        });
        router.add(p + "task&a=equity_desc", call -> {
            if (api.syUser(call) == null) return;
            JsonObject data = new JsonObject();
            data.addProperty("equity_desc", Pages.str(store.seedObject("anchor_agreement"), "equity_desc"));
            call.ok(data);
        });
        router.add(p + "task&a=goto_complete", call -> {
            JsonObject user = api.syUser(call);
            if (user == null) return;
            JsonObject task = Pages.find(store.seedArray("anchor_tasks"), "task_action", call.param("action", ""));
            if (task == null) {
                call.fail(Codes.FAILED, "任务不存在");
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("app_page", Pages.str(task, "app_page"));
            data.addProperty("condition", Pages.str(task, "task_action"));
            JsonObject element = new JsonObject();
            element.addProperty("anchor_id", Pages.str(user, "user_id"));
            data.add("elementMap", element);
            call.ok(data);
        });
        // Delivery orders and bills (operator data and the shop's reports), with the user's confirmations.
        router.add("shop/order_report", api::orderReport);
        // The operator's review of a work in review (video_id; passed 1 on the shelf, 0 rejected with the reason).
        router.add("operator/work_review", call -> {
            if (review(call.param("video_id", ""), call.intParam("passed", 0) == 1, call.param("reason", ""))) call.ok();
            else call.fail(Codes.FAILED, "作品不在审核中");
        });
        router.add(p + "anchor&a=my_order_total", api::orderTotal);
        router.add(p + "anchor&a=order_detail", call -> {
            JsonObject user = api.syUser(call);
            if (user == null) return;
            String type = call.param("type", "1");
            String period = period(call);
            api.page(call, Pages.filter(api.orders(user), o -> Pages.str(o, "type").equals(type) && Pages.str(o, "paytime").startsWith(period)));
        });
        router.add(p + "anchor&a=isdo_bill", call -> {
            JsonObject user = api.syUser(call);
            if (user == null) return;
            int open = 0;
            for (JsonElement e : api.bills(user, "1")) if ("0".equals(Pages.str(e.getAsJsonObject(), "status"))) open++;
            JsonObject data = new JsonObject();
            data.addProperty("is_red", open > 0 ? 1 : 0);
            data.addProperty("total", String.valueOf(open));
            call.ok(data);
        });
        router.add(p + "anchor&a=history_bill", call -> {
            JsonObject user = api.syUser(call);
            if (user == null) return;
            api.page(call, api.bills(user, call.param("type", "1")));
        });
        router.add(p + "anchor&a=bill_detail", call -> {
            JsonObject user = api.syUser(call);
            if (user == null) return;
            String billId = call.param("bill_id", "");
            api.page(call, Pages.filter(api.orders(user), o -> billId(o).equals(billId)));
        });
        router.add(p + "anchor&a=confirm_bill", call -> {
            JsonObject user = api.syUser(call);
            if (user == null) return;
            String detailId = call.param("bill_detail_id", "");
            JsonObject bill = Pages.find(api.bills(user, null), "bill_detail_id", detailId);
            if (bill == null || !"0".equals(Pages.str(bill, "status"))) {
                call.fail(Codes.FAILED, bill == null ? "账单不存在" : "账单已确认");
                return;
            }
            synchronized (api) {
                api.confirmed.add(Pages.str(user, "user_id") + "/" + detailId);
            }
            call.ok();
        });
    }

    /** The short-video service knows its user by the user_token it gave out (the user's sign-in). */
    private JsonObject syUser(Call call) throws IOException {
        JsonObject user = store.signedInUser(call.param("user_token", ""));
        if (user == null || !Pages.str(user, "user_id").equals(call.param("user_id", ""))) {
            call.fail(Codes.NOT_SIGNED_IN, "请先登录");
            return null;
        }
        return user;
    }

    /** One page of a list, as the anchor centre's lists read it (total_page, total_list, list; video addresses absolute). */
    private void page(Call call, JsonArray all) throws IOException {
        int page = call.intParam("page", 1);
        int size = Pages.pageSize(store, call);
        JsonObject data = new JsonObject();
        data.addProperty("total_list", all.size());
        data.addProperty("total_page", (all.size() + size - 1) / size);
        JsonArray rows = Pages.page(all, page, size);
        for (JsonElement e : rows) VideoApi.syRow(store, e.getAsJsonObject());
        data.add("list", rows);
        call.ok(data);
    }

    /** A user of the app, or a creator of the seeded feed: its name and picture; null when unknown. */
    private JsonObject person(String userId) {
        JsonObject out = new JsonObject();
        JsonObject user = store.user(userId);
        if (user != null) {
            String plat;
            synchronized (this) {
                plat = platNames.get(userId);
            }
            out.addProperty("user_name", plat != null ? plat : Pages.str(user, "nick_name"));
            out.addProperty("user_img", Pages.str(user, "header_image"));
            return out;
        }
        JsonObject video = Pages.find(store.seedArray("sy_videos"), "creator_id", userId);
        if (video == null) return null;
        out.addProperty("user_name", Pages.str(video, "creator_name"));
        out.addProperty("user_img", Pages.str(video, "creator_img"));
        return out;
    }

    /** attention_user, status 1 follow / 0 unfollow; answers the status now stored. */
    private void attention(Call call) throws IOException {
        JsonObject user = syUser(call);
        if (user == null) return;
        String me = Pages.str(user, "user_id");
        String target = call.param("attention_user", "");
        if (person(target) == null) {
            call.fail(Codes.FAILED, "用户不存在");
            return;
        }
        if (target.equals(me)) {
            call.fail(Codes.FAILED, "不能关注自己");
            return;
        }
        boolean follow = "1".equals(call.param("status", "1"));
        synchronized (this) {
            if (follow) follows.add(me + "/" + target);
            else follows.remove(me + "/" + target);
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", follow ? "1" : "0");
        call.ok(data);
    }

    /** The fans (or the follows) of creator_id, newest first; is_attention: whether the caller follows the row. */
    private void followList(Call call, boolean fans) throws IOException {
        JsonObject user = syUser(call);
        if (user == null) return;
        String me = Pages.str(user, "user_id");
        String creator = call.param("creator_id", me);
        List<String> ids = new ArrayList<>();
        synchronized (this) {
            for (String f : follows) {
                String[] pair = f.split("/");
                if (pair[fans ? 1 : 0].equals(creator)) ids.add(0, pair[fans ? 0 : 1]);
            }
        }
        JsonArray all = new JsonArray();
        for (String id : ids) {
            JsonObject row = person(id);
            if (row == null) continue;
            row.addProperty("user_id", id);
            synchronized (this) {
                row.addProperty("is_attention", follows.contains(me + "/" + id) ? "1" : "0");
            }
            row.addProperty("fans_num", String.valueOf(count(id, true)));
            all.add(row);
        }
        page(call, all);
    }

    /** A short video: of the seeded feed or a work on the shelf. */
    private JsonObject video(String videoId) {
        return Pages.find(VideoApi.syVideos(store), "video_id", videoId);
    }

    private void collect(Call call) throws IOException {
        JsonObject user = syUser(call);
        if (user == null) return;
        String videoId = call.param("video_id", "");
        if (video(videoId) == null) {
            call.fail(Codes.FAILED, "视频不存在");
            return;
        }
        boolean keep = "1".equals(call.param("status", "1"));
        String key = Pages.str(user, "user_id") + "/" + videoId;
        synchronized (this) {
            if (keep) collects.add(key);
            else collects.remove(key);
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", keep ? "1" : "0");
        call.ok(data);
    }

    /** The user's collected videos, newest first. */
    private void myCollect(Call call) throws IOException {
        JsonObject user = syUser(call);
        if (user == null) return;
        String prefix = Pages.str(user, "user_id") + "/";
        List<String> ids = new ArrayList<>();
        synchronized (this) {
            for (String c : collects) if (c.startsWith(prefix)) ids.add(0, c.substring(prefix.length()));
        }
        JsonArray all = new JsonArray();
        for (String id : ids) {
            JsonObject v = video(id);
            if (v == null) continue;
            all.add(VideoApi.counted(v));
        }
        page(call, all);
    }

    /** The operator's template videos, by pool and title. */
    private void mouldList(Call call) throws IOException {
        if (syUser(call) == null) return;
        String pool = call.param("pool_id", "");
        String name = call.param("search_name", "");
        page(call, Pages.filter(store.seedArray("sy_mould_videos"), m ->
                (pool.isEmpty() || Pages.str(m, "pool_id").equals(pool)) && Pages.str(m, "video_title").contains(name)));
    }

    private void upload(Call call, String field) throws IOException {
        if (syUser(call) == null) return;
        Call.Upload file = call.files.get(field);
        if (file == null || file.bytes.length == 0) {
            call.fail(Codes.FAILED, "请选择文件");
            return;
        }
        String url = store.saveUpload(file);
        JsonObject data = new JsonObject();
        data.addProperty("up_url", url);
        data.addProperty("show_url", url);
        call.ok(data);
    }

    /** A new work, in review: from a template (video_id) or an uploaded video (video_url, pro_id). */
    private void release(Call call, boolean fromTemplate) throws IOException {
        JsonObject user = syUser(call);
        if (user == null) return;
        JsonObject source;
        if (fromTemplate) {
            source = Pages.find(store.seedArray("sy_mould_videos"), "video_id", call.param("video_id", ""));
            if (source == null) {
                call.fail(Codes.FAILED, "请先选择模板视频");
                return;
            }
        } else {
            source = Pages.find(store.seedArray("sy_mould_videos"), "pro_id", call.param("pro_id", ""));
            if (call.param("video_url", "").isEmpty() || source == null) {
                call.fail(Codes.FAILED, call.param("video_url", "").isEmpty() ? "请选择视频" : "请添加商品");
                return;
            }
            source.addProperty("video_url", call.param("video_url"));
        }
        String title = call.param("video_title", "").trim();
        if (title.isEmpty() && !fromTemplate) {
            call.fail(Codes.FAILED, "请输入标题");
            return;
        }
        JsonObject work = new JsonObject();
        work.addProperty("video_title", title.isEmpty() ? Pages.str(source, "video_title") : title);
        work.addProperty("video_img", call.param("video_img", Pages.str(source, "video_img")));
        work.addProperty("video_url", Pages.str(source, "video_url"));
        for (String key : new String[]{"pro_id", "pro_img", "pro_name", "pro_url"}) work.addProperty(key, Pages.str(source, key));
        work.addProperty("now_prices", Pages.str(source, "now_price"));
        work.addProperty("creator_id", Pages.str(user, "user_id"));
        work.addProperty("creator_name", Pages.str(user, "nick_name"));
        work.addProperty("status", "0");
        work.addProperty("violation", "");
        for (String key : new String[]{"dianzan_num", "commit_num", "collect_num", "share_num"}) work.addProperty(key, "0");
        work.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        work.addProperty("video_width", call.intParam("video_width", 0));
        work.addProperty("video_height", call.intParam("video_height", 0));
        synchronized (this) {
            work.addProperty("video_id", String.valueOf(nextVideoId++));
            works.add(work);
        }
        call.ok();
    }

    /** The user's own works, newest first, by audit state (all, examine, reject, ground, unground). */
    private void videoManage(Call call) throws IOException {
        JsonObject user = syUser(call);
        if (user == null) return;
        String status;
        switch (call.param("action", "all")) {
            case "examine": status = "0"; break;
            case "ground": status = "1"; break;
            case "reject": status = "2"; break;
            case "unground": status = "3"; break;
            default: status = null;
        }
        String me = Pages.str(user, "user_id");
        JsonArray all = new JsonArray();
        synchronized (this) {
            for (int i = works.size() - 1; i >= 0; i--) {
                JsonObject w = works.get(i);
                if (Pages.str(w, "creator_id").equals(me) && (status == null || Pages.str(w, "status").equals(status))) all.add(VideoApi.counted(w.deepCopy()));
            }
        }
        page(call, all);
    }

    /**
     * ground (a work taken off goes back on the shelf), unground (off the shelf), cancel_release (a
     * work still in review is withdrawn) and del (a rejected or taken-off work is deleted).
     */
    private void videoChange(Call call) throws IOException {
        JsonObject user = syUser(call);
        if (user == null) return;
        String action = call.param("action", "");
        String videoId = call.param("video_id", "");
        synchronized (this) {
            JsonObject work = null;
            for (JsonObject w : works) {
                if (Pages.str(w, "video_id").equals(videoId) && Pages.str(w, "creator_id").equals(Pages.str(user, "user_id"))) work = w;
            }
            if (work == null) {
                call.fail(Codes.FAILED, "视频不存在");
                return;
            }
            String status = Pages.str(work, "status");
            boolean allowed;
            switch (action) {
                case "ground": allowed = status.equals("3"); break;
                case "unground": allowed = status.equals("1"); break;
                case "cancel_release": allowed = status.equals("0"); break;
                case "del": allowed = status.equals("2") || status.equals("3"); break;
                default: allowed = false;
            }
            if (!allowed) {
                call.fail(Codes.FAILED, "当前状态不能执行该操作");
                return;
            }
            if (action.equals("ground")) work.addProperty("status", "1");
            else if (action.equals("unground")) work.addProperty("status", "3");
            else works.remove(work);
        }
        call.ok();
    }

    /** The products that the anchor's works on the shelf carry, one row a product, its picture else the placeholder picture. */
    private void anchorProducts(Call call) throws IOException {
        if (syUser(call) == null) return;
        String creator = call.param("creator_id", "");
        JsonArray candidates = VideoApi.anchorVideos(store, creator);
        JsonArray all = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : candidates) {
            JsonObject v = e.getAsJsonObject();
            String pro = Pages.str(v, "pro_id");
            if (pro.isEmpty() || !seen.add(pro)) continue;
            JsonObject row = new JsonObject();
            for (String key : new String[]{"pro_id", "pro_name", "pro_url", "video_id"}) row.addProperty(key, Pages.str(v, key));
            row.addProperty("pro_img", VideoApi.cover(store, Pages.str(v, "pro_img")));
            row.addProperty("now_prices", v.has("now_prices") ? Pages.str(v, "now_prices") : Pages.str(v, "pro_price"));
            all.add(row);
        }
        page(call, all);
    }

    /** The anchor's own orders, newest paid first (copies). */
    private synchronized JsonArray orders(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (Pages.str(orders.get(i), "anchor_id").equals(Pages.str(user, "user_id"))) out.add(orders.get(i).deepCopy());
        }
        out.sort((a, b) -> Pages.str(b, "paytime").compareTo(Pages.str(a, "paytime")));
        return toArray(out);
    }

    /** The bill an order belongs to: the anchor's orders of one type in one month. */
    private static String billId(JsonObject order) {
        return Pages.str(order, "anchor_id") + "-" + Pages.str(order, "type") + "-" + Pages.str(order, "paytime").substring(0, 7);
    }

    /**
     * The user's bills of a type (null: all), newest first, each summing its orders, with the
     * status this user's confirmation gives it (0 to confirm, 1 confirmed).
     */
    private JsonArray bills(JsonObject user, String type) {
        Map<String, JsonArray> byBill = new java.util.LinkedHashMap<>();
        for (JsonElement e : orders(user)) {
            if (type == null || Pages.str(e.getAsJsonObject(), "type").equals(type)) {
                byBill.computeIfAbsent(billId(e.getAsJsonObject()), id -> new JsonArray()).add(e);
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> bill : byBill.entrySet()) {
            JsonObject first = bill.getValue().get(0).getAsJsonObject();
            JsonObject b = total(bill.getValue());
            b.addProperty("type", Pages.str(first, "type"));
            b.addProperty("bill_id", bill.getKey());
            b.addProperty("bill_detail_id", bill.getKey());
            b.addProperty("createtime", Pages.str(first, "paytime").substring(0, 7));
            b.addProperty("month_time", Pages.str(first, "paytime").substring(0, 7));
            synchronized (this) {
                b.addProperty("status", confirmed.contains(Pages.str(user, "user_id") + "/" + bill.getKey()) ? "1" : "0");
            }
            out.add(b);
        }
        return out;
    }

    /**
     * The totals of one kind of the anchor's delivery orders (type 1 orders, 2 privilege, 4
     * royalty); type 3 answers the newest bill.
     */
    private void orderTotal(Call call) throws IOException {
        JsonObject user = syUser(call);
        if (user == null) return;
        String type = call.param("type", "1");
        if (type.equals("3")) {
            JsonArray bills = bills(user, "1");
            call.ok(bills.size() > 0 ? bills.get(0) : new JsonObject());
            return;
        }
        String period = period(call);
        call.ok(total(Pages.filter(orders(user), o -> Pages.str(o, "type").equals(type) && Pages.str(o, "paytime").startsWith(period))));
    }

    /**
     * The paytime prefix of the period search_time names: day (also when none is sent, as the
     * screens' 今天 label and the royalty list take it) today, month this month, all any time.
     */
    private static String period(Call call) {
        switch (call.param("search_time", "day")) {
            case "all": return "";
            case "month": return new SimpleDateFormat("yyyy-MM").format(new Date());
            default: return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        }
    }

    /**
     * The outside shop's order report: a buyer (user_id, user_name) paid for a product through the
     * work of anchor_id. type 1 delivery order, 2 privilege, 4 royalty; paytime ("yyyy-MM-dd HH:mm",
     * now when not sent) puts it into that month's bill. Kept as paid (status 2, to be shipped).
     */
    private void orderReport(Call call) throws IOException {
        String anchorId = call.param("anchor_id", "");
        String type = call.param("type", "1");
        String paytime = call.param("paytime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        if (person(anchorId) == null) {
            call.fail(Codes.FAILED, "主播不存在");
            return;
        }
        if (!Set.of("1", "2", "4").contains(type) || call.param("pro_name", "").isEmpty() || !paytime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")
                || !call.param("pay_price", "").matches("\\d+(\\.\\d+)?") || !call.param("estimate_profit", "").matches("\\d+(\\.\\d+)?")) {
            call.fail(Codes.FAILED, "订单信息不完整");
            return;
        }
        JsonObject buyer = person(call.param("user_id", ""));
        JsonObject o = new JsonObject();
        o.addProperty("anchor_id", anchorId);
        o.addProperty("type", type);
        o.addProperty("user_id", call.param("user_id", ""));
        o.addProperty("user_name", call.param("user_name", buyer == null ? "" : Pages.str(buyer, "user_name")));
        for (String key : new String[]{"pro_id", "pro_img", "pro_name"}) o.addProperty(key, call.param(key, ""));
        o.addProperty("pro_num", call.param("pro_num", "1"));
        o.addProperty("order_price", call.param("order_price", call.param("pay_price")));
        o.addProperty("pay_price", call.param("pay_price"));
        o.addProperty("estimate_profit", call.param("estimate_profit"));
        o.addProperty("status", "2");
        o.addProperty("paytime", paytime);
        synchronized (this) {
            o.addProperty("batchcode", call.param("batchcode", "D" + paytime.replaceAll("\\D", "").substring(0, 8) + String.format("%04d", orders.size() + 1)));
            orders.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("batchcode", Pages.str(o, "batchcode"));
        call.ok(data);
    }

    /** Buyers, orders, price paid and income of these orders. */
    private static JsonObject total(JsonArray orders) {
        Set<String> buyers = new HashSet<>();
        double price = 0;
        double income = 0;
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            buyers.add(Pages.str(o, "user_id"));
            price += Double.parseDouble(Pages.str(o, "pay_price"));
            income += Double.parseDouble(Pages.str(o, "estimate_profit"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_total", String.valueOf(buyers.size()));
        data.addProperty("order_total", String.valueOf(orders.size()));
        data.addProperty("price_total", String.format("%.2f", price));
        data.addProperty("income", String.format("%.2f", income));
        return data;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }
}
