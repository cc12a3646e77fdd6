// Stand-in for the app's HTTP backend: news categories and the news lists of the home screens,
// from the operator's seed (news_categories, news).
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
            data.add("list", Pages.page(all, page, size));
            data.addProperty("has_more_data", Pages.hasMore(all, page, size) ? 1 : 0);
            data.addProperty("max_news_id", all.size() > 0 ? Pages.str(all.get(0).getAsJsonObject(), "news_id") : "");
            call.ok(data);
        });
        router.add("api/news/get_nws_search_list.html", call -> {
            JsonArray all = newsOf(store, "", call.param("keyword", ""));
            int page = call.intParam("page", 1);
            int size = Pages.pageSize(store, call);
            JsonObject data = new JsonObject();
            data.add("list", Pages.page(all, page, size));
            data.addProperty("has_more_data", Pages.hasMore(all, page, size) ? 1 : 0);
            call.ok(data);
        });
        router.add("api/v197.news/get_nws_list.html", call -> {
            JsonArray all = newsOf(store, call.param("category_id", ""), "");
            // The template's list gives each item its style (1 no image, 2 one image) and its covers as a list.
            for (int i = 0; i < all.size(); i++) {
                JsonObject news = all.get(i).getAsJsonObject();
                JsonArray covers = new JsonArray();
                if (!Pages.str(news, "cover_image").isEmpty()) covers.add(Pages.str(news, "cover_image"));
                news.add("cover_image", covers);
                news.addProperty("css_type", covers.size() == 0 ? 1 : 2);
            }
            JsonObject data = new JsonObject();
            data.add("list", Pages.page(all, call.intParam("page", 1), Pages.pageSize(store, call)));
            call.ok(data);
        });
        router.add("api/news/get_news_detail.html", call -> {
            JsonObject news = Pages.find(store.seedArray("news"), "news_id", call.param("news_id", ""));
            if (news == null) {
                call.fail(Codes.FAILED, "资讯不存在");
                return;
            }
            JsonObject user = UserApi.signedIn(store, call);
            news.addProperty("is_favorite", user != null
                    && store.favorites(Pages.str(user, "user_id")).contains(Pages.str(news, "news_id")) ? 1 : 0);
            call.ok(news);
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
                all.add(favorite);
            }
            call.ok(Pages.page(all, call.intParam("page", 1), Pages.pageSize(store, call)));
        });
    }

    /** Category "", "0" or "-1" (the pinned "recommended" channel) means all categories; a keyword filters on title. */
    private static JsonArray newsOf(Store store, String categoryId, String keyword) {
        return Pages.filter(store.seedArray("news"), news ->
                (categoryId.isEmpty() || categoryId.equals("0") || categoryId.equals("-1") || Pages.str(news, "category_id").equals(categoryId))
                        && (keyword.isEmpty() || Pages.str(news, "title").contains(keyword)));
    }
}
