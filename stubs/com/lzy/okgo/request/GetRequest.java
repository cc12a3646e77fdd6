// Stand-in for OkGo's com.lzy.okgo.request.GetRequest (not served): params go on the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        return baseBuilder(urlWithParams()).get().build();
    }
}
