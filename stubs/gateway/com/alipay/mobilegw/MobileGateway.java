// Stand-in for Alipay's mobile RPC gateway (mgw.htm), which the served RPC client
// (com.alipay.android.phone.mrpc.core) posts to and which can't be reached here: a small server on
// this machine. The client posts a form (operationType, id, requestData = the call's arguments as
// a JSON array); the gateway answers {"resultStatus": 1000, "result": "<the call's result>"}.
// It answers the two calls the app makes: alipay.security.errorLog.collect (BugTrackMessageService):
// it unpacks the log (Base64 of a 4-byte length and the gzipped text), keeps it, and answers
// {"success": true}, or false when nothing could be read; alipay.security.device.data.report
// (DataReportService): it reads the request's bizData and deviceData and answers a
// DataReportResult, a success for the app key bizData names (its appId), APPKEY_ERROR without one.
package com.alipay.mobilegw;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class MobileGateway {

    private static HttpServer server;
    private static final List<String> logs = Collections.synchronizedList(new ArrayList<>());

    private MobileGateway() {
    }

    /** Starts the gateway on 127.0.0.1 (port 0 = a free port) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/mgw.htm", MobileGateway::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The address to hand the RPC client, e.g. "http://127.0.0.1:34567/mgw.htm". */
    public static synchronized String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/mgw.htm";
    }

    /** The logs collected so far, oldest first. */
    public static List<String> logs() {
        return new ArrayList<>(logs);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String result;
        if ("alipay.security.device.data.report".equals(form.get("operationType"))) {
            result = deviceDataReport(form.get("requestData"));
        } else if ("alipay.security.errorLog.collect".equals(form.get("operationType"))) {
            String log = unpack(form.get("requestData"));
            if (log != null) {
                logs.add(log);
            }
            result = "{\"success\":" + (log != null) + "}";
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("resultStatus", 1000);
        answer.addProperty("result", result);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The DataReportResult for a DataReportRequest: success with resultData naming the app key
     * (bizData's appId) and how many device values came in, or APPKEY_ERROR without an app key.
     */
    private static String deviceDataReport(String requestData) {
        JsonObject request;
        try {
            request = JsonParser.parseString(requestData).getAsJsonArray().get(0).getAsJsonObject();
        } catch (Exception e) {
            request = new JsonObject();
        }
        JsonObject bizData = request.has("bizData") && request.get("bizData").isJsonObject() ? request.getAsJsonObject("bizData") : new JsonObject();
        JsonObject deviceData = request.has("deviceData") && request.get("deviceData").isJsonObject() ? request.getAsJsonObject("deviceData") : new JsonObject();
        String appKey = bizData.has("appId") ? bizData.get("appId").getAsString() : "";
        boolean success = !appKey.isEmpty();
        JsonObject resultData = new JsonObject();
        resultData.addProperty("successFlag", success ? "1" : "0");
        resultData.addProperty("appKey", appKey);
        resultData.addProperty("detail", String.valueOf(deviceData.size()));
        JsonObject result = new JsonObject();
        result.addProperty("success", success);
        result.addProperty("resultCode", success ? "SUCCESS" : "APPKEY_ERROR");
        result.add("resultData", resultData);
        return result.toString();
    }

    private static String unpack(String requestData) {
        try {
            String packed = JsonParser.parseString(requestData).getAsJsonArray().get(0).getAsString();
            byte[] bytes = Base64.getUrlDecoder().decode(packed.replaceAll("\\s", ""));
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes, 4, bytes.length - 4))) {
                String log = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return log.isEmpty() ? null : log;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
