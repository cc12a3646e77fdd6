// Stand-in for the app's HTTP backend: the signed-in user's shipping addresses (add, edit, delete,
// default, list). Region names come from the seed's "regions" (code to name).
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

final class AddressApi {

    private AddressApi() {
    }

    static void register(Router router, Store store) {
        router.add("api/user/get_address_country_list.html", call -> call.ok(store.seedArray("countries")));
        router.add("api/user/get_address_province_list.html", call -> {
            String country = call.param("country_id", "");
            call.ok(Pages.filter(store.seedArray("regions"), r -> Pages.str(r, "parent_code").isEmpty()
                    && (country.isEmpty() || Pages.str(r, "country_id").equals(country))));
        });
        router.add("api/user/get_address_city_list.html", call -> call.ok(children(store, call.param("province_code", ""))));
        router.add("api/user/get_address_district_list.html", call -> call.ok(children(store, call.param("city_code", ""))));
        router.add("api/user/get_address_street_list.html", call -> call.ok(children(store, call.param("district_code", ""))));
        router.add("api/user/get_address_list.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject a : store.addresses(Pages.str(user, "user_id"))) list.add(a.deepCopy());
            }
            call.ok(list);
        });
        router.add("api/user/add_address.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null || !valid(call)) return;
            synchronized (store) {
                List<JsonObject> list = store.addresses(Pages.str(user, "user_id"));
                JsonObject address = new JsonObject();
                address.addProperty("addr_id", store.newAddressId());
                address.addProperty("user_id", Pages.str(user, "user_id"));
                address.addProperty("is_default", list.isEmpty() ? 1 : 0);
                fill(store, address, call);
                list.add(address);
            }
            call.ok();
        });
        router.add("api/user/edit_address.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null || !valid(call)) return;
            synchronized (store) {
                JsonObject address = find(store, user, call);
                if (address == null) {
                    call.fail(Codes.FAILED, "地址不存在");
                    return;
                }
                fill(store, address, call);
            }
            call.ok();
        });
        router.add("api/user/address_delete.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            synchronized (store) {
                JsonObject address = find(store, user, call);
                if (address == null) {
                    call.fail(Codes.FAILED, "地址不存在");
                    return;
                }
                List<JsonObject> list = store.addresses(Pages.str(user, "user_id"));
                list.remove(address);
                if (address.get("is_default").getAsInt() == 1 && !list.isEmpty()) list.get(0).addProperty("is_default", 1);
            }
            call.ok();
        });
        router.add("api/user/set_default_address.html", call -> {
            JsonObject user = UserApi.requireUser(store, call);
            if (user == null) return;
            synchronized (store) {
                JsonObject address = find(store, user, call);
                if (address == null) {
                    call.fail(Codes.FAILED, "地址不存在");
                    return;
                }
                for (JsonObject a : store.addresses(Pages.str(user, "user_id"))) a.addProperty("is_default", a == address ? 1 : 0);
            }
            call.ok();
        });
    }

    private static JsonArray children(Store store, String parentCode) {
        return Pages.filter(store.seedArray("regions"), r -> !parentCode.isEmpty() && Pages.str(r, "parent_code").equals(parentCode));
    }

    private static boolean valid(Call call) throws IOException {
        if (call.param("user_name", "").trim().isEmpty() || call.param("phone", "").trim().isEmpty()
                || call.param("address", "").trim().isEmpty()) {
            call.fail(Codes.FAILED, "请填写完整的收货信息");
            return false;
        }
        return true;
    }

    private static JsonObject find(Store store, JsonObject user, Call call) {
        int id = call.intParam("addr_id", -1);
        for (JsonObject a : store.addresses(Pages.str(user, "user_id"))) {
            if (a.get("addr_id").getAsInt() == id) return a;
        }
        return null;
    }

    private static void fill(Store store, JsonObject address, Call call) {
        JsonArray regions = store.seedArray("regions");
        for (String key : new String[]{"country_id", "user_name", "phone_area_code", "phone", "province", "city", "district", "street", "address"}) {
            address.addProperty(key, call.param(key, ""));
        }
        JsonObject country = Pages.find(store.seedArray("countries"), "country_id", call.param("country_id", ""));
        address.addProperty("country_name", country == null ? "" : Pages.str(country, "name"));
        for (String key : new String[]{"province", "city", "district", "street"}) {
            JsonObject region = Pages.find(regions, "area_code", call.param(key, ""));
            address.addProperty(key + "_name", region == null ? "" : Pages.str(region, "area_name"));
        }
    }
}
