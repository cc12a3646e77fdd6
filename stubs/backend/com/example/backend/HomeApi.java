// Stand-in for the app's HTTP backend: the home tab's own calls. News detail with its comments and
// likes, posting a consulting item (news) with an optional red envelope, the city list, the post
// configs, advertiser membership, the videos of followed users and a platform's info pages. Comments,
// likes, posted news and orders live in memory for the server's life; the operator's data
// (cities, configs, membership plans, the custom home's template) comes from seed.json; the
// template's pictures are served here as the placeholder picture beside it.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class HomeApi {

    /** What the home calls write, per server. */
    private static final class State {
        final Map<String, List<JsonObject>> comments = new HashMap<>();
        final Map<String, Set<String>> agrees = new HashMap<>();
        final List<JsonObject> orders = new ArrayList<>();
        final Map<String, String> cpsTokens = new HashMap<>();
        int nextCid = 1;
        int nextOrder = 1;
    }

    /** The running server's state. */
    private static State current;

    private HomeApi() {
    }

    /** The template's entries whose picture is a relative address: a file of this server. */
    private static List<JsonObject> servedPictures(JsonObject template) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement component : template.getAsJsonObject("page_config").getAsJsonArray("page_component")) {
            for (JsonElement entry : component.getAsJsonObject().getAsJsonObject("content").getAsJsonArray("dataset")) {
                if (VideoApi.servedHere(Pages.str(entry.getAsJsonObject(), "pic"))) entries.add(entry.getAsJsonObject());
            }
        }
        return entries;
    }

    /** How many users like a news item. */
    static int agreeCount(String newsId) {
        synchronized (current) {
            return current.agrees.getOrDefault(newsId, new HashSet<>()).size();
        }
    }

    /** How many comments a news item has. */
    static int commentCount(String newsId) {
        synchronized (current) {
            return current.comments.getOrDefault(newsId, new ArrayList<>()).size();
        }
    }

    /**
     * A paid 广告主会员 order (create_order's batchcode): the membership runs the plan's set_meal_time
     * months more, from today or from its end still to come.
     */
    static void adverVipPaid(Store store, String userId, String batchcode) {
        JsonObject user = store.user(userId);
        if (user == null) return;
        synchronized (current) {
            for (JsonObject order : current.orders) {
                if (!Pages.str(order, "batchcode").equals(batchcode) || !Pages.str(order, "user_id").equals(userId)) continue;
                order.addProperty("status", 1);
                java.time.LocalDate from = java.time.LocalDate.now();
                String end = Pages.str(user, "adver_vip_expire_time");
                if (!end.isEmpty() && java.time.LocalDate.parse(end).isAfter(from)) from = java.time.LocalDate.parse(end);
                user.addProperty("adver_vip_expire_time", from.plusMonths(Integer.parseInt(Pages.str(order, "set_meal_time"))).toString());
            }
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static void register(Router router, Store store) {
        State state = new State();
        current = state;

        // The detail as the details screen reads it (contents, views_count, reply_count, is_agree,
        // is_favorite), from the news item of the seed or a posted one.
        router.add("api/news/get_news_detail.html", call -> {
            String newsId = call.param("news_id", "");
            JsonObject news = findNews(store, newsId);
            if (news == null) {
                call.fail(Codes.FAILED, "资讯不存在");
                return;
            }
            JsonObject user = UserApi.signedIn(store, call);
            String userId = user == null ? "" : Pages.str(user, "user_id");
            JsonObject data = news.deepCopy();
            if (!data.has("contents")) data.addProperty("contents", Pages.str(news, "content"));
            if (!data.has("views_count")) {
                data.addProperty("views_count", news.has("view_count") ? news.get("view_count").getAsInt() : 0);
            }
            if (!data.has("author_name")) data.addProperty("author_name", "");
            synchronized (state) {
                data.addProperty("reply_count", state.comments.getOrDefault(newsId, new ArrayList<>()).size());
                data.addProperty("is_agree", state.agrees.getOrDefault(newsId, new HashSet<>()).contains(userId) ? 1 : 0);
            }
            data.addProperty("is_favorite", user != null && store.favorites(userId).contains(newsId) ? 1 : 0);
            call.ok(data);
        });

        // Newest first; next_cid is the last cid the app has, the page is the 10 after it.
        router.add("api/news/get_news_comment_list.html", call -> {
            String newsId = call.param("news_id", "");
            String nextCid = call.param("next_cid", "");
            JsonArray page = new JsonArray();
            synchronized (state) {
                List<JsonObject> all = state.comments.getOrDefault(newsId, new ArrayList<>());
                boolean started = nextCid.isEmpty();
                for (int i = all.size() - 1; i >= 0 && page.size() < Pages.pageSize(store, call); i--) {
                    JsonObject c = all.get(i);
                    if (started) page.add(c.deepCopy());
                    else if (Pages.str(c, "cid").equals(nextCid)) started = true;
                }
            }
            call.ok(page);
        });

        router.add("api/news/news_comment.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String newsId = call.param("news_id", "");
            String content = call.param("content", "").trim();
            if (findNews(store, newsId) == null) {
                call.fail(Codes.FAILED, "资讯不存在");
                return;
            }
            if (content.isEmpty()) {
                call.fail(Codes.FAILED, "请输入评论内容");
                return;
            }
            JsonObject comment = new JsonObject();
            synchronized (state) {
                comment.addProperty("cid", String.valueOf(state.nextCid++));
                comment.addProperty("user_id", Pages.str(user, "user_id"));
                comment.addProperty("nick_name", Pages.str(user, "nick_name"));
                comment.addProperty("header_image", Pages.str(user, "header_image"));
                comment.addProperty("content", content);
                comment.addProperty("create_time", now());
                state.comments.computeIfAbsent(newsId, k -> new ArrayList<>()).add(comment);
            }
            call.ok();
        });

        // A like toggles: a second call takes it back.
        router.add("api/news/news_agree.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String newsId = call.param("news_id", "");
            if (findNews(store, newsId) == null) {
                call.fail(Codes.FAILED, "资讯不存在");
                return;
            }
            synchronized (state) {
                Set<String> users = state.agrees.computeIfAbsent(newsId, k -> new HashSet<>());
                String userId = Pages.str(user, "user_id");
                if (!users.remove(userId)) users.add(userId);
            }
            call.ok();
        });

        router.add("api/common/get_city_list.html", call -> {
            JsonObject data = new JsonObject();
            data.add("list", store.seedArray("cities"));
            call.ok(data);
        });

        router.add("api/v181.news/get_submit_news_config.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            call.ok(store.seedObject("news_submit_config"));
        });

        router.add("api/v181.video/get_post_config.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            call.ok(store.seedObject("video_post_config"));
        });

        router.add("api/v181.news/get_red_pay_info.html", call -> {
            if (UserApi.requireUser(store, call) == null) return;
            call.ok(VideoApi.redPayInfo(store, call));
        });

        // A post is added to the news list (so the lists and the detail read it back) and answers the
        // message the success screen shows in desc. A red envelope (has_hb 1) is paid first with the
        // payment password at get_red_pay_info's total, from the change (hb_type 1) or the red envelope
        // settings' chain wallet (0), and kept under the news_id where the news envelope calls read it.
        router.add("api/v181.news/submit_news.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String title = call.param("title", "").trim();
            String categoryId = call.param("category_id", "");
            if (title.isEmpty()) {
                call.fail(Codes.FAILED, "请输入标题");
                return;
            }
            if (categoryId.isEmpty() || "0".equals(categoryId)) {
                call.fail(Codes.FAILED, "请选择分类");
                return;
            }
            JsonObject hb = null;
            if (call.intParam("has_hb", 0) == 1) {
                JsonObject red = VideoApi.redPayInfo(store, call);
                java.math.BigDecimal total = red.get("total").getAsBigDecimal();
                if (call.intParam("hb_num", 0) < 1 || total.signum() <= 0) {
                    call.fail(Codes.FAILED, "请输入红包金额");
                    return;
                }
                String userId = Pages.str(user, "user_id");
                boolean change = call.intParam("hb_type", 0) == 1;
                if (!WalletApi.pay(call, change ? WalletApi.LQ : WalletApi.TZ, change ? "" : WalletApi.envelopeChain(), userId,
                        call.param("pay_password", ""), total, "资讯红包")) return;
                hb = new JsonObject();
                hb.addProperty("user_id", userId);
                hb.addProperty("header_image", Pages.str(user, "header_image"));
                hb.addProperty("nick_name", Pages.str(user, "nick_name"));
                hb.addProperty("brief", "看资讯领红包");
                hb.addProperty("hb_qty", call.intParam("hb_num", 0));
                hb.addProperty("money", total.subtract(red.get("recharge_amount").getAsBigDecimal()).toPlainString());
                hb.addProperty("hb_type", call.intParam("hb_type", 0));
                hb.addProperty("time_len", call.intParam("hb_time_len", 0));
                hb.addProperty("hb_remark", call.param("hb_remark", ""));
            }
            JsonObject news = new JsonObject();
            synchronized (store) {
                JsonArray all = store.seed.has("news") ? store.seed.getAsJsonArray("news") : new JsonArray();
                if (!store.seed.has("news")) store.seed.add("news", all);
                int max = 0;
                for (JsonElement e : all) {
                    try {
                        max = Math.max(max, Integer.parseInt(Pages.str(e.getAsJsonObject(), "news_id")));
                    } catch (NumberFormatException ignored) {
                        // ids that are not numbers do not take part
                    }
                }
                news.addProperty("news_id", String.valueOf(max + 1));
                news.addProperty("category_id", categoryId);
                news.addProperty("title", title);
                news.addProperty("description", title);
                news.addProperty("content", contentsHtml(call.param("contents", "")));
                // The pictures of the content (the app sends them as data URIs), kept as files of this server.
                JsonArray pictures = new JsonArray();
                java.util.regex.Matcher img = java.util.regex.Pattern.compile("<img src=\"data:([^;\"]+);base64,([^\"]*)\"")
                        .matcher(Pages.str(news, "content"));
                while (img.find()) {
                    pictures.add(store.saveUpload(new Call.Upload(img.group(1).replace('/', '.'), img.group(1),
                            java.util.Base64.getDecoder().decode(img.group(2)))));
                }
                news.add("cover_image", pictures);
                news.add("images", pictures.deepCopy());
                news.addProperty("city_code", call.param("city_code", ""));
                news.addProperty("author_name", Pages.str(user, "nick_name"));
                news.addProperty("user_id", Pages.str(user, "user_id"));
                news.addProperty("extend_url", call.param("extend_url", ""));
                news.addProperty("create_time", now());
                news.addProperty("view_count", 0);
                all.add(news);
                if (hb != null) {
                    if (!store.seed.has("adver_redpackages")) store.seed.add("adver_redpackages", new JsonObject());
                    store.seed.getAsJsonObject("adver_redpackages").add(Pages.str(news, "news_id"), hb);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("desc", "发布成功，已在资讯列表中展示");
            call.ok(data);
        });

        router.add("api/v180.adver/get_user_vip_info.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject data = store.seedObject("adver_vip");
            String expire = Pages.str(user, "adver_vip_expire_time");
            data.addProperty("vip_expire_time_txt", expire.isEmpty() ? "未开通" : expire + "到期");
            call.ok(data);
        });

        // The order is written unpaid; paying it goes through the payment calls (WalletApi), which
        // then extend the membership (adverVipPaid).
        router.add("api/v180.adver/create_order.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String mealTime = call.param("set_meal_time", "");
            JsonObject meal = Pages.find(store.seedObject("adver_vip").has("set_meal")
                    ? store.seedObject("adver_vip").getAsJsonArray("set_meal") : new JsonArray(), "set_meal_time", mealTime);
            if (meal == null) {
                call.fail(Codes.FAILED, "请选择套餐");
                return;
            }
            JsonObject order = new JsonObject();
            synchronized (state) {
                order.addProperty("batchcode", String.format(Locale.ROOT, "AD%08d", state.nextOrder++));
                order.addProperty("user_id", Pages.str(user, "user_id"));
                order.addProperty("set_meal_time", mealTime);
                order.addProperty("money", Pages.str(meal, "set_meal_price"));
                order.addProperty("status", 0);
                state.orders.add(order);
            }
            JsonObject data = new JsonObject();
            data.addProperty("batchcode", Pages.str(order, "batchcode"));
            call.ok(data);
        });

        // Videos posted by the users one follows (the social follows), newest first; max_vid (answered
        // with page 1) keeps later pages from shifting when new videos are posted meanwhile.
        router.add("api/video/get_attention_video_list.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            Set<String> followed = new HashSet<>();
            for (JsonObject f : SocialApi.follows()) {
                if (Pages.str(f, "user_id").equals(Pages.str(user, "user_id"))) followed.add(Pages.str(f, "f_user_id"));
            }
            JsonArray all = Pages.filter(store.seedArray("videos"), v -> followed.contains(Pages.str(v, "user_id")));
            int maxVid = call.intParam("max_vid", 0);
            if (maxVid <= 0 && all.size() > 0) maxVid = all.get(0).getAsJsonObject().get("vid").getAsInt();
            final int upTo = maxVid;
            all = Pages.filter(all, v -> v.get("vid").getAsInt() <= upTo);
            int page = call.intParam("page", 1);
            int size = Pages.pageSize(store, call);
            JsonArray list = Pages.page(all, page, size);
            for (JsonElement e : list) e.getAsJsonObject().addProperty("is_attention_user", 1);
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("has_more_data", Pages.hasMore(all, page, size) ? 1 : 0);
            data.addProperty("max_vid", upTo);
            data.addProperty("next_clid", "");
            call.ok(data);
        });

        // The custom home's template answers its relative picture addresses (banner, window) absolute:
        // files of this server, each the placeholder picture, as VideoApi serves the feed's clips.
        for (JsonObject entry : servedPictures(store.seedObject("home_template"))) {
            router.add(Pages.str(entry, "pic"), call -> call.raw("image/png",
                    java.nio.file.Files.readAllBytes(Seed.locate().resolveSibling("placeholder.png"))));
        }
        router.add("api/v197.common/get_home_template.html", call -> {
            JsonObject template = store.seedObject("home_template");
            for (JsonObject entry : servedPictures(template)) entry.addProperty("pic", store.baseUrl + Pages.str(entry, "pic"));
            call.ok(template);
        });

        // The token a CPS platform's web page is opened with: one per user and platform, kept.
        router.add("api/v161.platform/get_cps_token.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String platformNum = call.param("platform_num", "");
            if (findPlatform(store, platformNum) == null) {
                call.fail(Codes.FAILED, "平台不存在");
                return;
            }
            String token;
            synchronized (state) {
                token = state.cpsTokens.computeIfAbsent(Pages.str(user, "user_id") + "/" + platformNum,
                        k -> java.util.UUID.randomUUID().toString().replace("-", ""));
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            call.ok(data);
        });

        router.add("api/message/get_platform_info.html", call -> {
            JsonObject platform = findPlatform(store, call.param("platform_num", ""));
            if (platform == null) {
                call.fail(Codes.FAILED, "平台不存在");
                return;
            }
            if (!platform.has("picture_list")) platform.add("picture_list", new JsonArray());
            if (!platform.has("contact_phone")) platform.addProperty("contact_phone", "");
            call.ok(platform);
        });

        router.add("api/message/get_platform_enterprise_info.html", call -> {
            JsonObject platform = findPlatform(store, call.param("platform_num", ""));
            if (platform == null) {
                call.fail(Codes.FAILED, "平台不存在");
                return;
            }
            if (!platform.has("name_logs")) platform.add("name_logs", new JsonArray());
            call.ok(platform);
        });
    }

    /** A news item of the seed or one posted since, or null. */
    private static JsonObject findNews(Store store, String newsId) {
        synchronized (store) {
            return Pages.find(store.seedArray("news"), "news_id", newsId);
        }
    }

    /** The platform of that number; "-1" (the system platform) is the first system one. */
    private static JsonObject findPlatform(Store store, String platformNum) {
        JsonArray all = store.seedArray("platforms");
        if ("-1".equals(platformNum)) {
            for (JsonElement e : all) {
                if (e.getAsJsonObject().has("is_system_platform")
                        && e.getAsJsonObject().get("is_system_platform").getAsInt() == 1) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
        return Pages.find(all, "platform_num", platformNum);
    }

    /** The posted blocks ([{content, images}]) as the HTML body the detail page shows. */
    private static String contentsHtml(String contentsJson) {
        StringBuilder html = new StringBuilder();
        try {
            JsonArray blocks = com.google.gson.JsonParser.parseString(contentsJson).getAsJsonArray();
            for (JsonElement e : blocks) {
                JsonObject block = e.getAsJsonObject();
                String text = Pages.str(block, "content");
                if (!text.isEmpty()) {
                    html.append("<p>").append(text.replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
                }
                if (block.has("images") && block.get("images").isJsonArray()) {
                    for (JsonElement img : block.getAsJsonArray("images")) {
                        html.append("<img src=\"").append(img.getAsString().replace("\"", "%22")).append("\"/>");
                    }
                }
            }
        } catch (RuntimeException notBlocks) {
            html.append("<p>").append(contentsJson.replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
        }
        return html.toString();
    }
}
