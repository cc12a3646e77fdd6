// Stand-in for the Aliyun ID-verification server (cloudauth zimInit / zimValidate), which can't be
// reached here. It answers from what it was sent: zimInit issues the protocol (client config) and
// the OSS upload settings for a non-empty zimId; zimValidate passes a capture of a zimId it issued
// that carries a face image and a face, and refuses any other. The OSS service the capture is
// uploaded to is stood in for by a small server on this machine (127.0.0.1, a free port) that keeps
// each uploaded object in memory.
package com.dtf.face.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ZimGateway {
    /** The uploaded objects, by "/BUCKET/KEY". */
    public static final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private static HttpServer ossServer;

    private static final Set<String> issued = new HashSet<>();

    /** The OSS service's address: keeps each object the client PUTs (path-style, /BUCKET/KEY). */
    private static String ossEndPoint() throws IOException {
        if (ossServer == null) {
            ossServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            ossServer.createContext("/", exchange -> {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                boolean put = "PUT".equals(exchange.getRequestMethod());
                if (put) objects.put(exchange.getRequestURI().getPath(), body.toByteArray());
                exchange.getResponseHeaders().add("ETag", "\"e\"");
                exchange.sendResponseHeaders(put ? 200 : 405, -1);
                exchange.close();
            });
            ossServer.start();
        }
        return "http://127.0.0.1:" + ossServer.getAddress().getPort();
    }

    public static synchronized String post(String api, String body) throws IOException {
        JSONObject request = JSON.parseObject(body);
        JSONObject answer = new JSONObject();
        String zimId = request.getString("zimId");
        if ("zimInit".equals(api)) {
            if (zimId == null || zimId.isEmpty()) {
                answer.put("retCode", "Z1001");
                answer.put("retMessage", "zimId missing");
                return answer.toJSONString();
            }
            issued.add(zimId);
            answer.put("retCode", "OK");
            JSONObject protocol = new JSONObject();
            protocol.put("infoCache", zimId);
            JSONObject config = new JSONObject();
            config.put("verifyMode", "normal");
            config.put("algorithm", new JSONObject());
            config.put("upload", new JSONObject());
            JSONObject flags = new JSONObject();
            flags.put("enable", true);
            config.put("simpleFlags", flags);
            JSONObject coll = new JSONObject();
            coll.put("retryTime", 4);
            coll.put("time", 20);
            config.put("coll", coll);
            JSONObject photinus = new JSONObject();
            photinus.put("enable", true);
            photinus.put("level", 0);
            photinus.put("check", true);
            config.put("photinusCfg", photinus);
            JSONArray actions = new JSONArray();
            JSONObject face = new JSONObject();
            face.put("id", "1");
            face.put("name", "face");
            actions.add(face);
            config.put("sdkActionList", actions);
            JSONArray devices = new JSONArray();
            JSONObject device = new JSONObject();
            device.put("cameraAuto", true);
            device.put("cameraID", 1);
            device.put("algorithmAuto", true);
            device.put("algorithmAngle", 0);
            devices.add(device);
            config.put("deviceSettings", devices);
            protocol.put("clientConfig", config);
            answer.put("protocol", protocol);
            JSONObject oss = new JSONObject();
            oss.put("endpoint", ossEndPoint());
            oss.put("bucket", "face-verify");
            oss.put("prefix", zimId);
            oss.put("accessKeyId", "sts-" + zimId);
            oss.put("accessKeySecret", "sts-secret");
            oss.put("securityToken", "sts-token");
            answer.put("ossConfig", oss);
        } else if ("zimValidate".equals(api)) {
            if (zimId == null || !issued.contains(zimId)) {
                answer.put("retCode", "Z1001");
                answer.put("retMessage", "unknown zimId");
            } else if (request.getString("faceImage") == null || !request.getBooleanValue("hasFace")) {
                answer.put("retCode", "VALIDATE_FAIL");
                answer.put("retCodeSub", "Z5128");
                answer.put("retMessageSub", "no face in the capture");
            } else {
                issued.remove(zimId);
                answer.put("retCode", "OK");
            }
        } else {
            answer.put("retCode", "Z1001");
            answer.put("retMessage", "unknown api " + api);
        }
        return answer.toJSONString();
    }
}
