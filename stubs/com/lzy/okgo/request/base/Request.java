// Stand-in for OkGo's com.lzy.okgo.request.base.Request (not served): url, query/form params,
// headers and an asynchronous execute() over the served okhttp3 client. Results reach the
// callback on the main thread, as in OkGo.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.http.callback.HttpCallback;
import app.http.model.HttpResponse;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Response;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();
    protected final Headers.Builder headers = new Headers.Builder();

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    /** isReplace[0] true replaces earlier values of the key, otherwise the value is added. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return (R) this;
        List<String> values = urlParams.get(key);
        if (values == null || (isReplace.length > 0 && isReplace[0])) {
            values = new ArrayList<>();
            urlParams.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    /** Builds the okhttp3 request; a GET puts the params on the query string. */
    public abstract okhttp3.Request generateRequest();

    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> e : urlParams.entrySet()) {
            for (String v : e.getValue()) builder.addQueryParameter(e.getKey(), v);
        }
        return builder.build();
    }

    protected okhttp3.Request.Builder baseBuilder(HttpUrl httpUrl) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl).headers(headers.build());
        if (tag != null) builder.tag(tag);
        return builder;
    }

    /** Sends the request; a failed connection is tried again up to OkGo's retry count. */
    public void execute(final HttpCallback<T> callback) {
        final okhttp3.Request request;
        try {
            request = generateRequest();
        } catch (Exception e) {
            deliverFailure(callback, HttpResponse.<T>error(false, null, null, e));
            return;
        }
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(request), callback, 0);
    }

    private void enqueue(Call call, final HttpCallback<T> callback, final int attempt) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && attempt < OkGo.getInstance().getRetryCount()) {
                    enqueue(call.clone(), callback, attempt + 1);
                    return;
                }
                deliverFailure(callback, HttpResponse.<T>error(false, call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    deliverFailure(callback, HttpResponse.<T>error(false, call, response,
                            new IOException("network error! http response code is " + code)));
                    return;
                }
                try {
                    T body = callback.convertResponse(response);
                    final HttpResponse<T> success = HttpResponse.success(false, body, call, response);
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(success);
                            callback.onFinish();
                        }
                    });
                } catch (Throwable t) {
                    deliverFailure(callback, HttpResponse.<T>error(false, call, response, t));
                }
            }
        });
    }

    private void deliverFailure(final HttpCallback<T> callback, final HttpResponse<T> failure) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(failure);
                callback.onFinish();
            }
        });
    }
}
