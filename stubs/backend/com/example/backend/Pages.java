// Stand-in for the app's HTTP backend: paging and filtering of the lists it answers with.
package com.example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

final class Pages {

    private Pages() {
    }

    static int pageSize(Store store, Call call) {
        int fallback = store.seed.has("page_size") ? store.seed.get("page_size").getAsInt() : 10;
        int size = call.intParam("page_limit", call.intParam("limit", fallback));
        return size > 0 ? size : fallback;
    }

    /** Pages are numbered from 1. */
    static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        int from = (Math.max(page, 1) - 1) * size;
        for (int i = from; i < all.size() && i < from + size; i++) out.add(all.get(i));
        return out;
    }

    static boolean hasMore(JsonArray all, int page, int size) {
        return Math.max(page, 1) * size < all.size();
    }

    static JsonArray filter(JsonArray all, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (e.isJsonObject() && keep.test(e.getAsJsonObject())) out.add(e);
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject find(JsonArray all, String key, String value) {
        for (JsonElement e : all) {
            if (e.isJsonObject() && str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }
}
