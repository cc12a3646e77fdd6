// Stand-in for the app's log server (its setting chaoyun.logBaseUrl, which runs point at this server):
// the error logs (post_errmsg: content, tag, app_name) and ad-open logs (ad_open: tag) the app posts,
// each kept as it was sent, oldest first, for the running server.
package com.example.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LogApi {

    private static final List<JsonObject> logs = new ArrayList<>();

    private LogApi() {
    }

    /** What the running server has been sent: kind "post_errmsg" or "ad_open", oldest first. */
    public static synchronized List<JsonObject> logs(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject log : logs) if (kind.equals(log.get("kind").getAsString())) out.add(log.deepCopy());
        return out;
    }

    static synchronized void register(Router router) {
        logs.clear();
        for (String kind : new String[]{"post_errmsg", "ad_open"}) {
            router.add("api/message/" + kind + ".html", call -> {
                JsonObject log = new JsonObject();
                log.addProperty("kind", kind);
                for (Map.Entry<String, String> e : call.params.entrySet()) log.addProperty(e.getKey(), e.getValue());
                synchronized (LogApi.class) {
                    logs.add(log);
                }
                call.ok();
            });
        }
    }
}
