// Stand-in for the app's HTTP backend: what the in-app web page (WebViewActivity and its JS bridge)
// asks for: a platform's login code for the signed-in user, the URL blacklist check, the outer
// apps' schemes, favourites of outer pages, ad video links, the user's extended status, and the
// news ad red envelopes (details and opening). Operator data comes from the seed
// ("url_blacklist", "outer_app_schemes", "ad_video_links", "adver_redpackages"); what users do is
// kept in memory for the life of the server.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class WebApi {

    private WebApi() {
    }

    static void register(Router router, Store store, FoundApi.Joins joins) {
        Set<String> favorites = new HashSet<>();
        List<JsonObject> outer = new ArrayList<>();
        int[] nextFid = {0};
        Map<String, List<JsonObject>> opened = new HashMap<>();

        router.add("api/auth/get_auth_code.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject platform = Pages.find(store.seedArray("platforms"), "platform_num", call.param("platform_num", ""));
            if (platform == null) {
                call.fail(Codes.FAILED, "平台不存在");
                return;
            }
            String userId = Pages.str(user, "user_id");
            String num = Pages.str(platform, "platform_num");
            JsonObject data = new JsonObject();
            data.addProperty("code", UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("user_id", userId);
            data.addProperty("platform_num", num);
            data.addProperty("platform_name", Pages.str(platform, "platform_name"));
            data.addProperty("platform_picture", Pages.str(platform, "platform_picture"));
            data.addProperty("app_label", Pages.str(platform, "platform_name"));
            // The first authorisation asks the user to confirm; later ones go straight through.
            data.addProperty("show_confirm", joins.has(userId, num) ? 0 : 1);
            joins.join(userId, num);
            call.ok(data);
        });
        router.add("api/v198.common/check_url_is_black.html", call -> {
            String url = call.param("url", "");
            String host = host(url);
            boolean black = false;
            for (JsonElement e : store.seedArray("url_blacklist")) {
                String bad = e.getAsString().toLowerCase(Locale.ROOT);
                if (host.equals(bad) || host.endsWith("." + bad)) black = true;
            }
            JsonObject data = new JsonObject();
            data.addProperty("url", url);
            data.addProperty("time", store.seed.has("check_url_interval") ? store.seed.get("check_url_interval").getAsLong() : 3600L);
            data.addProperty("result", black ? 0 : 1);
            call.ok(data);
        });
        router.add("api/v161.platform/get_outer_app_scheme.html", call -> call.ok(store.seedArray("outer_app_schemes")));
        router.add("api/outer_favorite/add_one.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String url = call.param("url", "");
            if (url.isEmpty()) {
                call.fail(Codes.FAILED, "链接不能为空");
                return;
            }
            synchronized (favorites) {
                if (favorites.add(Pages.str(user, "user_id") + "|" + call.param("platform_num", "") + "|" + url)) {
                    JsonObject platform = Pages.find(store.seedArray("platforms"), "platform_num", call.param("platform_num", ""));
                    JsonObject record = new JsonObject();
                    record.addProperty("fid", String.valueOf(++nextFid[0]));
                    record.addProperty("user_id", Pages.str(user, "user_id"));
                    record.addProperty("platform_num", call.param("platform_num", ""));
                    record.addProperty("platform_name", platform == null ? "" : Pages.str(platform, "platform_name"));
                    record.addProperty("platform_picture", platform == null ? "" : Pages.str(platform, "platform_picture"));
                    record.addProperty("title", call.param("title", url));
                    record.addProperty("url", url);
                    record.addProperty("is_top", 0);
                    outer.add(record);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("is_favorite", 1);
            call.ok(data);
        });
        // The user's saved outer pages (pinned first, a title filter, a page at a time), and removing some by fid.
        router.add("api/outer_favorite/get_favorite_list.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String title = call.param("title", "");
            JsonArray mine = new JsonArray();
            synchronized (favorites) {
                for (int top = 1; top >= 0; top--) {
                    for (JsonObject record : outer) {
                        if (Pages.str(record, "user_id").equals(Pages.str(user, "user_id")) && Pages.str(record, "title").contains(title)
                                && (store.favoriteTop(2, Pages.str(user, "user_id"), Pages.str(record, "fid")) ? 1 : 0) == top) {
                            JsonObject copy = record.deepCopy();
                            copy.addProperty("is_top", top);
                            mine.add(copy);
                        }
                    }
                }
            }
            int page = call.intParam("page", 1);
            int size = Pages.pageSize(store, call);
            JsonObject data = new JsonObject();
            data.add("list", Pages.page(mine, page, size));
            data.addProperty("has_more_data", Pages.hasMore(mine, page, size) ? 1 : 0);
            call.ok(data);
        });
        router.add("api/v180.user_favorite/remove_outer_favorite.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            Set<String> fids = new HashSet<>(java.util.Arrays.asList(call.param("fid", "").split(",")));
            synchronized (favorites) {
                outer.removeIf(record -> {
                    if (!Pages.str(record, "user_id").equals(Pages.str(user, "user_id")) || !fids.contains(Pages.str(record, "fid"))) return false;
                    favorites.remove(Pages.str(record, "user_id") + "|" + Pages.str(record, "platform_num") + "|" + Pages.str(record, "url"));
                    return true;
                });
            }
            call.ok();
        });
        router.add("api/outer_favorite/check_favorite_url.html", call -> {
            JsonObject user = UserApi.signedIn(store, call);
            boolean has;
            synchronized (favorites) {
                has = user != null && favorites.contains(Pages.str(user, "user_id") + "|" + call.param("platform_num", "") + "|" + call.param("url", ""));
            }
            JsonObject data = new JsonObject();
            data.addProperty("is_favorite", has ? 1 : 0);
            call.ok(data);
        });
        router.add("api/common/get_video_link_by_ad_id.html", call -> {
            JsonObject link = Pages.find(store.seedArray("ad_video_links"), "ad_id", call.param("ad_id", ""));
            if (link == null) {
                call.fail(Codes.FAILED, "广告不存在");
                return;
            }
            call.ok(link);
        });
        router.add("api/v200.user_auth/get_user_extend_auto_info.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject data = new JsonObject();
            data.addProperty("status", user.has("status") ? user.get("status").getAsInt() : 1);
            data.addProperty("auth_status", user.has("auth_status") ? user.get("auth_status").getAsInt() : 0);
            call.ok(data);
        });
        router.add("api/v180.news/get_adver_redpackage_info.html", call -> {
            JsonObject user = UserApi.signedIn(store, call);
            String newsId = call.param("news_id", "");
            JsonObject hb = store.seedObject("adver_redpackages").getAsJsonObject(newsId);
            if (hb == null) {
                call.fail(Codes.FAILED, "红包不存在");
                return;
            }
            synchronized (opened) {
                List<JsonObject> list = opened.computeIfAbsent(newsId, k -> new ArrayList<>());
                call.ok(details(hb, list, user == null ? null : Pages.str(user, "user_id")));
            }
        });
        router.add("api/v180.news/open_adver_redpackage.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String newsId = call.param("news_id", "");
            JsonObject hb = store.seedObject("adver_redpackages").getAsJsonObject(newsId);
            if (hb == null) {
                call.fail(Codes.FAILED, "红包不存在");
                return;
            }
            int needed = hb.has("time_len") ? hb.get("time_len").getAsInt() : 0;
            if (call.intParam("time_len", 0) < needed) {
                call.fail(Codes.FAILED, "观看时长不足");
                return;
            }
            String userId = Pages.str(user, "user_id");
            synchronized (opened) {
                List<JsonObject> list = opened.computeIfAbsent(newsId, k -> new ArrayList<>());
                int qty = hb.get("hb_qty").getAsInt();
                for (JsonObject o : list) {
                    if (userId.equals(Pages.str(o, "user_id"))) {
                        call.fail(Codes.FAILED, "已领取过该红包");
                        return;
                    }
                }
                if (list.size() >= qty) {
                    call.fail(Codes.FAILED, "红包已领完");
                    return;
                }
                // Shared equally; the last one takes what rounding left over.
                BigDecimal total = new BigDecimal(Pages.str(hb, "money"));
                BigDecimal share = total.divide(BigDecimal.valueOf(qty), 2, RoundingMode.DOWN);
                BigDecimal amount = list.size() == qty - 1
                        ? total.subtract(share.multiply(BigDecimal.valueOf(qty - 1))) : share;
                JsonObject o = new JsonObject();
                o.addProperty("user_id", userId);
                o.addProperty("header_image", Pages.str(user, "header_image"));
                o.addProperty("nick_name", Pages.str(user, "nick_name"));
                o.addProperty("receive_date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
                o.addProperty("amount", amount.toPlainString());
                list.add(o);
                // Paid into the reader's wallet of the envelope's type: 1 the change, else the red envelope settings' chain wallet.
                boolean change = hb.has("hb_type") && hb.get("hb_type").getAsInt() == 1;
                WalletApi.move(change ? WalletApi.LQ : WalletApi.TZ, change ? "" : WalletApi.envelopeChain(), userId, amount, "资讯红包", true);
            }
            call.ok();
        });
    }

    /** The red envelope as the details screen reads it; money is what this user received, if any. */
    private static JsonObject details(JsonObject hb, List<JsonObject> list, String userId) {
        JsonObject data = new JsonObject();
        for (String k : new String[]{"header_image", "nick_name", "brief", "hb_remark"}) {
            data.addProperty(k, Pages.str(hb, k));
        }
        data.addProperty("hb_type", hb.has("hb_type") ? hb.get("hb_type").getAsInt() : 0);
        data.addProperty("hb_type2", list.stream().anyMatch(o -> userId != null && userId.equals(Pages.str(o, "user_id"))) ? 1 : 0);
        data.addProperty("hb_qty", Pages.str(hb, "hb_qty"));
        data.addProperty("hb_open_qty", String.valueOf(list.size()));
        // What the app shows next: the receivers' list once this user has opened it, else the
        // envelope to open, or that none is left.
        boolean mineOpened = userId != null && list.stream().anyMatch(o -> userId.equals(Pages.str(o, "user_id")));
        data.addProperty("next_page", mineOpened ? "detail_info"
                : list.size() < Integer.parseInt(Pages.str(hb, "hb_qty")) ? "open_hb" : "no_hb");
        String mine = "";
        BigDecimal max = null;
        for (JsonObject o : list) {
            BigDecimal a = new BigDecimal(Pages.str(o, "amount"));
            if (max == null || a.compareTo(max) > 0) max = a;
            if (userId != null && userId.equals(Pages.str(o, "user_id"))) mine = Pages.str(o, "amount");
        }
        data.addProperty("money", mine);
        JsonArray openList = new JsonArray();
        boolean maxMarked = false;
        for (JsonObject o : list) {
            JsonObject item = o.deepCopy();
            item.remove("user_id");
            boolean isMax = list.size() == Integer.parseInt(Pages.str(hb, "hb_qty")) && !maxMarked
                    && new BigDecimal(Pages.str(o, "amount")).compareTo(max) == 0;
            if (isMax) maxMarked = true;
            item.addProperty("is_max", isMax ? 1 : 0);
            openList.add(item);
        }
        data.add("open_list", openList);
        return data;
    }

    private static String host(String url) {
        try {
            String h = new URI(url.contains("://") ? url : "http://" + url).getHost();
            return h == null ? "" : h.toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return "";
        }
    }
}
