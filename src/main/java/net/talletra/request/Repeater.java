/*
 * Callback that relays network events to a ParcelableNetworkListener by wrapping each event in a
 * Runnable (ResponseCodeTask, DataPushTask or FinishTask) and dispatching it. When the
 * RequestConfig reports isDirect, the task runs on the calling thread. Otherwise it goes to
 * ExecutorPool, keyed by the request tag's hash or, with no tag, the object's own hash, so one
 * request's events keep their order on one thread. onFinish clears the listener, so events
 * arriving after it are dropped. The static accessors read or write the fields of the Repeater
 * passed to them.
 */
package net.talletra.request;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;

import anetwork.channel.aidl.DefaultFinishEvent;

import anetwork.channel.aidl.ParcelableNetworkListener;
import net.sydalor.writer.ParcelableInputStreamImpl;
import anetwork.channel.interceptor.Callback;

import java.util.List;
import java.util.Map;

public class Repeater implements Callback {

    public ParcelableInputStreamImpl inputStream;
    public ParcelableNetworkListener listener;
    public boolean   logEnabled;
    public String                    requestTag;
    public RequestConfig             requestSession;

    public Repeater(ParcelableNetworkListener listener,
            RequestConfig requestSession) {
        inputStream = null;
        this.logEnabled = false;
        this.requestSession = null;
        this.listener = listener;
        this.requestSession = requestSession;
        if (listener != null) {
            try {
                // The listener state is masked with 8; if that bit is set, logEnabled becomes
                // true, and a RemoteException leaves it false.
                logEnabled = (listener.getListenerState() & 8) != 0;
            } catch (RemoteException ignore) {
            }
        }
    }

    public static String getRequestTag(Repeater repeater) {
        return repeater.requestTag;
    }

    public static ParcelableInputStreamImpl setInputStream(Repeater repeater, ParcelableInputStreamImpl stream) {
        repeater.inputStream = stream;
        return stream;
    }

    public static boolean isLogEnabled(Repeater repeater) {
        return repeater.logEnabled;
    }

    public static ParcelableInputStreamImpl getInputStream(Repeater repeater) {
        return repeater.inputStream;
    }

    public static RequestConfig getRequestSession(Repeater repeater) {
        return repeater.requestSession;
    }

    // runs the task inline, or on an executor chosen by the request tag
    private void dispatch(Runnable task) {
        // In direct mode the task runs synchronously before the callback returns.
        if (requestSession.isDirect()) {
            task.run();
        } else {
            // The same key picks the same single-thread executor. For example, two callbacks for
            // tag "abc" hash alike and run in submission order. Object's identity hashCode is used
            // until a tag is set.
            int key = requestTag != null ? requestTag.hashCode() : hashCode();
            ExecutorPool.submitByKey(key, task);
        }
    }

    @Override
    public void onFinish(DefaultFinishEvent finishEvent) {
        if (ALog.isPrintLog(2)) {
            ALog.i("anet.Repeater", "[onFinish] ", requestTag);
        }
        if (listener != null) {
            FinishTask task = new FinishTask(this, finishEvent, listener);
            RequestStatistic statistic = finishEvent.rs;
            if (statistic != null) {
                // Records when the finish callback was handed off, not when the listener actually
                // ran.
                statistic.putExtra("rspCbDispatch", System.currentTimeMillis());
            }
            dispatch(task);
        }
        // Cleared even when it was already null, so later onDataReceiveSize or onResponseCode
        // calls do nothing; the FinishTask keeps its own reference.
        listener = null;
    }

    @Override
    public void onDataReceiveSize(int code, int length, ByteArray dataBuffer) {
        if (listener != null) {
            DataPushTask task = new DataPushTask(this, code, dataBuffer, length, listener);
            dispatch(task);
        }
    }

    @Override
    public void onResponseCode(int responseCode, Map<String, List<String>> headers) {
        if (ALog.isPrintLog(2)) {
            ALog.i("anet.Repeater", "[onResponseCode]", requestTag);
        }
        if (listener != null) {
            ResponseCodeTask task = new ResponseCodeTask(this, listener, responseCode, headers);
            dispatch(task);
        }
    }

    /**
     * Set this before events arrive, because a changed tag can route later tasks of the same
     * request to the other executor and lose their ordering.
     */
    public void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }
}
