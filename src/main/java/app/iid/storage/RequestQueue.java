package app.iid.storage;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * One binding to the instance-id service (the c2dm REGISTER service of Google Play services).
 * Requests queue while it binds, are sent once it is bound, and wait for the reply that carries
 * their id. A failed or lost binding fails every request it holds; once it has unbound it takes no
 * more requests (add answers false) and MessengerIpcClient starts a fresh one.
 */
public final class RequestQueue implements ServiceConnection {
    private static final String TAG = "MessengerIpcClient";
    private static final int DISCONNECTED = 0;
    private static final int CONNECTING = 1;
    private static final int CONNECTED = 2;
    private static final int DISCONNECTING = 3;
    private static final int UNBOUND = 4;

    public final MessengerIpcClient client;
    public int state = DISCONNECTED;
    public final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), this::handleReply));
    public Messenger service;
    public final Queue<Request<?>> toSend = new ArrayDeque<>();
    public final SparseArray<Request<?>> awaiting = new SparseArray<>();

    public RequestQueue(MessengerIpcClient client, Object unused) {
        this.client = client;
    }

    public final synchronized boolean add(Request<?> request) {
        switch (state) {
            case DISCONNECTED:
                toSend.add(request);
                state = CONNECTING;
                Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
                intent.setPackage("com.google.android.gms");
                boolean bound;
                try {
                    bound = MessengerIpcClient.getContext(client).bindService(intent, this, android.content.Context.BIND_AUTO_CREATE);
                } catch (SecurityException e) {
                    bound = false;
                }
                if (!bound) {
                    failAll(0, "Unable to bind to service");
                } else {
                    MessengerIpcClient.getExecutor(client).schedule(this::connectTimedOut, 30, TimeUnit.SECONDS);
                }
                return true;
            case CONNECTING:
                toSend.add(request);
                return true;
            case CONNECTED:
                toSend.add(request);
                sendQueued();
                return true;
            default:
                return false;
        }
    }

    private boolean handleReply(Message message) {
        int requestId = message.arg1;
        synchronized (this) {
            Request<?> request = awaiting.get(requestId);
            if (request == null) {
                Log.w(TAG, "Received response for unknown request: " + requestId);
                return true;
            }
            awaiting.remove(requestId);
            unbindIfIdle();
            Bundle data = message.getData();
            if (data.getBoolean("unsupported", false)) {
                request.fail(new Request.FailedException(4, "Not supported by GmsCore"));
            } else {
                request.handleResponse(data);
            }
        }
        return true;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        MessengerIpcClient.getExecutor(client).execute(() -> {
            synchronized (RequestQueue.this) {
                if (binder == null) {
                    failAll(0, "Null service connection");
                    return;
                }
                service = new Messenger(binder);
                state = CONNECTED;
                sendQueued();
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        MessengerIpcClient.getExecutor(client).execute(() -> failAll(2, "Service disconnected"));
    }

    private synchronized void sendQueued() {
        if (state != CONNECTED) {
            return;
        }
        Request<?> request;
        while ((request = toSend.poll()) != null) {
            awaiting.put(request.id, request);
            final Request<?> sent = request;
            MessengerIpcClient.getExecutor(client).schedule(() -> timeoutRequest(sent.id), 30, TimeUnit.SECONDS);
            Message message = Message.obtain();
            message.what = request.what;
            message.arg1 = request.id;
            message.replyTo = replyMessenger;
            Bundle data = new Bundle();
            data.putBoolean("oneWay", request.isOneWay());
            data.putString("pkg", MessengerIpcClient.getContext(client).getPackageName());
            data.putBundle("data", request.data);
            message.setData(data);
            try {
                service.send(message);
            } catch (RemoteException e) {
                failAll(2, e.getMessage());
                return;
            }
        }
        unbindIfIdle();
    }

    private synchronized void failAll(int errorCode, String message) {
        if (state == UNBOUND) {
            return;
        }
        if (state == CONNECTING || state == CONNECTED) {
            try {
                MessengerIpcClient.getContext(client).unbindService(this);
            } catch (IllegalArgumentException e) {
                // Never bound.
            }
        }
        state = UNBOUND;
        Request.FailedException failure = new Request.FailedException(errorCode, message);
        for (Request<?> request : toSend) {
            request.fail(failure);
        }
        toSend.clear();
        for (int i = 0; i < awaiting.size(); i++) {
            awaiting.valueAt(i).fail(failure);
        }
        awaiting.clear();
    }

    private synchronized void unbindIfIdle() {
        if (state == CONNECTED && toSend.isEmpty() && awaiting.size() == 0) {
            state = DISCONNECTING;
            MessengerIpcClient.getContext(client).unbindService(this);
            state = UNBOUND;
        }
    }

    private synchronized void connectTimedOut() {
        if (state == CONNECTING) {
            failAll(2, "Timed out while binding");
        }
    }

    private synchronized void timeoutRequest(int requestId) {
        Request<?> request = awaiting.get(requestId);
        if (request != null) {
            Log.w(TAG, "Timing out request: " + requestId);
            awaiting.remove(requestId);
            request.fail(new Request.FailedException(3, "Timed out waiting for response"));
            unbindIfIdle();
        }
    }
}
