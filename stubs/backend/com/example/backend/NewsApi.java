// Stand-in for the app's HTTP backend: news categories and the news lists of the home screens,
// from the operator's seed (news_categories, news), and each news item's own page (news/page.html).
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class NewsApi {

    private NewsApi() {
    }

    static void register(Router router, Store store) {
        router.add("api/news/get_category_list.html", call -> call.ok(store.seedArray("news_categories")));
        router.add("api/news/get_category_list_194.html", call -> {
            JsonObject data = store.seedObject("news_category_switches");
            data.add("cate_list", store.seedArray("news_categories"));
            call.ok(data);
        });
        router.add("api/news/get_nws_list.html", call -> {
            JsonArray all = newsOf(store, call.param("category_id", ""), call.param("keyword", ""));
            int page = call.intParam("page", 1);
            int size = Pages.pageSize(store, call);
            JsonObject data = new JsonObject();
            data.add("list", listed(store, Pages.page(all, page, size)));
            data.addProperty("has_more_data", Pages.hasMore(all, page, size) ? 1 : 0);
            data.addProperty("max_news_id", all.size() > 0 ? Pages.str(all.get(0).getAsJsonObject(), "news_id") : "");
            call.ok(data);
        });
        router.add("api/news/get_nws_search_list.html", call -> {
            JsonArray all = newsOf(store, "", call.param("keyword", ""));
            int page = call.intParam("page", 1);
            int size = Pages.pageSize(store, call);
            JsonObject data = new JsonObject();
            data.add("list", listed(store, Pages.page(all, page, size)));
            data.addProperty("has_more_data", Pages.hasMore(all, page, size) ? 1 : 0);
            call.ok(data);
        });
        router.add("api/v197.news/get_nws_list.html", call -> {
            JsonArray all = listed(store, newsOf(store, call.param("category_id", ""), ""));
            // The template's list gives each item its style (1 no image, 2 one image).
            for (int i = 0; i < all.size(); i++) {
                JsonObject news = all.get(i).getAsJsonObject();
                news.addProperty("css_type", news.getAsJsonArray("cover_image").size() == 0 ? 1 : 2);
            }
            JsonObject data = new JsonObject();
            data.add("list", Pages.page(all, call.intParam("page", 1), Pages.pageSize(store, call)));
            call.ok(data);
        });
        // The page a news item opens on (its detail_url): its title and content.
        router.add("news/page.html", call -> {
            JsonObject news;
            synchronized (store) {
                news = Pages.find(store.seedArray("news"), "news_id", call.param("news_id", ""));
            }
            if (news == null) {
                call.notFound();
                return;
            }
            String title = Pages.str(news, "title").replace("&", "&amp;").replace("<", "&lt;");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1>" + Pages.str(news, "content") + envelopeScript(store, Pages.str(news, "news_id")) + "</body></html>";
            call.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        router.add("api/news/news_favorite.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String newsId = call.param("news_id", "");
            if (Pages.find(store.seedArray("news"), "news_id", newsId) == null) {
                call.fail(Codes.FAILED, "资讯不存在");
                return;
            }
            store.toggleFavorite(Pages.str(user, "user_id"), newsId);
            user.addProperty("collection_count", store.favorites(Pages.str(user, "user_id")).size());
            call.ok();
        });
        router.add("api/v180.user_favorite/remove_news_favorite.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            for (String newsId : call.param("news_id", "").split(",")) {
                store.removeFavorite(Pages.str(user, "user_id"), newsId.trim());
            }
            user.addProperty("collection_count", store.favorites(Pages.str(user, "user_id")).size());
            call.ok();
        });
        router.add("api/user/get_favorite_list.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String keyword = call.param("keyword", "");
            JsonArray all = new JsonArray();
            JsonArray news = store.seedArray("news");
            for (String newsId : store.favorites(Pages.str(user, "user_id"))) {
                JsonObject item = Pages.find(news, "news_id", newsId);
                if (item == null || !Pages.str(item, "title").contains(keyword)) continue;
                JsonObject favorite = new JsonObject();
                favorite.addProperty("news_id", newsId);
                favorite.addProperty("title", Pages.str(item, "title"));
                favorite.addProperty("create_time", Pages.str(item, "create_time"));
                favorite.add("cover_image", item.has("images") ? item.get("images") : new JsonArray());
                favorite.addProperty("detail_url", detailUrl(store, newsId));
                favorite.addProperty("is_top", store.favoriteTop(1, Pages.str(user, "user_id"), newsId) ? 1 : 0);
                all.add(favorite);
            }
            call.ok(Pages.page(all, call.intParam("page", 1), Pages.pageSize(store, call)));
        });
    }

    /** A page with a red envelope tells the app through its bridge (setNewsAdverHb), which offers it after the viewing time. */
    static String envelopeScript(Store store, String newsId) {
        JsonObject hb = store.seedObject("adver_redpackages").getAsJsonObject(newsId);
        if (hb == null) return "";
        JsonObject value = new JsonObject();
        value.addProperty("news_id", newsId);
        value.addProperty("time_len", hb.has("time_len") ? hb.get("time_len").getAsInt() : 0);
        value.addProperty("user_id", Pages.str(hb, "user_id"));
        JsonObject event = new JsonObject();
        event.addProperty("event", "setNewsAdverHb");
        event.add("value", value);
        return "<script>valrabex_app.test(JSON.stringify(" + event + "));</script>";
    }

    /** The address of a news item's page. */
    static String detailUrl(Store store, String newsId) {
        return store.baseUrl + "news/page.html?news_id=" + newsId;
    }

    /** News items as the lists answer them: the cover as a list (the seed keeps one address or ""), and the page's address. */
    private static JsonArray listed(Store store, JsonArray news) {
        for (JsonElement e : news) {
            JsonObject item = e.getAsJsonObject();
            if (!item.has("cover_image") || !item.get("cover_image").isJsonArray()) {
                JsonArray covers = new JsonArray();
                if (!Pages.str(item, "cover_image").isEmpty()) covers.add(Pages.str(item, "cover_image"));
                item.add("cover_image", covers);
            }
            item.addProperty("detail_url", detailUrl(store, Pages.str(item, "news_id")));
        }
        return news;
    }

    /** Category "", "0" or "-1" (the pinned "recommended" channel) means all categories; a keyword filters on title. */
    private static JsonArray newsOf(Store store, String categoryId, String keyword) {
        return Pages.filter(store.seedArray("news"), news ->
                (categoryId.isEmpty() || categoryId.equals("0") || categoryId.equals("-1") || Pages.str(news, "category_id").equals(categoryId))
                        && (keyword.isEmpty() || Pages.str(news, "title").contains(keyword)));
    }
}
