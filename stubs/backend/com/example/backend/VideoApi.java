// Stand-in for the app's HTTP backend: video categories and the video lists of the home screens,
// from the operator's seed (video_categories, videos).
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class VideoApi {

    private VideoApi() {
    }

    static void register(Router router, Store store) {
        router.add("api/video/get_category_list.html", call -> call.ok(store.seedArray("video_categories")));
        router.add("api/video/get_category_list_194.html", call -> {
            JsonObject data = store.seedObject("video_category_switches");
            data.add("cate_list", store.seedArray("video_categories"));
            call.ok(data);
        });
        router.add("api/video/get_category_video_list.html", call -> videoPage(store, call, call.param("category_id", "")));
        router.add("api/video/get_recommend_video_list.html", call -> videoPage(store, call, ""));
        router.add("api/video/get_city_video_list.html", call -> videoPage(store, call, ""));
        router.add("api/v197.video/get_video_list.html", call -> videoPage(store, call, call.param("category_id", "")));
    }

    private static void videoPage(Store store, Call call, String categoryId) throws java.io.IOException {
        String keyword = call.param("keyword", "");
        JsonArray all = Pages.filter(store.seedArray("videos"), video ->
                (categoryId.isEmpty() || categoryId.equals("0") || Pages.str(video, "category_id").equals(categoryId))
                        && (keyword.isEmpty() || Pages.str(video, "description").contains(keyword)));
        int page = call.intParam("page", 1);
        int size = Pages.pageSize(store, call);
        JsonObject data = new JsonObject();
        data.add("list", Pages.page(all, page, size));
        data.addProperty("has_more_data", Pages.hasMore(all, page, size) ? 1 : 0);
        call.ok(data);
    }
}
