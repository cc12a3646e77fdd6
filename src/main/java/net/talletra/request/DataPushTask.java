package net.talletra.request;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import anetwork.channel.aidl.DefaultProgressEvent;

import net.sydalor.writer.ParcelableInputStreamImpl;

import aidl.ParcelableNetworkListener;

public class DataPushTask implements Runnable {

    public final int code;
    public final int index;
    public final ByteArray data ;
    public final Repeater session;
    public final ParcelableNetworkListener callback;

    public DataPushTask(Repeater session, int i , ByteArray ByteArray, int i2, ParcelableNetworkListener listener) {
        this.session = session;
        this.index = i;
        this.data = ByteArray;
        this.code = i2;
        this.callback = listener;
    }

    // Hands the chunk to the listener as a progress event, or appends it to the session's stream in stream mode.
    @Override
    public void run() {
        // Outside stream mode each chunk goes to the listener as its own progress event. A
        // RemoteException drops only that event.
        if (!Repeater.isStreamMode(this.session)) {
            DefaultProgressEvent defaultProgressEvent = new DefaultProgressEvent(this.index, this.data.getDataLength(), this.code, this.data.getBuffer());
            try {
                this.callback.onProgress(defaultProgressEvent);
                return;
            } catch (RemoteException e) {
                return;
            }
        }
            try {
            // The first chunk creates and initialises the stream and appends its data before the
            // listener receives the stream, so the stream already holds data when handed over.
            // Later chunks only append.
            if (Repeater.getStream(this.session) == null) {
                Repeater.setStream(this.session,new ParcelableInputStreamImpl());
                Repeater.getStream(this.session).init(Repeater.getStreamId(this.session), this.code);
                Repeater.getStream(this.session).append(this.data);
                this.callback.onInputStreamReceived(Repeater.getStream(this.session));
            } else {
                Repeater.getStream(this.session).append(this.data);
            }
        }catch (Exception e) {
            // On any failure the stream is closed if it exists. Errors from close are ignored.
            if(Repeater.getStream(this.session)!=null){
                try {
                    Repeater.getStream(this.session).close();
                } catch (RemoteException e1) {
                }
            }
        }

    }

}
