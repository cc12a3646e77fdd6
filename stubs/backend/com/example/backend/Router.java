// Stand-in for the app's HTTP backend: maps each request path to the handler that answers it.
package com.example.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class Router implements HttpHandler {

    interface Endpoint {
        void answer(Call call) throws IOException;
    }

    private final Map<String, Endpoint> routes = new HashMap<>();

    /**
     * path as the app writes it, without the leading "/" ("api/user/login.html"). For the
     * "siyu_video/api/index.php?m=..&a=.." paths the m and a query values are part of the key.
     */
    void add(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Call call = null;
        try {
            call = new Call(exchange);
            Endpoint endpoint = routes.get(call.path);
            if (endpoint == null && call.param("m") != null) {
                endpoint = routes.get(call.path + "?m=" + call.param("m") + "&a=" + call.param("a"));
            }
            if (endpoint == null && call.path.startsWith("uploads/")) {
                endpoint = routes.get("uploads/");
            }
            if (endpoint == null) {
                call.notFound();
            } else {
                endpoint.answer(call);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (call != null && !call.answered) {
                call.fail(Codes.SERVER_ERROR, "服务器错误: " + e.getMessage());
            }
        } finally {
            exchange.close();
        }
    }
}
