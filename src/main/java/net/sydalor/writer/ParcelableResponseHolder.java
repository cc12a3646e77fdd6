/*
 * Blocking Connection result filled in by network callbacks: onResponseCode supplies status and
 * headers, onInputStreamGet the body stream, and onFinished the final status, description and
 * statistics. Getters wait on responseLatch or streamLatch until the matching callback arrives,
 * for up to the request's total timeout plus one second; on timeout the request future is
 * cancelled and a RemoteException is thrown. onFinished releases both latches and appends the end
 * marker to the stream, so waiters are released once the request ends.
 */
package net.sydalor.writer;

import android.os.Build;
import android.os.RemoteException;

import anet.channel.util.ErrorConstant;

import anetwork.channel.statist.StatisticData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.NetworkCallBack.FinishListener;
import anetwork.channel.NetworkCallBack.InputStreamListener;
import anetwork.channel.NetworkCallBack.ResponseCodeListener;
import anetwork.channel.NetworkEvent.FinishEvent;
import net.talletra.request.RequestConfig;

public class ParcelableResponseHolder extends Connection.Stub implements FinishListener, InputStreamListener, ResponseCodeListener {
    public int statusCode;
    public String desc;
    public Map<String, List<String>> headers;
    public StatisticData statisticData;
    public ParcelableInputStreamImpl inputStream;
    public ParcelableFuture listenerWrapper;
    public RequestConfig requestConfig;
    public CountDownLatch responseLatch;
    public CountDownLatch streamLatch;

    /**
     * Fixed result for a known code: zero-count latches make every getter return at once without a
     * request config.
     */
    public ParcelableResponseHolder(int code) {
        this.responseLatch = new CountDownLatch(0);
        this.streamLatch = new CountDownLatch(0);
        this.statusCode = code;
        this.desc = ErrorConstant.getErrMsg(code);
    }

    /**
     * Pending result: each latch needs one countDown from a callback.
     */
    public ParcelableResponseHolder(RequestConfig config) {
        this.responseLatch = new CountDownLatch(1);
        this.streamLatch = new CountDownLatch(1);
        this.requestConfig = config;
    }

    private RemoteException createRemoteException(String msg) {
        // The RemoteException constructor that takes a message is used only from API level 15;
        // earlier levels get one without a message.
        return Build.VERSION.SDK_INT >= 15 ? new RemoteException(msg) : new RemoteException();
    }

    private void awaitLatch(CountDownLatch latch) throws RemoteException {
        // Returning here avoids reading requestConfig, which the code-only constructor leaves
        // null.
        if (latch.getCount() == 0) {
            return;
        }
        try {
            // Example: a total timeout of 20000 ms waits up to 21000 ms.
            boolean ret = latch.await(this.requestConfig.getTotalTimeout() + 1000, TimeUnit.MILLISECONDS);
            if (!ret) {
                if (this.listenerWrapper != null) {
                    this.listenerWrapper.cancel(true);
                }
                throw this.createRemoteException("wait time out");
            }
        } catch (InterruptedException e) {
            throw this.createRemoteException("thread interrupt");
        }
    }

    @Override
    public int getStatusCode() throws RemoteException {
        this.awaitLatch(this.responseLatch);
        return this.statusCode;
    }

    @Override
    public String getDesc() throws RemoteException {
        this.awaitLatch(this.responseLatch);
        return this.desc;
    }

    @Override
    public Map<String, List<String>> getConnHeadFields() throws RemoteException {
        this.awaitLatch(this.responseLatch);
        return this.headers;
    }

    /**
     * Does not wait, so it stays null until onFinished stores it.
     */
    @Override
    public StatisticData getStatisticData() {
        return this.statisticData;
    }

    public void setListenerWrapper(ParcelableFuture listenerWrapper) {
        this.listenerWrapper = listenerWrapper;
    }

    @Override
    public void onInputStreamGet(ParcelableInputStream parcelableInputStream, Object o) {
        // The cast requires a ParcelableInputStreamImpl, which lets onFinished append its end
        // marker.
        this.inputStream = (ParcelableInputStreamImpl)parcelableInputStream;
        this.streamLatch.countDown();
    }

    @Override
    public ParcelableInputStream getInputStream() throws RemoteException {
        // Can return null when onFinished released the latch and no stream was delivered.
        this.awaitLatch(this.streamLatch);
        return this.inputStream;
    }

    @Override
    public void cancel() throws RemoteException {
        if (this.listenerWrapper != null) {
            this.listenerWrapper.cancel(true);
        }

    }

    @Override
    public void onFinished(FinishEvent response, Object o) {
        // Replaces the code and description from onResponseCode with the final result.
        this.statusCode = response.getHttpCode();
        this.desc = response.getDesc() != null ? response.getDesc() : ErrorConstant.getErrMsg(this.statusCode);
        this.statisticData = response.getStatisticData();
        if (this.inputStream != null) {
            this.inputStream.appendEof();
        }

        // Released here as well, so getInputStream returns even when no stream arrived.
        this.streamLatch.countDown();
        this.responseLatch.countDown();
    }

    @Override
    public boolean onResponseCode(int code, Map<String, List<String>> heads, Object o) {
        this.statusCode = code;
        this.desc = ErrorConstant.getErrMsg(code);
        this.headers = heads;
        this.responseLatch.countDown();
        // The caller always receives false.
        return false;
    }
}
