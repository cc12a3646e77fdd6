/*
 * Holds the state that one request's tasks share: its config, a key copied from the config's
 * sequence number, the finish callback, a handled flag, and the cancellable call and future.
 */
package net.rentarex.task;

import anetwork.channel.interceptor.Callback;

import net.talletra.request.RequestConfig;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Session 是一个包装类 内部有Config
 * 相当于把这个请求用到的 信息都囊括了
 */
public class RequestSession {

    /**
     * Session 所属的Config对象...
     */
    public final RequestConfig config;

    /**
     * 对请求的Key保持一个备份
     */
    public final String key;

    /**
     * 请求结束时接收回调的对象
     */
    public Callback listener;


    /**
     * 用来判断这个请求是否已经被处理完成
     */
    public volatile AtomicBoolean handled = new AtomicBoolean();

    /**
     * 请求的调用 可以被执行 或 取消...
     */
    public volatile RequestCall call = null;

    /**
     * 请求任务的Future
     */
    public volatile Future future = null;


    /**
     * 这个Session 的处理 针对一个具体的请求
     * @param request request
     * @param listener listener
     */
    public RequestSession(RequestConfig request, Callback listener) {
        this.config = request;
        // The key is copied at construction, so later reassignment of seqNo does not change it.
        this.key = request.seqNo;
        this.listener = listener;
    }


    /**
     * 取消Future
     */
    public void cancelFuture() {
        // The volatile field is read once into a local, so the null check and the cancel use the
        // same Future even if another thread clears the field; cancel(true) may interrupt a
        // running task.
        Future current = future;
        if (current != null) {
            current.cancel(true);
            future = null;
        }
    }

    /**
     * ... 这是一个Call的取消...
     */
    public void cancelCall() {
        // The field is read again after the check; once cleared, further calls do nothing until a
        // new call is set.
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

}
