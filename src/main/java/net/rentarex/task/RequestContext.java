package net.rentarex.task;

import anet.channel.request.Request;
import anet.channel.util.ALog;

import anetwork.channel.Response;
import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;
import anetwork.channel.interceptor.InterceptorManager;

import net.talletra.request.RequestConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * One request from start to finish: ConnectTask runs the interceptor chain, whose last node puts a
 * RequestCall into the session and runs it (FallbackRunnable); TimeoutTask ends the request with
 * -202 once the total timeout has passed. The callback hears of the finish once.
 */
public class RequestContext {
    public static final String TAG = "anet.UnifiedRequestTask";

    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public final RequestSession session;
    public volatile Future timeoutFuture;
    public final CountDownLatch finished = new CountDownLatch(1);
    public volatile DefaultFinishEvent finishEvent;

    public RequestContext(RequestConfig config, final Callback callback) {
        this.session = new RequestSession(config, new Callback() {
            @Override
            public void onResponseCode(int code, Map<String, List<String>> headers) {
                callback.onResponseCode(code, headers);
            }

            @Override
            public void onDataReceiveSize(int index, int total, anet.channel.bytes.ByteArray data) {
                callback.onDataReceiveSize(index, total, data);
            }

            @Override
            public void onFinish(DefaultFinishEvent event) {
                finishEvent = event;
                Future timeout = timeoutFuture;
                if (timeout != null) {
                    timeout.cancel(false);
                }
                callback.onFinish(event);
                finished.countDown();
            }
        });
    }

    /**
     * Starts the request and the timeout; the returned future gives the finish code.
     */
    public Future<Response> request() {
        RequestConfig config = session.config;
        config.statistic.reqStart = System.currentTimeMillis();
        ALog.i(TAG, "request", session.key, "url", config.getUrlString());
        timeoutFuture = scheduler.schedule(new TimeoutTask(this), config.getTotalTimeout(), TimeUnit.MILLISECONDS);
        session.future = executor.submit(new ConnectTask(this));
        return new ResultFuture();
    }

    /**
     * Cancels the request: the call stops and the callback finishes with -204.
     */
    public void cancel() {
        if (session.handled.compareAndSet(false, true)) {
            session.cancelCall();
            session.cancelFuture();
            RequestConfig config = session.config;
            config.statistic.statusCode = -204;
            session.listener.onFinish(new DefaultFinishEvent(-204, null, config.statistic));
        }
    }

    /**
     * A node of the interceptor chain. Past the last interceptor, the request goes to the network.
     */
    public class RequestChain implements Interceptor.Chain {
        public final int index;
        public final Request request;
        public final Callback callback;

        public RequestChain(int index, Request request, Callback callback) {
            this.index = index;
            this.request = request;
            this.callback = callback;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public Callback callback() {
            return callback;
        }

        @Override
        public Future proceed(Request request, Callback callback) {
            if (session.handled.get()) {
                return null;
            }
            if (index < InterceptorManager.getSize()) {
                return InterceptorManager.getInterceptor(index).intercept(new RequestChain(index + 1, request, callback));
            }
            session.config.setRequest(request);
            session.call = new RequestCall(RequestContext.this, request, callback);
            session.future = executor.submit(new FallbackRunnable(RequestContext.this));
            return session.future;
        }
    }

    /**
     * Waits for the finish and answers with its code and description.
     */
    public class ResultFuture implements Future<Response> {
        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            RequestContext.this.cancel();
            return true;
        }

        @Override
        public boolean isCancelled() {
            DefaultFinishEvent event = finishEvent;
            return event != null && event.getHttpCode() == -204;
        }

        @Override
        public boolean isDone() {
            return finished.getCount() == 0;
        }

        @Override
        public Response get() throws InterruptedException, ExecutionException {
            finished.await();
            return toResponse();
        }

        @Override
        public Response get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            if (!finished.await(timeout, unit)) {
                throw new TimeoutException();
            }
            return toResponse();
        }

        private Response toResponse() {
            DefaultFinishEvent event = finishEvent;
            NetworkResponse response = new NetworkResponse(event.getHttpCode());
            response.setDesc(event.getDesc());
            response.setStatisticData(event.getStatisticData());
            return response;
        }
    }
}
