// Stand-in for the app's HTTP backend: the discover ("found") tab's nearby platforms, platform
// search, and whether the signed-in user has joined (authorised) a platform. Platforms come from the
// operator's seed ("platforms"); where a platform is, from "platform_locations" (platform_num ->
// latitude, longitude, city_code). Joins are kept in memory (WebApi's get_auth_code records them).
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class FoundApi {

    /** Platforms farther than this from the user are not "nearby". */
    static final double NEARBY_KM = 50.0;

    private FoundApi() {
    }

    /** user_id + ":" + platform_num of each platform a user has authorised; one set per server. */
    static final class Joins {
        private final Set<String> joined = new HashSet<>();

        synchronized void join(String userId, String platformNum) {
            joined.add(userId + ":" + platformNum);
        }

        synchronized boolean has(String userId, String platformNum) {
            return joined.contains(userId + ":" + platformNum);
        }
    }

    static void register(Router router, Store store, Joins joins) {
        router.add("api/v182.platform/nearby_platform.html", call -> {
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(call.param("latitude", ""));
                lng = Double.parseDouble(call.param("longitude", ""));
            } catch (NumberFormatException e) {
                call.fail(Codes.FAILED, "定位信息不正确");
                return;
            }
            String tid = call.param("tid", "");
            JsonObject locations = store.seedObject("platform_locations");
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : store.seedArray("platforms")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject at = locations == null ? null : locations.getAsJsonObject(Pages.str(p, "platform_num"));
                if (at == null) continue;
                // tid "0" (or none): all categories; "-1": the user's city; else one category.
                if ("-1".equals(tid)) {
                    if (!Pages.str(at, "city_code").equals(call.param("city_code", ""))) continue;
                } else if (!tid.isEmpty() && !"0".equals(tid) && !tid.equals(Pages.str(p, "tid"))) continue;
                double km = distanceKm(lat, lng, at.get("latitude").getAsDouble(), at.get("longitude").getAsDouble());
                if (km > NEARBY_KM) continue;
                JsonObject item = p.deepCopy();
                item.addProperty("distance_km", km);
                item.addProperty("distance", km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km));
                near.add(item);
            }
            near.sort(Comparator.comparingDouble(o -> o.get("distance_km").getAsDouble()));
            JsonArray all = new JsonArray();
            for (JsonObject o : near) {
                o.remove("distance_km");
                all.add(o);
            }
            call.ok(pageOf(store, call, all));
        });
        router.add("api/v182.platform/search_platform.html", call -> {
            String keyword = call.param("keyword", "").trim().toLowerCase(Locale.ROOT);
            if (keyword.isEmpty()) {
                call.fail(Codes.FAILED, "请输入平台号");
                return;
            }
            JsonArray hits = Pages.filter(store.seedArray("platforms"), p ->
                    Pages.str(p, "platform_num").toLowerCase(Locale.ROOT).contains(keyword)
                            || Pages.str(p, "platform_name").toLowerCase(Locale.ROOT).contains(keyword));
            call.ok(pageOf(store, call, hits));
        });
        // The platforms the user follows, a page at a time (the focus list reads page_limi and list).
        router.add("api/message/get_like_platform_list.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            String id = Pages.str(user, "user_id");
            call.ok(pageOf(store, call, Pages.filter(store.seedArray("platforms"), p -> store.likes(id, Pages.str(p, "platform_num")))));
        });
        router.add("api/auth/get_user_join_platform_authorization.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonObject platform = Pages.find(store.seedArray("platforms"), "platform_num", call.param("platform_num", ""));
            if (platform == null) {
                call.fail(Codes.FAILED, "平台不存在");
                return;
            }
            JsonObject data = new JsonObject();
            boolean joined = joins.has(Pages.str(user, "user_id"), Pages.str(platform, "platform_num"))
                    || "1".equals(Pages.str(platform, "is_system_platform"));
            data.addProperty("state", joined ? 1 : 2);
            data.addProperty("msg", joined ? "已加入平台" : "未加入平台，请先授权");
            call.ok(data);
        });
    }

    /** {"has_more": "1"|"0", "page_limi": n, "list": [...]} for the call's page, its rows as PlatformApi.withFriends gives them. */
    private static JsonObject pageOf(Store store, Call call, JsonArray all) {
        int size = Pages.pageSize(store, call);
        int page = call.intParam("page", 1);
        JsonObject data = new JsonObject();
        data.addProperty("has_more", Pages.hasMore(all, page, size) ? "1" : "0");
        data.addProperty("page_limi", size);
        JsonObject user = UserApi.signedIn(store, call);
        JsonArray list = new JsonArray();
        for (JsonElement p : Pages.page(all, page, size)) list.add(PlatformApi.withFriends(store, p.getAsJsonObject(), user));
        data.add("list", list);
        return data;
    }

    /** Great-circle distance (haversine, mean earth radius) in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
