/*
 * Delivers one received data chunk of a request session to a remote network listener, either as a
 * progress event or by appending it to an input stream stored on the session. In stream mode the
 * stream is created on the first chunk and handed to the listener once, and later tasks for the
 * same session append to that stored stream.
 */
package net.talletra.request;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultProgressEvent;

import net.sydalor.writer.ParcelableInputStreamImpl;

import anetwork.channel.aidl.ParcelableNetworkListener;

public class DataPushTask implements Runnable {

    public final int code;
    public final int index;
    public final ByteArray data ;
    public final Repeater session;
    public final ParcelableNetworkListener callback;

    public DataPushTask(Repeater session, int index, ByteArray data, int code, ParcelableNetworkListener listener) {
        this.session = session;
        this.index = index;
        this.data = data;
        this.code = code;
        this.callback = listener;
    }

    // Hands the chunk to the listener as a progress event, or appends it to the session's stream in stream mode.
    @Override
    public void run() {
        if (!Repeater.isLogEnabled(this.session)) {
            DefaultProgressEvent defaultProgressEvent = new DefaultProgressEvent(this.index, this.data.getDataLength(), this.code, this.data.getBuffer());
            try {
                // A RemoteException from the listener is swallowed, so the chunk is dropped with
                // no retry.
                this.callback.onDataReceived(defaultProgressEvent);
                return;
            } catch (RemoteException e) {
                return;
            }
        }
            try {
            // The first chunk in stream mode creates the stream, initialises it with the request
            // session and code, and appends the chunk before onInputStreamGet, so the listener
            // receives a stream already holding data.
            if (Repeater.getInputStream(this.session) == null) {
                Repeater.setInputStream(this.session,new ParcelableInputStreamImpl());
                Repeater.getInputStream(this.session).init(Repeater.getRequestSession(this.session), this.code);
                Repeater.getInputStream(this.session).append(this.data);
                this.callback.onInputStreamGet(Repeater.getInputStream(this.session));
            } else {
                Repeater.getInputStream(this.session).append(this.data);
            }
        }catch (Exception e) {
            // Any failure in init, append or the callback closes the stored stream if one exists,
            // and a RemoteException from close is ignored.
            if(Repeater.getInputStream(this.session)!=null){
                try {
                    Repeater.getInputStream(this.session).close();
                } catch (RemoteException e1) {
                }
            }
        }

    }

}
