// Stand-in for OkGo's com.lzy.okgo.interceptor.HttpLoggingInterceptor (not served): logs each
// request and response through java.util.logging at the chosen level.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {NONE, BASIC, HEADERS, BODY}

    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;
    private final Logger logger;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        if (level == null) throw new NullPointerException("printLevel == null. Use Level.NONE instead.");
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) return chain.proceed(request);
        logger.log(colorLevel, "--> " + request.method() + ' ' + request.url());
        if (printLevel == Level.HEADERS || printLevel == Level.BODY)
            logger.log(colorLevel, request.headers().toString());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(colorLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1000000L;
        logger.log(colorLevel, "<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms)");
        ResponseBody body = response.body();
        if (printLevel == Level.BODY && body != null) {
            MediaType type = body.contentType();
            if (type != null && ("text".equals(type.type()) || "json".equals(type.subtype()))) {
                String text = body.string();
                logger.log(colorLevel, "\tbody:" + text);
                return response.newBuilder().body(ResponseBody.create(type, text)).build();
            }
        }
        return response;
    }
}
