package net.talletra.task;

import android.content.Context;
import android.os.RemoteException;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.status.NetworkStatusHelper;
import anet.channel.util.ALog;

import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;

import net.rentarex.task.RequestContext;
import net.sydalor.writer.ParcelableFutureResponse;
import net.sydalor.writer.ParcelableNetworkListenerWrapper;
import net.sydalor.writer.ParcelableResponseHolder;
import net.talletra.request.Repeater;
import net.talletra.request.RequestConfig;

import java.io.ByteArrayOutputStream;

/**
 * The network side of a request: each ParcelableRequest becomes a RequestConfig, its listener a
 * Repeater, and a RequestContext runs it. syncSend and getConnection wait on a
 * ParcelableResponseHolder; asyncSend answers with a future at once.
 */
public class RequestTask extends RemoteNetwork.Stub {
    public static final String TAG = "anet.RequestTask";

    /** 0 for plain HTTP, 1 for the degradable network; it goes into the request's seqNo. */
    public int type = 0;

    public RequestTask(Context context) {
        if (context != null) {
            GlobalAppRuntimeInfo.setContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            NetworkStatusHelper.startListener(context);
        }
    }

    @Override
    public NetworkResponse syncSend(ParcelableRequest request) throws RemoteException {
        Connection connection = getConnection(request);
        NetworkResponse response = new NetworkResponse(connection.getStatusCode());
        ParcelableInputStream inputStream = connection.getInputStream();
        if (inputStream != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            response.setBytedata(out.toByteArray());
        }
        response.setStatusCode(connection.getStatusCode());
        response.setDesc(connection.getDesc());
        response.setConnHeadFields(connection.getConnHeadFields());
        response.setStatisticData(connection.getStatisticData());
        return response;
    }

    @Override
    public ParcelableFuture asyncSend(ParcelableRequest request, ParcelableNetworkListener listener) throws RemoteException {
        try {
            return send(new RequestConfig(request, type, false), listener);
        } catch (Exception e) {
            ALog.e(TAG, "asyncSend failed", request != null ? request.seqNo : null, e);
            return new ParcelableFutureResponse(null) {
                {
                    response = new NetworkResponse(-102);
                }
            };
        }
    }

    @Override
    public Connection getConnection(ParcelableRequest request) throws RemoteException {
        RequestConfig config;
        try {
            config = new RequestConfig(request, type, true);
        } catch (Exception e) {
            ALog.e(TAG, "getConnection failed", request != null ? request.seqNo : null, e);
            return new ParcelableResponseHolder(-102);
        }
        ParcelableResponseHolder holder = new ParcelableResponseHolder(config);
        holder.setListenerWrapper(send(config, new ParcelableNetworkListenerWrapper(holder, null, null)));
        return holder;
    }

    private ParcelableFuture send(RequestConfig config, ParcelableNetworkListener listener) {
        Repeater repeater = new Repeater(listener, config);
        repeater.setRequestTag(config.seqNo);
        return new ParcelableFutureResponse(new RequestContext(config, repeater).request());
    }
}
