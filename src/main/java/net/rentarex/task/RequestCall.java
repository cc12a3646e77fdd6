package net.rentarex.task;

import anet.channel.RequestCb;
import anet.channel.bytes.ByteArray;
import anet.channel.request.Cancelable;
import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import anet.channel.util.HttpHelper;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.interceptor.Callback;

import net.talletra.request.RequestConfig;

import java.util.List;
import java.util.Map;

/**
 * The network call of a request: connects over HTTP (redirects are followed by the connector),
 * hands the response code, headers and data chunks to the callback, and finishes it. A failure
 * before any response is tried again while the config allows retries.
 */
public class RequestCall implements Runnable, Cancelable {
    public final RequestContext parent;
    public final Request request;
    public final Callback callback;
    public volatile boolean cancelled = false;
    public volatile boolean responded = false;
    public int dataIndex = 0;
    public int contentLength = 0;

    public RequestCall(RequestContext parent, Request request, Callback callback) {
        this.parent = parent;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (cancelled || parent.session.handled.get()) {
            return;
        }
        final RequestSession session = parent.session;
        final RequestConfig config = session.config;
        config.statistic.sendStart = System.currentTimeMillis();
        anet.channel.session.b.a(request, new RequestCb() {
            @Override
            public void onResponseCode(int code, Map<String, List<String>> headers) {
                if (cancelled || session.handled.get()) {
                    return;
                }
                responded = true;
                config.statistic.rspStart = System.currentTimeMillis();
                contentLength = HttpHelper.parseContentLength(headers);
                callback.onResponseCode(code, headers);
            }

            @Override
            public void onDataReceive(ByteArray data, boolean fin) {
                if (cancelled || session.handled.get() || data == null) {
                    return;
                }
                callback.onDataReceiveSize(dataIndex++, contentLength, data);
            }

            @Override
            public void onFinish(int code, String msg, RequestStatistic rs) {
                if (cancelled) {
                    return;
                }
                if (code < 0 && !responded && config.canRetry()) {
                    ALog.e(RequestContext.TAG, "retry", session.key, "code", code, "retry", config.retryCount);
                    config.incrementRetry();
                    RequestCall retry = new RequestCall(parent, request, callback);
                    session.call = retry;
                    session.future = RequestContext.executor.submit(new FallbackRunnable(parent));
                    return;
                }
                if (session.handled.compareAndSet(false, true)) {
                    RequestStatistic statistic = config.statistic;
                    statistic.statusCode = code;
                    statistic.msg = msg;
                    statistic.rspEnd = System.currentTimeMillis();
                    callback.onFinish(new DefaultFinishEvent(code, msg, statistic));
                }
            }
        });
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
