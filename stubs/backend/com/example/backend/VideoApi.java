// Stand-in for the app's HTTP backend: video categories and the video lists of the home screens,
// from the operator's seed (video_categories, videos); the posting switches and upload config; the
// short-video service's feed (seed sy_videos and the anchors' works on the shelf), its title search
// and the likes and comments its users give and the plays, kept in memory; a city's feed is the
// videos with that city_code. Videos posted from the release screen join the feed, a red envelope
// paid from the wallet's change; a user's home page lists the user's posted videos and anchor works
// (one's own in any review status), liked and collected videos, plays them on from a tapped one,
// deletes one's works, resubmits a refused one and takes back one's likes.
// Sharing, liking, posting and commenting on videos credit their task rewards (WalletApi.videoReward). The short-video feed answers absolute video addresses: the seed's
// relative ones are files of this server, each the small placeholder clip beside seed.json.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class VideoApi {

    private VideoApi() {
    }

    /** Likes of the running server's short videos, "user_id/video_id". */
    private static final java.util.Set<String> likes = new java.util.HashSet<>();

    /** Comments of the short videos, oldest first; a reply has its comment's id as parent_id. */
    private static final java.util.List<JsonObject> comments = new java.util.ArrayList<>();

    /** Shares of short videos, "user_id/video_id/share_type". */
    private static final java.util.List<String> shares = new java.util.ArrayList<>();

    /** Plays of short videos (reported once a video is ready to play), "user_id/video_id". */
    private static final java.util.List<String> plays = new java.util.ArrayList<>();

    /** The running server's video shares, "user_id/video_id/share_type". */
    public static java.util.List<String> shares() {
        synchronized (shares) {
            return new java.util.ArrayList<>(shares);
        }
    }

    /** Which videos a user likes, e.g. "100001/1". */
    public static boolean likes(String userId, String videoId) {
        synchronized (likes) {
            return likes.contains(userId + "/" + videoId);
        }
    }

    static void register(Router router, Store store) {
        synchronized (likes) {
            likes.clear();
        }
        synchronized (shares) {
            shares.clear();
        }
        synchronized (comments) {
            comments.clear();
        }
        synchronized (plays) {
            plays.clear();
        }
        router.add("api/video/get_category_list.html", call -> call.ok(store.seedArray("video_categories")));
        router.add("api/video/get_category_list_194.html", call -> {
            JsonObject data = store.seedObject("video_category_switches");
            data.add("cate_list", store.seedArray("video_categories"));
            call.ok(data);
        });
        router.add("api/video/get_category_video_list.html", call -> videoPage(store, call, call.param("category_id", "")));
        router.add("api/video/get_recommend_video_list.html", call -> videoPage(store, call, ""));
        router.add("api/video/get_city_video_list.html", call -> {
            // A city's feed: the videos posted in that city; all videos when no city is known yet
            // (the app then sends an empty code or the text "null").
            String cityCode = call.param("city_code", "");
            boolean anyCity = cityCode.isEmpty() || cityCode.equals("null");
            videoPage(store, call, "", v -> anyCity || Pages.str(v, "city_code").equals(cityCode));
        });
        router.add("api/v197.video/get_video_list.html", call -> videoPage(store, call, call.param("category_id", "")));
        // The short-video service ("siyu"): its user, the video feed and likes.
        router.add("api/siyu/get_siyu_user_info.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject data = new JsonObject();
            data.addProperty("user_id", Pages.str(user, "user_id"));
            data.addProperty("app_id", "");
            data.addProperty("customer_id_lock", "");
            data.addProperty("user_token", call.header("usersign"));
            data.addProperty("user_token_time", String.valueOf(System.currentTimeMillis() / 1000));
            call.ok(data);
        });
        servePlaceholders(router, store.seedArray("sy_videos"));
        router.add(PLACEHOLDER_PICTURE, call -> call.raw("image/png",
                java.nio.file.Files.readAllBytes(Seed.locate().resolveSibling("placeholder.png"))));
        router.add("siyu_video/api/index.php?m=video&a=video_list", call -> syVideoList(store, likes, call));
        // Search of the short-video service: the videos whose title has the words typed.
        router.add("siyu_video/api/index.php?m=video&a=search_video", call -> {
            if (syUser(store, call) == null) return;
            String title = call.param("video_title", "");
            syPage(store, call, Pages.filter(syVideos(store), v -> Pages.str(v, "video_title").contains(title)));
        });
        router.add("siyu_video/api/index.php?m=video&a=like", call -> {
            JsonObject user = syUser(store, call);
            if (user == null) return;
            String videoId = call.param("video_id", "");
            if (syVideo(store, call) == null) return;
            boolean like = "1".equals(call.param("status", "1"));
            synchronized (likes) {
                if (like) likes.add(Pages.str(user, "user_id") + "/" + videoId);
                else likes.remove(Pages.str(user, "user_id") + "/" + videoId);
            }
            if (like) WalletApi.videoReward(store, Pages.str(user, "user_id"), "agree", videoId, "点赞视频");
            JsonObject data = new JsonObject();
            data.addProperty("status", like ? "1" : "0");
            call.ok(data);
        });
        // A play of a feed video: counted in its play_num.
        router.add("siyu_video/api/index.php?m=video&a=play_video", call -> {
            JsonObject user = syUser(store, call);
            if (user == null) return;
            String videoId = call.param("video_id", "");
            if (syVideo(store, call) == null) return;
            synchronized (plays) {
                plays.add(Pages.str(user, "user_id") + "/" + videoId);
            }
            call.ok();
        });
        // A video's comments, newest first (with comment_id: that comment's replies), and the count
        // of all its comments and replies.
        router.add("siyu_video/api/index.php?m=video&a=comment_list", call -> {
            if (syUser(store, call) == null) return;
            String videoId = call.param("video_id", "");
            String parent = call.param("comment_id", "");
            JsonArray all = new JsonArray();
            synchronized (comments) {
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JsonObject c = comments.get(i);
                    if (!Pages.str(c, "video_id").equals(videoId) || !Pages.str(c, "parent_id").equals(parent)) continue;
                    JsonObject row = c.deepCopy();
                    row.addProperty("reply_num", Pages.filter(commentsOf(videoId), r -> Pages.str(r, "parent_id").equals(Pages.str(c, "comment_id"))).size());
                    all.add(row);
                }
            }
            int page = call.intParam("page", 1);
            int size = Pages.pageSize(store, call);
            JsonObject data = new JsonObject();
            data.addProperty("total_list", all.size());
            data.addProperty("total_page", (all.size() + size - 1) / size);
            data.addProperty("comment_total", commentsOf(videoId).size());
            data.add("list", Pages.page(all, page, size));
            call.ok(data);
        });
        router.add("siyu_video/api/index.php?m=video&a=submit_comment", call -> {
            JsonObject user = syUser(store, call);
            if (user == null) return;
            JsonObject video = syVideo(store, call);
            if (video == null) return;
            String text = call.param("comment", "").trim();
            if (text.isEmpty()) {
                call.fail(Codes.FAILED, "评论内容不能为空");
                return;
            }
            JsonObject c = new JsonObject();
            synchronized (comments) {
                c.addProperty("comment_id", String.valueOf(comments.size() + 1));
                c.addProperty("parent_id", call.param("comment_id", ""));
                c.addProperty("video_id", Pages.str(video, "video_id"));
                c.addProperty("user_id", Pages.str(user, "user_id"));
                c.addProperty("comment", text);
                c.addProperty("createtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).format(new java.util.Date()));
                c.addProperty("user_name", Pages.str(user, "nick_name"));
                c.addProperty("user_img", Pages.str(user, "header_image"));
                c.addProperty("is_creator", Pages.str(user, "user_id").equals(Pages.str(video, "creator_id")) ? "1" : "0");
                comments.add(c);
            }
            WalletApi.videoReward(store, Pages.str(user, "user_id"), "reply", Pages.str(c, "comment_id"), "评论视频");
            JsonObject row = c.deepCopy();
            row.addProperty("reply_num", 0);
            call.ok(row);
        });
        router.add("siyu_video/api/index.php?m=video&a=share", call -> {
            JsonObject user = syUser(store, call);
            if (user == null) return;
            if (syVideo(store, call) == null) return;
            synchronized (shares) {
                shares.add(Pages.str(user, "user_id") + "/" + call.param("video_id", "") + "/" + call.param("share_type", ""));
            }
            WalletApi.videoReward(store, Pages.str(user, "user_id"), "share", null, "分享视频");
            call.ok();
        });
        // The task centre's "post a video" reads the same posting switches as the home screen.
        router.add("api/video/get_post_config.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            call.ok(store.seedObject("video_post_config"));
        });
        // Where the release screen uploads a video (type 0 Ali OSS, 1 Tencent COS) and its limits.
        router.add("api/o_s_s_config/get_oss_config.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            call.ok(store.seedObject("oss_config"));
        });
        // The anchor centre: an anchor's profile and works (from the feed's creators; an anchor is a
        // creator or an activated user), the user's liked videos and, for the anchor's own works, their visibility.
        router.add("siyu_video/api/index.php?m=anchor&a=anchor_info", call -> {
            JsonObject user = syUser(store, call);
            if (user == null) return;
            String anchorId = call.param("anchor_id", Pages.str(user, "user_id"));
            JsonArray works = anchorVideos(store, anchorId);
            int praise = 0;
            for (int i = 0; i < works.size(); i++) praise += dianzanNum(works.get(i).getAsJsonObject());
            JsonObject data = new JsonObject();
            data.addProperty("is_achor", AnchorApi.isAnchor(anchorId) || works.size() > 0 ? "1" : "0");
            data.addProperty("user_id", anchorId);
            String platName = AnchorApi.platName(anchorId);
            data.addProperty("user_name", platName != null ? platName : anchorId.equals(Pages.str(user, "user_id")) ? Pages.str(user, "nick_name")
                    : works.size() > 0 ? Pages.str(works.get(0).getAsJsonObject(), "creator_name") : "");
            data.addProperty("user_img", works.size() > 0 ? Pages.str(works.get(0).getAsJsonObject(), "creator_img") : "");
            data.addProperty("status", "1");
            data.addProperty("is_attention", AnchorApi.follows(Pages.str(user, "user_id"), anchorId) ? "1" : "0");
            data.addProperty("attention_num", String.valueOf(AnchorApi.followCount(anchorId, false)));
            data.addProperty("fans_num", String.valueOf(AnchorApi.followCount(anchorId, true)));
            data.addProperty("dianzan_num", String.valueOf(praise));
            data.addProperty("myvideo_num", String.valueOf(works.size()));
            data.addProperty("commiss_isshow", "0");
            data.addProperty("level_id", "-1");
            data.addProperty("level_name", "");
            data.addProperty("order_num", "0");
            data.addProperty("activation_code", "1");
            call.ok(data);
        });
        router.add("siyu_video/api/index.php?m=anchor&a=anchor_video", call -> {
            if (syUser(store, call) == null) return;
            syPage(store, call, anchorVideos(store, call.param("creator_id", "")));
        });
        // Posting a video from the release screen (its file and cover already uploaded): it heads the
        // feed under the poster, newest vid; a red envelope (has_hb 1) is paid from the wallet's change
        // with the payment password and kept with the video.
        router.add("api/o_s_s_config/submit_video.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            if (call.param("video_name", "").isEmpty()) {
                call.fail(Codes.FAILED, "请上传视频");
                return;
            }
            JsonObject red = null;
            if (call.intParam("has_hb", 0) == 1) {
                red = redPayInfo(store, call);
                if (call.intParam("hb_num", 0) < 1 || red.get("total").getAsBigDecimal().signum() <= 0) {
                    call.fail(Codes.FAILED, "请输入红包金额");
                    return;
                }
                if (!WalletApi.pay(call, Pages.str(user, "user_id"), call.param("pay_password", ""), red.get("total").getAsBigDecimal(), "视频红包")) return;
                for (String key : new String[]{"hb_type", "hb_mode", "hb_money", "hb_num", "hb_remark", "hb_time_len"}) red.addProperty(key, call.param(key, ""));
            }
            Call.Upload cover = call.files.get("cover_image");
            JsonObject video = new JsonObject();
            synchronized (store) {
                JsonArray all = store.seed.has("videos") ? store.seed.getAsJsonArray("videos") : new JsonArray();
                int max = 0;
                for (int i = 0; i < all.size(); i++) max = Math.max(max, all.get(i).getAsJsonObject().get("vid").getAsInt());
                video.addProperty("vid", max + 1);
                video.addProperty("category_id", call.param("category_id", ""));
                video.addProperty("city_code", call.param("city_code", ""));
                video.addProperty("description", call.param("description", ""));
                video.addProperty("cover_image", cover == null ? "" : store.saveUpload(cover));
                video.addProperty("video_url", call.param("video_name", ""));
                video.addProperty("nick_name", Pages.str(user, "nick_name"));
                video.addProperty("header_image", Pages.str(user, "header_image"));
                video.addProperty("user_id", Pages.str(user, "user_id"));
                for (String count : new String[]{"agree_count", "reply_count", "share_count", "collect_count"}) video.addProperty(count, "0");
                video.addProperty("duration", 0);
                video.addProperty("video_width", call.intParam("video_width", 0));
                video.addProperty("video_height", call.intParam("video_height", 0));
                video.addProperty("has_hb", red == null ? 0 : 1);
                if (red != null) video.add("red_envelope", red);
                JsonArray feed = new JsonArray();
                feed.add(video);
                feed.addAll(all);
                store.seed.add("videos", feed);
            }
            WalletApi.videoReward(store, Pages.str(user, "user_id"), "release", Pages.str(video, "vid"), "发布视频");
            call.ok("发布成功");
        });
        // A user's home page: the videos posted (newest first, after next_vid), the short videos liked
        // and the short videos collected (newest first, after next_clid).
        router.add("api/user/get_user_video_list.html", call -> {
            JsonObject me = UserApi.requireUser(store, call);
            if (me == null) return;
            int after = call.intParam("next_vid", 0);
            String userId = call.param("index_user_id", Pages.str(me, "user_id"));
            JsonArray all = Pages.filter(homeWorks(store, userId, userId.equals(Pages.str(me, "user_id"))),
                    v -> after <= 0 || v.get("vid").getAsInt() < after);
            int size = Pages.pageSize(store, call);
            JsonArray list = Pages.page(all, 1, size);
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("has_more_data", all.size() > size ? 1 : 0);
            call.ok(data);
        });
        router.add("api/user/get_user_like_video_list.html", call -> {
            JsonObject me = UserApi.requireUser(store, call);
            if (me == null) return;
            String userId = call.param("index_user_id", Pages.str(me, "user_id"));
            JsonArray all = new JsonArray();
            for (com.google.gson.JsonElement e : listedVideos(store)) {
                JsonObject v = e.getAsJsonObject();
                if (likes(userId, Pages.str(v, "video_id"))) all.add(syHomeRow(store, v));
            }
            int page = call.intParam("page", 1);
            int size = Pages.pageSize(store, call);
            JsonObject data = new JsonObject();
            data.add("list", Pages.page(all, page, size));
            data.addProperty("has_more_data", Pages.hasMore(all, page, size) ? 1 : 0);
            call.ok(data);
        });
        router.add("api/v206.user/get_video_colect_list.html", call -> {
            JsonObject me = UserApi.requireUser(store, call);
            if (me == null) return;
            String after = call.param("next_clid", "0");
            JsonArray all = new JsonArray();
            boolean past = "0".equals(after);
            for (JsonObject v : AnchorApi.collected(call.param("index_user_id", Pages.str(me, "user_id")))) {
                if (past) all.add(syHomeRow(store, v));
                else past = Pages.str(v, "video_id").equals(after);
            }
            int size = Pages.pageSize(store, call);
            JsonArray list = Pages.page(all, 1, size);
            JsonObject data = new JsonObject();
            data.add("video_list", list);
            data.addProperty("has_more_data", all.size() > size ? 1 : 0);
            data.addProperty("next_clid", list.size() > 0 ? Pages.str(list.get(list.size() - 1).getAsJsonObject(), "clid") : after);
            call.ok(data);
        });
        // The video page a home tab opens (VideoDetailsActivityV2): the tab's list from the tapped video
        // on (vid, aid or clid), as the page reads it; the viewer's like, collect and follow of each.
        router.add("api/video/get_user_submit_video_play_list.html", call -> {
            JsonObject me = UserApi.requireUser(store, call);
            if (me == null) return;
            String userId = call.param("index_user_id", Pages.str(me, "user_id"));
            JsonArray all = playRows(store, Pages.str(me, "user_id"), anchorVideos(store, userId));
            all.addAll(postedBy(store, userId));
            playList(store, call, newestFirst(all), call.param("vid", ""));
        });
        router.add("api/video/get_user_like_video_play_list.html", call -> {
            JsonObject me = UserApi.requireUser(store, call);
            if (me == null) return;
            String userId = call.param("index_user_id", Pages.str(me, "user_id"));
            playList(store, call, playRows(store, Pages.str(me, "user_id"), Pages.filter(syVideos(store), v -> likes(userId, Pages.str(v, "video_id")))), call.param("aid", ""));
        });
        router.add("api/v206.user/get_video_colect_play_list.html", call -> {
            JsonObject me = UserApi.requireUser(store, call);
            if (me == null) return;
            JsonArray collected = new JsonArray();
            for (JsonObject v : AnchorApi.collected(call.param("index_user_id", Pages.str(me, "user_id")))) if (!Pages.str(v, "status").equals("3")) collected.add(v);
            playList(store, call, playRows(store, Pages.str(me, "user_id"), collected), call.param("clid", ""));
        });
        // 编辑 › 删除 on one's home page: one's own works (vid[i]: posted videos and anchor works) leave
        // the feed, its search and the home page; one's likes (vid[i]) are taken back, and the videos'
        // counts with them. 重新提交 puts one's refused anchor work (vid) back in review.
        router.add("api/video/batch_delete_video.html", call -> {
            JsonObject me = UserApi.requireUser(store, call);
            java.util.List<String> vids = me == null ? null : call.selected("vid");
            if (vids == null) return;
            synchronized (store) {
                store.seed.add("videos", Pages.filter(store.seedArray("videos"),
                        v -> !vids.contains(Pages.str(v, "vid")) || !Pages.str(v, "user_id").equals(Pages.str(me, "user_id"))));
            }
            AnchorApi.delete(Pages.str(me, "user_id"), vids);
            call.ok();
        });
        router.add("api/video/post_video_re_audit.html", call -> {
            JsonObject me = UserApi.requireUser(store, call);
            if (me == null) return;
            if (AnchorApi.reAudit(Pages.str(me, "user_id"), call.param("vid", ""))) call.ok();
            else call.fail(Codes.FAILED, "作品不在驳回状态");
        });
        router.add("api/video/batch_cancel_video_agree.html", call -> {
            JsonObject me = UserApi.requireUser(store, call);
            java.util.List<String> vids = me == null ? null : call.selected("vid");
            if (vids == null) return;
            synchronized (likes) {
                for (String vid : vids) likes.remove(Pages.str(me, "user_id") + "/" + vid);
            }
            call.ok();
        });
        router.add("siyu_video/api/index.php?m=anchor&a=my_like", call -> {
            JsonObject user = syUser(store, call);
            if (user == null) return;
            String userId = Pages.str(user, "user_id");
            syPage(store, call, Pages.filter(syVideos(store), v -> likes(userId, Pages.str(v, "video_id"))));
        });
    }

    /** Serves the videos' relative addresses (files of this server) as the placeholder clip. */
    static void servePlaceholders(Router router, JsonArray videos) {
        for (com.google.gson.JsonElement e : videos) {
            String url = Pages.str(e.getAsJsonObject(), "video_url");
            if (servedHere(url)) router.add(url, VideoApi::placeholderClip);
        }
    }

    /** The placeholder clip, from the byte a Range header asks for (the player's cache reads on from there). */
    private static void placeholderClip(Call call) throws java.io.IOException {
        byte[] clip = java.nio.file.Files.readAllBytes(Seed.locate().resolveSibling("placeholder.mp4"));
        String range = call.header("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        call.raw("video/mp4", java.util.Arrays.copyOfRange(clip, Math.min(from, clip.length), clip.length));
    }

    /** A feed row with its video address absolute: a relative one is a file of this server. */
    static JsonObject syRow(Store store, JsonObject v) {
        String url = Pages.str(v, "video_url");
        if (servedHere(url)) v.addProperty("video_url", store.baseUrl + url);
        return v;
    }

    /** The feed video the call's video_id names; null (the call answered) when there is none. */
    private static JsonObject syVideo(Store store, Call call) throws java.io.IOException {
        JsonObject video = Pages.find(syVideos(store), "video_id", call.param("video_id", ""));
        if (video == null) call.fail(Codes.FAILED, "视频不存在");
        return video;
    }

    /** A relative address (a clip, or a picture of the custom home): a file of this server. */
    static boolean servedHere(String url) {
        return !url.isEmpty() && !url.contains("://");
    }

    /** How many of the "user_id/video_id[/...]" entries (plays, likes, collects or shares) name a short video. */
    private static int countOf(java.util.Collection<String> entries, String videoId) {
        synchronized (entries) {
            int n = 0;
            for (String entry : entries) if (entry.split("/")[1].equals(videoId)) n++;
            return n;
        }
    }

    /** A feed video's like count: the seed's and every user's like of it. */
    static int dianzanNum(JsonObject v) {
        return Integer.parseInt(Pages.str(v, "dianzan_num")) + countOf(likes, Pages.str(v, "video_id"));
    }

    /** A short-video row with its counts the seed's and every user's likes, comments, collects and shares. */
    static JsonObject counted(JsonObject v) {
        String id = Pages.str(v, "video_id");
        v.addProperty("dianzan_num", String.valueOf(dianzanNum(v)));
        v.addProperty("commit_num", String.valueOf(Integer.parseInt(Pages.str(v, "commit_num")) + commentsOf(id).size()));
        v.addProperty("collect_num", String.valueOf(Integer.parseInt(Pages.str(v, "collect_num")) + countOf(AnchorApi.collects(), id)));
        v.addProperty("share_num", String.valueOf(Integer.parseInt(Pages.str(v, "share_num")) + countOf(shares, id)));
        return v;
    }

    /** A short video's comments and replies. */
    private static JsonArray commentsOf(String videoId) {
        JsonArray out = new JsonArray();
        synchronized (comments) {
            for (JsonObject c : comments) if (Pages.str(c, "video_id").equals(videoId)) out.add(c);
        }
        return out;
    }

    /**
     * What a red envelope costs (get_red_pay_info, and what submit_video takes): hb_money is the whole
     * (hb_mode 1) or each envelope's amount (hb_mode 2, times hb_num); the fee is the operator's
     * recharge_rate (seed red_pay_info) of it, and total adds the fee.
     */
    static JsonObject redPayInfo(Store store, Call call) {
        java.math.BigDecimal money;
        try {
            money = new java.math.BigDecimal(call.param("hb_money", "0"));
        } catch (NumberFormatException e) {
            money = java.math.BigDecimal.ZERO;
        }
        if (call.intParam("hb_mode", 1) == 2) money = money.multiply(java.math.BigDecimal.valueOf(call.intParam("hb_num", 0)));
        String rate = Pages.str(store.seedObject("red_pay_info"), "recharge_rate");
        java.math.BigDecimal fee = money.multiply(new java.math.BigDecimal(rate)).setScale(2, java.math.RoundingMode.HALF_UP);
        JsonObject info = new JsonObject();
        info.addProperty("recharge_amount", fee);
        info.addProperty("recharge_rate", rate);
        info.addProperty("total", money.setScale(2, java.math.RoundingMode.HALF_UP).add(fee));
        return info;
    }

    /** The feed's videos a user posted, newest first. */
    static JsonArray postedBy(Store store, String userId) {
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : store.seedArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (!userId.isEmpty() && Pages.str(v, "user_id").equals(userId)) out.add(v);
        }
        return out;
    }

    /** How many short videos a user likes. */
    static int likeCount(String userId) {
        synchronized (likes) {
            int n = 0;
            for (String like : likes) if (like.startsWith(userId + "/")) n++;
            return n;
        }
    }

    /** The placeholder picture, served here as the cover of a video that has none (as HomeApi serves the template's pictures). */
    private static final String PLACEHOLDER_PICTURE = "uploads/covers/placeholder.png";

    /** A video's cover: its own, else the placeholder picture. */
    static String cover(Store store, String url) {
        return url.isEmpty() ? store.baseUrl + PLACEHOLDER_PICTURE : url;
    }

    /**
     * A user's works as the home page lists them, newest first: the videos posted and the anchor
     * works, on one's own page each with its status (in review, refused with the operator's reason,
     * taken off), on another's only those on the shelf.
     */
    static JsonArray homeWorks(Store store, String userId, boolean own) {
        JsonArray all = new JsonArray();
        for (com.google.gson.JsonElement e : postedBy(store, userId)) {
            JsonObject v = e.getAsJsonObject();
            all.add(homeRow(store, v.get("vid").getAsInt(), Pages.str(v, "cover_image"), Pages.str(v, "agree_count"), Pages.str(v, "user_id")));
        }
        String[] icons = {"waiting_audit", "", "audit_reject", "yixiajia"};
        for (JsonObject w : AnchorApi.worksOf(userId)) {
            String status = Pages.str(w, "status");
            if (!own && !status.equals("1")) continue;
            JsonObject row = homeRow(store, Integer.parseInt(Pages.str(w, "video_id")), Pages.str(w, "video_img"), String.valueOf(dianzanNum(w)), userId);
            row.addProperty("icon_status", icons[Integer.parseInt(status)]);
            row.addProperty("reject_reason", Pages.str(w, "violation"));
            all.add(row);
        }
        return newestFirst(all);
    }

    /** Rows by vid, highest (newest) first. */
    private static JsonArray newestFirst(JsonArray rows) {
        rows.asList().sort(java.util.Comparator.comparingInt(e -> -e.getAsJsonObject().get("vid").getAsInt()));
        return rows;
    }

    /** A video as the home page's grids read it (a published one: no status icon). */
    private static JsonObject homeRow(Store store, int vid, String cover, String agreeCount, String userId) {
        JsonObject row = new JsonObject();
        row.addProperty("vid", vid);
        row.addProperty("aid", vid);
        row.addProperty("clid", String.valueOf(vid));
        row.addProperty("cover_image", cover(store, cover));
        row.addProperty("agree_count", agreeCount);
        row.addProperty("user_id", userId);
        row.addProperty("icon_status", "");
        row.addProperty("reject_reason", "");
        return row;
    }

    /** One page of a play list from the video whose vid is first (the tapped one) on. */
    private static void playList(Store store, Call call, JsonArray all, String first) throws java.io.IOException {
        JsonArray from = new JsonArray();
        for (com.google.gson.JsonElement e : all) {
            if (from.size() > 0 || Pages.str(e.getAsJsonObject(), "vid").equals(first)) from.add(e);
        }
        if (from.size() == 0) {
            call.fail(Codes.FAILED, "视频不存在");
            return;
        }
        int page = call.intParam("page", 1);
        int size = Pages.pageSize(store, call);
        JsonObject data = new JsonObject();
        data.add("list", Pages.page(from, page, size));
        data.addProperty("has_more_data", Pages.hasMore(from, page, size) ? 1 : 0);
        call.ok(data);
    }

    /** Short videos as the video pages read them (VideoListVo.ListBean), with the viewer's like, collect and follow. */
    private static JsonArray playRows(Store store, String viewer, JsonArray videos) {
        JsonArray rows = new JsonArray();
        java.util.List<String> collected = AnchorApi.collects();
        for (com.google.gson.JsonElement e : videos) {
            JsonObject v = syRow(store, counted(e.getAsJsonObject()));
            String id = Pages.str(v, "video_id");
            JsonObject row = new JsonObject();
            row.addProperty("vid", Integer.parseInt(id));
            row.addProperty("aid", Integer.parseInt(id));
            String[] names = {"video_url", "video_url", "cover_image", "video_img", "description", "video_title", "nick_name", "creator_name",
                    "header_image", "creator_img", "user_id", "creator_id", "agree_count", "dianzan_num", "reply_count", "commit_num",
                    "share_count", "share_num", "collect_count", "collect_num", "video_width", "video_width", "video_height", "video_height"};
            for (int i = 0; i < names.length; i += 2) row.add(names[i], v.get(names[i + 1]));
            row.addProperty("is_agree", likes(viewer, id) ? 1 : 0);
            row.addProperty("is_collect", collected.contains(viewer + "/" + id) ? "1" : "0");
            row.addProperty("is_attention_user", AnchorApi.follows(viewer, Pages.str(v, "creator_id")) ? 1 : 0);
            rows.add(row);
        }
        return rows;
    }

    /** A short video as the home page's grids read it; a work taken off the shelf marked yixiajia. */
    private static JsonObject syHomeRow(Store store, JsonObject v) {
        JsonObject row = homeRow(store, Integer.parseInt(Pages.str(v, "video_id")), Pages.str(v, "video_img"), String.valueOf(dianzanNum(v)), Pages.str(v, "creator_id"));
        if (Pages.str(v, "status").equals("3")) row.addProperty("icon_status", "yixiajia");
        return row;
    }

    /** The short videos that 收藏 and 点赞 list: syVideos, then the anchors' works taken off the shelf (status 3). */
    static JsonArray listedVideos(Store store) {
        JsonArray all = syVideos(store);
        for (JsonObject w : AnchorApi.works()) if (Pages.str(w, "status").equals("3")) all.add(w);
        return all;
    }

    /**
     * The short videos every list and route reads: the seed's sy_videos, then the anchors' works on
     * the shelf (AnchorApi.onShelf; their ids, from 10001, are apart from the seed's). Copies; one
     * without a cover answers the placeholder picture.
     */
    static JsonArray syVideos(Store store) {
        JsonArray all = store.seedArray("sy_videos");
        for (JsonObject w : AnchorApi.onShelf()) all.add(w);
        for (com.google.gson.JsonElement e : all) e.getAsJsonObject().addProperty("video_img", cover(store, Pages.str(e.getAsJsonObject(), "video_img")));
        return all;
    }

    /** The short videos of one creator. */
    static JsonArray anchorVideos(Store store, String creatorId) {
        return Pages.filter(syVideos(store), v -> Pages.str(v, "creator_id").equals(creatorId));
    }

    /** One page of a short-video list, as the anchor centre's lists read it. */
    private static void syPage(Store store, Call call, JsonArray all) throws java.io.IOException {
        int page = call.intParam("page", 1);
        int size = Pages.pageSize(store, call);
        JsonObject data = new JsonObject();
        data.addProperty("total_list", all.size());
        data.addProperty("total_page", (all.size() + size - 1) / size);
        JsonArray rows = new JsonArray();
        for (com.google.gson.JsonElement e : Pages.page(all, page, size)) {
            rows.add(syRow(store, counted(e.getAsJsonObject())));
        }
        data.add("list", rows);
        call.ok(data);
    }

    /** The short-video service knows its user by the user_token it gave out (the user's sign-in). */
    private static JsonObject syUser(Store store, Call call) throws java.io.IOException {
        JsonObject user = store.signedInUser(call.param("user_token", ""));
        if (user == null || !Pages.str(user, "user_id").equals(call.param("user_id", ""))) {
            call.fail(Codes.NOT_SIGNED_IN, "请先登录");
            return null;
        }
        return user;
    }

    /** The feed, a video_id first (with is_attention 1, only the followed creators' videos); each row with the user's like, collect and follow of its creator and the counts of what all users did. */
    private static void syVideoList(Store store, java.util.Set<String> likes, Call call) throws java.io.IOException {
        JsonObject user = syUser(store, call);
        if (user == null) return;
        String userId = Pages.str(user, "user_id");
        String first = call.param("video_id", "");
        boolean followedOnly = "1".equals(call.param("is_attention", ""));
        JsonArray all = new JsonArray();
        JsonArray seeded = syVideos(store);
        java.util.List<String> collected = AnchorApi.collects();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < seeded.size(); i++) {
                JsonObject v = seeded.get(i).getAsJsonObject();
                if ((pass == 0) != Pages.str(v, "video_id").equals(first)) continue;
                boolean followed = AnchorApi.follows(userId, Pages.str(v, "creator_id"));
                if (followedOnly && !followed) continue;
                boolean liked = likes(userId, Pages.str(v, "video_id"));
                v.addProperty("is_like", liked ? "1" : "0");
                v.addProperty("is_collect", collected.contains(userId + "/" + Pages.str(v, "video_id")) ? "1" : "0");
                v.addProperty("is_attention", followed ? "1" : "0");
                counted(v);
                v.addProperty("play_num", String.valueOf(Integer.parseInt(Pages.str(v, "play_num")) + countOf(plays, Pages.str(v, "video_id"))));
                all.add(syRow(store, v));
            }
        }
        int page = call.intParam("page", 1);
        int size = Pages.pageSize(store, call);
        JsonObject me = new JsonObject();
        me.addProperty("user_id", userId);
        me.addProperty("user_name", Pages.str(user, "nick_name"));
        JsonObject data = new JsonObject();
        data.addProperty("total_list", all.size());
        data.addProperty("total_page", (all.size() + size - 1) / size);
        data.add("user", me);
        data.add("list", Pages.page(all, page, size));
        call.ok(data);
    }

    private static void videoPage(Store store, Call call, String categoryId) throws java.io.IOException {
        videoPage(store, call, categoryId, video -> true);
    }

    private static void videoPage(Store store, Call call, String categoryId,
                                  java.util.function.Predicate<JsonObject> where) throws java.io.IOException {
        String keyword = call.param("keyword", "");
        JsonArray all = Pages.filter(store.seedArray("videos"), video -> where.test(video)
                && (categoryId.isEmpty() || categoryId.equals("0") || categoryId.equals("-1") || Pages.str(video, "category_id").equals(categoryId))
                        && (keyword.isEmpty() || Pages.str(video, "description").contains(keyword)));
        int page = call.intParam("page", 1);
        int size = Pages.pageSize(store, call);
        JsonObject data = new JsonObject();
        data.add("list", Pages.page(all, page, size));
        data.addProperty("has_more_data", Pages.hasMore(all, page, size) ? 1 : 0);
        call.ok(data);
    }
}
