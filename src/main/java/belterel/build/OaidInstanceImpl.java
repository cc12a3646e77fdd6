package belterel.build;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Client of the ZUI device-id service: initialize binds to it (1 when the bind starts, -1 when it
 * cannot), isSupported and getOaid ask the bound service, waiting up to 3 seconds for it.
 */
public class OaidInstanceImpl {
    public static final String SERVICE_PACKAGE = "com.zui.deviceidservice";
    public static final String SERVICE_CLASS = "com.zui.deviceidservice.DeviceidService";
    public static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
    public static final int TRANSACTION_GET_OAID = 1;
    public static final int TRANSACTION_IS_SUPPORT = 3;

    public volatile IBinder binder;
    public final CountDownLatch connected = new CountDownLatch(1);
    public ServiceConnection connection;

    public int initialize(Context context, Object callback) {
        if (context == null) {
            return -1;
        }
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = service;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                binder = null;
            }
        };
        Intent intent = new Intent();
        intent.setClassName(SERVICE_PACKAGE, SERVICE_CLASS);
        try {
            return context.bindService(intent, connection, Context.BIND_AUTO_CREATE) ? 1 : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    private IBinder awaitBinder() {
        try {
            connected.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
        return binder;
    }

    public boolean isSupported() {
        IBinder remote = awaitBinder();
        if (remote == null) {
            return false;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(TRANSACTION_IS_SUPPORT, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (Exception e) {
            return false;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public String getOaid() {
        IBinder remote = awaitBinder();
        if (remote == null) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(TRANSACTION_GET_OAID, data, reply, 0);
            reply.readException();
            return reply.readString();
        } catch (Exception e) {
            return null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
