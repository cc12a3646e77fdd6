// Stand-in for the app's own HTTP backend (the server behind ApiEndpoints / AppConfig base URLs),
// which can't be reached here: a small in-memory server on this machine that answers the app's
// paths in the envelope its request layer (app.net.request.ResponseCallback) parses:
// {"errcode": 0 | code, "message": "...", "data": object | array | string}.
// Operator data (app configs, categories, platforms, agreement pages, ...) comes from seed.json
// beside this package (stubs/backend/seed.json); what the app writes is kept in memory.
package com.example.backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public final class BackendServer {

    private static HttpServer server;
    private static Store store;

    private BackendServer() {
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = a free port) with a fresh store read from the seed
     * file, and returns the bound port. A running server is stopped first.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        Store fresh = new Store(Seed.load());
        Router router = new Router();
        CommonApi.register(router, fresh);
        PhoneCodeApi.register(router, fresh);
        UserApi.register(router, fresh);
        AddressApi.register(router, fresh);
        NewsApi.register(router, fresh);
        VideoApi.register(router, fresh);
        PlatformApi.register(router, fresh);
        ImApi.register(router, fresh);
        PageApi.register(router, fresh);
        MeApi.register(router, fresh);
        HomeApi.register(router, fresh);
        FoundApi.Joins joins = new FoundApi.Joins();
        FoundApi.register(router, fresh, joins);
        WebApi.register(router, fresh, joins);
        LiveApi.register(router, fresh);
        SocialApi.register(router, fresh);
        WalletApi.register(router, fresh);
        EnvelopeApi.register(router, fresh);
        AnchorApi.register(router, fresh);
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", router);
        s.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
        store = fresh;
        fresh.baseUrl = baseUrl();
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            store = null;
        }
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /**
     * The base URL that the app joins its paths to (with the trailing "/"), e.g.
     * "http://127.0.0.1:34567/".
     */
    public static synchronized String baseUrl() {
        return server == null ? null : "http://127.0.0.1:" + port() + "/";
    }

    /**
     * The running server's data, for tests (e.g. the phone codes it has "sent").
     */
    public static synchronized Store store() {
        return store;
    }

    /**
     * java -cp ... com.example.backend.BackendServer [port]   (default 0 = a free port)
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        start(port);
        System.out.println("Backend stand-in listening on " + baseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }
}
