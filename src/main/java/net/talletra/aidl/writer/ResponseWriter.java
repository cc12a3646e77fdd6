package net.talletra.aidl.writer;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import anet.channel.util.ALog;

import anetwork.channel.Header;
import anetwork.channel.NetworkListener;
import anetwork.channel.Param;
import anetwork.channel.Response;
import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableRequest;

import app.network.NetworkRequest;

import net.sydalor.writer.ParcelableNetworkListenerWrapper;
import net.sydalor.writer.ParcelableResponseHolder;
import net.talletra.task.RequestTask;

import java.util.HashMap;
import java.util.Map;

/**
 * The caller's side of the network: turns a NetworkRequest into a ParcelableRequest and its listener into
 * a ParcelableNetworkListenerWrapper (callbacks on the given handler, or inline without one), then
 * hands both to the RequestTask.
 */
public class ResponseWriter {
    public static final String TAG = "anet.ResponseWriter";
    public final RequestTask delegate;
    public final int type;

    public ResponseWriter(Context context, int type) {
        this.type = type;
        this.delegate = new RequestTask(context);
        this.delegate.type = type;
    }

    public Response syncSend(NetworkRequest request, Object context) {
        try {
            return delegate.syncSend(toParcelable(request));
        } catch (RemoteException e) {
            ALog.e(TAG, "syncSend failed", null, e);
            return new NetworkResponse(-103);
        }
    }

    public ParcelableFuture asyncSend(NetworkRequest request, Object context, Handler handler, NetworkListener listener) {
        ParcelableNetworkListenerWrapper wrapper = listener == null ? null : new ParcelableNetworkListenerWrapper(listener, handler, context);
        try {
            return delegate.asyncSend(toParcelable(request), wrapper);
        } catch (RemoteException e) {
            ALog.e(TAG, "asyncSend failed", null, e);
            return null;
        }
    }

    public Connection getConnection(NetworkRequest request, Object context) {
        try {
            return delegate.getConnection(toParcelable(request));
        } catch (RemoteException e) {
            ALog.e(TAG, "getConnection failed", null, e);
            return new ParcelableResponseHolder(-103);
        }
    }

    public static ParcelableRequest toParcelable(NetworkRequest request) {
        ParcelableRequest parcelable = new ParcelableRequest();
        parcelable.url = request.getUrlString();
        parcelable.method = request.getMethod();
        parcelable.charset = request.getCharset();
        parcelable.allowRedirect = request.isFollowRedirect();
        parcelable.retryTime = request.getRetryTimes();
        parcelable.connectTimeout = request.getConnectTimeout();
        parcelable.readTimeout = request.getReadTimeout();
        parcelable.bizId = request.getBizId();
        parcelable.seqNo = request.getTag();
        parcelable.bodyEntry = request.getBodyEntry();
        if (request.getHeaders() != null) {
            parcelable.headers = new HashMap<>();
            for (Header header : request.getHeaders()) {
                if (header != null && header.getName() != null) {
                    parcelable.headers.put(header.getName(), header.getValue());
                }
            }
        }
        if (request.getParams() != null) {
            parcelable.params = new HashMap<>();
            for (Param param : request.getParams()) {
                if (param != null && param.getKey() != null) {
                    parcelable.params.put(param.getKey(), param.getValue());
                }
            }
        }
        Map<String, String> settings = request.getHeaderMap();
        if (settings != null) {
            parcelable.extProperties = new HashMap<>(settings);
        }
        return parcelable;
    }
}
