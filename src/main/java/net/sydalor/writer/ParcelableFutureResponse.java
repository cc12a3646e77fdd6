/*
 * Adapts a local Future of Response to the ParcelableFuture binder interface so a remote caller
 * can cancel, poll and wait on a request. A null future is treated as already finished: cancel,
 * isCancelled and isDone all report true, and get returns the stored response or a -201 error
 * response.
 */
package net.sydalor.writer;

import android.os.RemoteException;

import anet.channel.util.ALog;

import anetwork.channel.aidl.NetworkResponse;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import anetwork.channel.Response;
import anetwork.channel.aidl.ParcelableFuture;

public class ParcelableFutureResponse extends ParcelableFuture.Stub {
    public static final String TAG = "anet.ParcelableFutureResponse";
    public Future<Response> future;
    public NetworkResponse response;
    public ParcelableFutureResponse(Future<Response> future) {
        this.future = future;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) throws RemoteException {
        return this.future == null ? true : this.future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() throws RemoteException {
        return this.future == null ? true : this.future.isCancelled();
    }

    @Override
    public boolean isDone() throws RemoteException {
        return this.future == null ? true : this.future.isDone();
    }

    @Override
    public NetworkResponse get(long timeout) throws RemoteException {
        // With no future, a response placed in the public field is returned; otherwise the same
        // -201 response used for failures.
        if (this.future == null) {
            return this.response != null ? this.response : new NetworkResponse(-201);
        }
        else {
            try {
                // The timeout is in milliseconds, and the cast assumes the future yields a
                // NetworkResponse.
                return (NetworkResponse) this.future.get(timeout, TimeUnit.MILLISECONDS);
            }
            catch (Exception e) {
                if ("NO SUPPORT".equalsIgnoreCase(e.getMessage())) {
                    ALog.e(TAG, "[get]有listener将不支持future.get()方法，如有需要请listener传入null", null, e, new Object[0]);
                }

                return new NetworkResponse(-201);
            }
        }
    }
}
