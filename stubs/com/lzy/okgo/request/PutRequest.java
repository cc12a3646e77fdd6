// Stand-in for OkGo's com.lzy.okgo.request.PutRequest (not served): params or JSON in the body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

import okhttp3.HttpUrl;

public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {
    public PutRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        return baseBuilder(HttpUrl.get(url)).put(generateRequestBody()).build();
    }
}
