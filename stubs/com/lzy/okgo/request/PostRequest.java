// Stand-in for OkGo's com.lzy.okgo.request.PostRequest (not served): params go in the body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

import okhttp3.HttpUrl;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        return baseBuilder(HttpUrl.get(url)).post(generateRequestBody()).build();
    }
}
