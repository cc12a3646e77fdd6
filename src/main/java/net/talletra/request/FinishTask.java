package net.talletra.request;

import android.os.RemoteException;

import anetwork.channel.aidl.DefaultFinishEvent;
import anetwork.channel.aidl.ParcelableNetworkListener;

/**
 * Ends a request on the Repeater's thread: the stream (if any) gets its end marker first, so a
 * reader sees all data before the listener hears of the finish.
 */
public class FinishTask implements Runnable {
    public final Repeater repeater;
    public final DefaultFinishEvent finishEvent;
    public final ParcelableNetworkListener listener;

    public FinishTask(Repeater repeater, DefaultFinishEvent finishEvent, ParcelableNetworkListener listener) {
        this.repeater = repeater;
        this.finishEvent = finishEvent;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (Repeater.getInputStream(repeater) != null) {
            Repeater.getInputStream(repeater).appendEof();
        }
        try {
            listener.onFinished(finishEvent);
        } catch (RemoteException e) {
        }
    }
}
