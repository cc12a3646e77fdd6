// Stand-in for the app's HTTP backend: start-up calls (token, app configs, server time) and the
// operator's common lists (country phone codes, filter keywords, customer menu, weather, provinces and cities).
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CommonApi {

    private CommonApi() {
    }

    static void register(Router router, Store store) {
        router.add("api/tokens/get_token.html", call -> call.ok(store.newToken(call.header("equipmentidentify"))));
        router.add("api/v190.common/get_app_configs.html", call -> {
            JsonObject configs = store.seedObject("app_configs");
            configs.addProperty("server_time", System.currentTimeMillis() / 1000);
            call.ok(configs);
        });
        router.add("api/common/get_server_time.html", call -> {
            JsonObject time = new JsonObject();
            time.addProperty("timestamp", System.currentTimeMillis() / 1000);
            call.ok(time);
        });
        router.add("api/country_phone_code/get_country_phone_code.html", call -> call.ok(store.seedArray("country_phone_codes")));
        router.add("api/common/get_filter_keywords.html", call -> {
            JsonObject keywords = new JsonObject();
            keywords.add("keywords", store.seedArray("filter_keywords"));
            call.ok(keywords);
        });
        router.add("api/common/get_customer_menu.html", call -> {
            JsonObject menu = store.seedObject("customer_menu");
            menu.addProperty("web_url", store.baseUrl + menu.get("web_url").getAsString());
            call.ok(menu);
        });
        router.add("api/common/get_weather_info.html", call -> call.ok(store.seedObject("weather")));
        router.add("api/user/get_reg_auth_status.html", call -> {
            JsonObject status = new JsonObject();
            status.addProperty("show_auth", store.registerShowAuth());
            call.ok(status);
        });
        router.add("api/common/update_um_token.html", call -> {
            JsonObject user = UserApi.signedIn(store, call);
            if (user != null) user.addProperty("um_token", call.param("um_token", ""));
            call.ok();
        });
        router.add("api/common/submit_user_active.html", call -> call.ok());
        // The province and city wheels: each top region of the seed (no parent) with the regions under it.
        router.add("api/common/get_province_city_list.html", call -> {
            JsonArray regions = store.seedArray("regions");
            JsonArray list = new JsonArray();
            for (JsonElement e : Pages.filter(regions, r -> Pages.str(r, "parent_code").isEmpty())) {
                String code = Pages.str(e.getAsJsonObject(), "area_code");
                JsonArray cities = new JsonArray();
                for (JsonElement c : Pages.filter(regions, r -> Pages.str(r, "parent_code").equals(code))) {
                    cities.add(place(c.getAsJsonObject()));
                }
                JsonObject province = place(e.getAsJsonObject());
                province.add("childrens", cities);
                list.add(province);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            call.ok(data);
        });
    }

    private static JsonObject place(JsonObject region) {
        JsonObject place = new JsonObject();
        place.addProperty("city_name", Pages.str(region, "area_name"));
        place.addProperty("adcode", Pages.str(region, "area_code"));
        return place;
    }
}
