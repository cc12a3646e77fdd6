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
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.concurrent.Executors;

public final class BackendServer {

    private static HttpServer server;
    private static Store store;
    /**
     * The server's RSA key pair (1024 bits, the app's block size), made when it first starts and
     * kept for the process: the app encrypts ids it sends with the public key (its setting
     * chaoyun.rsaPublicKey), which the start command and tests point at this pair.
     */
    private static KeyPair keys;

    private BackendServer() {
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = a free port) with a fresh store read from the seed
     * file, and returns the bound port. A running server is stopped first.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        if (keys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                keys = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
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
        LogApi.register(router);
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

    /** The public key (Base64 of its X.509 encoding), for the app's setting chaoyun.rsaPublicKey. */
    public static synchronized String publicKey() {
        return keys == null ? null : Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    /** The private key (Base64 of its PKCS#8 encoding), for the app's setting chaoyun.rsaPrivateKey. */
    public static synchronized String privateKey() {
        return keys == null ? null : Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded());
    }

    /**
     * Reads a value the app encrypted with the public key (RsaUtils.encrypt: Base64 of 128-byte
     * RSA/PKCS#1 blocks); null when it isn't one.
     */
    static synchronized String decrypt(String base64) {
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, keys.getPrivate());
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (int at = 0; at < data.length; at += 128) {
                out.write(cipher.doFinal(data, at, Math.min(128, data.length - at)));
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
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
        System.out.println("Its RSA public key (chaoyun.rsaPublicKey): " + publicKey());
        System.out.flush();
        Thread.currentThread().join();
    }
}
