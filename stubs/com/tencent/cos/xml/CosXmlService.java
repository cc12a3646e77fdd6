// Stand-in for the Tencent COS SDK (com.tencent.cos.xml; not served here): the object-storage client. The object service itself, a
// server out of reach here, is stood in for by a small server on this machine: it keeps each uploaded object in memory and serves it
// over HTTP at http://HOST:PORT/BUCKET/KEY (HOST the setting cos.host, a system property, 127.0.0.1 unless set; PORT a free one).
package com.tencent.cos.xml;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CosXmlService {
    /** The uploaded objects, by "/BUCKET/KEY". */
    private static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private static HttpServer server;

    final CosXmlServiceConfig config;
    final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** Keeps the object (replacing one of the same key) and answers its address. */
    public String putObject(String bucket, String cosPath, byte[] bytes) throws IOException {
        String url = getAccessUrl(bucket, cosPath);
        objects.put(url.substring(url.indexOf('/', "http://".length())), bytes);
        return url;
    }

    /** Keeps a file of this machine as an object (as the IM service keeps the files its messages send) and answers its address. */
    public static String putFile(String bucket, String cosPath, String path) throws IOException {
        return new CosXmlService(null, null, null).putObject(bucket, cosPath, java.nio.file.Files.readAllBytes(new java.io.File(path).toPath()));
    }

    /** The address the object service gives an object: http://HOST:PORT/BUCKET/KEY. */
    public String getAccessUrl(String bucket, String cosPath) throws IOException {
        String path = cosPath.startsWith("/") ? cosPath.substring(1) : cosPath;
        InetSocketAddress address = server().getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/" + bucket + "/" + path;
    }

    /** The object service: answers an object (from the byte a Range header asks for), or 404. */
    private static synchronized HttpServer server() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(System.getProperty("cos.host", "127.0.0.1"), 0), 0);
            server.createContext("/", exchange -> {
                byte[] object = objects.get(exchange.getRequestURI().getPath());
                String range = exchange.getRequestHeaders().getFirst("Range");
                int from = object != null && range != null && range.matches("bytes=\\d+-") ? Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), object.length) : 0;
                if (from > 0) exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (object.length - 1) + "/" + object.length);
                exchange.sendResponseHeaders(object == null ? 404 : from > 0 ? 206 : 200, object == null || object.length == from ? -1 : object.length - from);
                if (object != null) exchange.getResponseBody().write(object, from, object.length - from);
                exchange.close();
            });
            server.start();
        }
        return server;
    }
}
