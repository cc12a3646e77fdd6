/*
 * Runnable that passes a response code and its headers to a ParcelableNetworkListener. Repeater
 * creates one for each onResponseCode call and runs it inline or on ExecutorPool.
 */
package net.talletra.request;

import android.os.RemoteException;

import anetwork.channel.aidl.ParcelableHeader;

import anetwork.channel.aidl.ParcelableNetworkListener;

import java.util.Map;

public class ResponseCodeTask implements Runnable {
    public final Repeater repeater;
    public final ParcelableNetworkListener responseListener;
    public final int statusCode;
    public final Map headerMap;

    public ResponseCodeTask(Repeater repeater, ParcelableNetworkListener listener, int code, Map headers) {
        this.repeater = repeater;
        this.responseListener = listener;
        this.statusCode = code;
        this.headerMap = headers;
    }

    @Override
    public void run() {
        try {
            // The headers are wrapped together with the status code in a ParcelableHeader. A
            // RemoteException from the listener is swallowed, so the task ends without error.
            responseListener.onResponseCode(statusCode, new ParcelableHeader(statusCode, headerMap));
        } catch (RemoteException e) {
        }
    }
}
