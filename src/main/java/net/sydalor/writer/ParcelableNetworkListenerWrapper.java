/*
 * Binder-side listener that forwards network events to a local NetworkListener. The constructor
 * records in callbackFlags which callback interfaces the listener implements, and each incoming
 * event is forwarded only when its bit is set, using that bit value as the event type code. Events
 * run on the calling thread when no Handler is given; otherwise they are posted to it. After
 * onFinished the listener, context and handler are dropped.
 */
package net.sydalor.writer;

import android.os.Handler;
import android.os.RemoteException;

import anet.channel.util.ALog;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.DefaultProgressEvent;
import anetwork.channel.aidl.ParcelableHeader;

import anetwork.channel.NetworkListener;
import anetwork.channel.aidl.ParcelableInputStream;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.NetworkCallBack.ProgressListener;
import anetwork.channel.NetworkCallBack.FinishListener;
import anetwork.channel.NetworkCallBack.InputStreamListener;
import anetwork.channel.NetworkCallBack.ResponseCodeListener;

public class ParcelableNetworkListenerWrapper extends ParcelableNetworkListener.Stub {
    public static final String TAG = "anet.ParcelableNetworkListenerWrapper";
    public NetworkListener listener;
    public Object userContext;
    public Handler handler;
    /**
     * Bits: 1 finish, 2 progress, 4 response code, 8 input stream; getListenerState returns them
     * to the remote side. Zero for a null listener, so no event is forwarded.
     */
    public byte callbackFlags = 0;

    public ParcelableNetworkListenerWrapper(NetworkListener listener, Handler handler, Object context) {
        this.listener = listener;

        // One bit per callback interface the listener implements
        if (listener != null) {
            if (FinishListener.class.isAssignableFrom(listener.getClass())) {
                callbackFlags |= 1;
            }
            if (ProgressListener.class.isAssignableFrom(listener.getClass())) {
                callbackFlags |= 2;
            }
            if (ResponseCodeListener.class.isAssignableFrom(listener.getClass())) {
                callbackFlags |= 4;
            }
            if (InputStreamListener.class.isAssignableFrom(listener.getClass())) {
                callbackFlags |= 8;
            }
        }
        this.handler = handler;
        this.userContext = context;
    }

    /**
     * Static entry point to the private dispatchCallback for code outside this class.
     */
    public static void dispatch(ParcelableNetworkListenerWrapper wrapper, byte type, Object o) {
        wrapper.dispatchCallback(type, o);
    }

    /**
     * With no handler the listener runs synchronously on the calling thread; with one, a PageInfo
     * carrying this wrapper, the type and the payload is posted.
     */
    private void postCallback(byte type, Object t) {
        if (handler == null) {
            dispatchCallback(type, t);
        } else {
            handler.post(new PageInfo(this, type, t));
        }
    }

    /**
     * The type picks both the payload cast and the listener interface; any other type does
     * nothing.
     */
    private void dispatchCallback(byte type, Object t) {
        try {
            if (type == 4) {
                ParcelableHeader header = (ParcelableHeader) t;
                ((ResponseCodeListener) listener).onResponseCode(header.getResponseCode(), header.getHeader(), userContext);
                if (ALog.isPrintLog(1)) {
                    ALog.d(TAG, "[onResponseCode]" + header, null);
                }
            } else if (type == 2) {
                DefaultProgressEvent progressEvent = (DefaultProgressEvent) t;
                // The user context is set on the event before delivery, so the listener sees it
                // both on the event and as the second argument.
                if (progressEvent != null) {
                    progressEvent.setContext(userContext);
                }
                ((ProgressListener) listener).onDataReceived(progressEvent, userContext);
                if (ALog.isPrintLog(1)) {
                    ALog.d(TAG, "[onDataReceived]" + progressEvent, null);
                }
            } else if (type == 1) {
                DefaultFinishEvent finishEvent = (DefaultFinishEvent) t;
                if (finishEvent != null) {
                    finishEvent.setContext(userContext);
                }
                ((FinishListener) listener).onFinished(finishEvent, userContext);
                if (ALog.isPrintLog(1)) {
                    ALog.d(TAG, "[onFinished]" + finishEvent, null);
                }
            } else if (type == 8) {
                ParcelableInputStream inputStream = (ParcelableInputStream) t;
                ((InputStreamListener) listener).onInputStreamGet(inputStream, userContext);
                if (ALog.isPrintLog(1)) {
                    ALog.d(TAG, "[onInputStreamReceived]", null);
                }
            }
        } catch (Exception e) {
            ALog.e(TAG, "dispatchCallback error", null);
        }
    }

    public NetworkListener getListener() {
        return this.listener;
    }

    /**
     * Forwarded only if the listener implements InputStreamListener.
     */
    @Override
    public void onInputStreamGet(ParcelableInputStream inputStream) throws RemoteException {
        if ((this.callbackFlags & 8) != 0) {
            this.postCallback((byte)8, inputStream);
        }

    }

    @Override
    public void onFinished(DefaultFinishEvent finishEvent) throws RemoteException {
        if ((this.callbackFlags & 1) != 0) {
            this.postCallback((byte)1, finishEvent);
        }

        // Drops the listener, context and handler once the request has finished and the callbacks
        // already posted to the handler have run, so they are no longer held by this binder object.
        Runnable release = () -> {
            this.listener = null;
            this.userContext = null;
            this.handler = null;
        };
        // With no handler the finish callback above has already run synchronously, so the release
        // can run at once.
        if (this.handler == null) {
            release.run();
        } else {
            this.handler.post(release);
        }
    }

    @Override
    public byte getListenerState() throws RemoteException {
        return this.callbackFlags;
    }

    /**
     * The code argument is not forwarded; the listener gets the code from the header. The caller
     * always receives false.
     */
    @Override
    public boolean onResponseCode(int code, ParcelableHeader header) throws RemoteException {
        if ((this.callbackFlags & 4) != 0) {
            this.postCallback((byte)4, header);
        }

        return false;
    }

    @Override
    public void onDataReceived(DefaultProgressEvent progressEvent) throws RemoteException {
        if ((this.callbackFlags & 2) != 0) {
            this.postCallback((byte)2, progressEvent);
        }
    }
}
