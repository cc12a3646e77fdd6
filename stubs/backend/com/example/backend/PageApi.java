// Stand-in for the app's HTTP backend: the web pages the app opens under its base URL (user
// agreement, privacy policy, version list, ...) from the seed's "pages", and the files uploaded
// to the server.
package com.example.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class PageApi {

    private PageApi() {
    }

    static void register(Router router, Store store) {
        JsonObject pages = store.seedObject("pages");
        for (Map.Entry<String, JsonElement> page : pages.entrySet()) {
            String html = page.getValue().getAsString();
            router.add(page.getKey(), call -> call.raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)));
        }
        router.add("uploads/", call -> {
            Call.Upload upload = store.upload(call.path.substring("uploads/".length()));
            if (upload == null) {
                call.notFound();
            } else {
                call.raw(upload.contentType, upload.bytes);
            }
        });
    }
}
