package com.example.backend;

import java.io.IOException;

/**
 * Starts the backend stand-in with fresh seed data and points the app's base URL settings (and its log host) at it.
 * The app keeps its base URLs in static fields once read, and all test classes share one JVM, so
 * the server comes back on the same port each time.
 */
public final class TestBackend {

    private static int port;

    private TestBackend() {
    }

    public static synchronized String start() throws IOException {
        port = BackendServer.start(port);
        String base = BackendServer.baseUrl();
        System.setProperty("chaoyun.baseUrl", base);
        System.setProperty("chaoyun.cloudBaseUrl", base);
        System.setProperty("chaoyun.webBaseUrl", base);
        System.setProperty("chaoyun.logBaseUrl", base);
        System.setProperty("chaoyun.rsaPublicKey", BackendServer.publicKey());
        System.setProperty("chaoyun.rsaPrivateKey", BackendServer.privateKey());
        return base;
    }
}
