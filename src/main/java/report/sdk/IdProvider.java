package report.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.Parcel;

import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Client of the HeyTap open-id service. init tells whether the service's package is installed;
 * getId binds to it and asks for one id type (OUID, DUID, AUID, GUID) on behalf of this app,
 * named by its package and the SHA-1 of its signing certificate.
 */
public class IdProvider {
    public static final String SERVICE_PACKAGE = "com.heytap.openid";
    public static final String SERVICE_CLASS = "com.heytap.openid.IdentifyService";
    public static final String ACTION = "action.com.heytap.openid.OPEN_ID_SERVICE";
    public static final String DESCRIPTOR = "com.heytap.openid.IOpenID";
    public static final int TRANSACTION_GET_SER_ID = 1;

    public static class Holder {
        public static final IdProvider INSTANCE = new IdProvider();
    }

    public boolean init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
            return info != null;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized String getId(Context context, String type) {
        final CountDownLatch connected = new CountDownLatch(1);
        final IBinder[] holder = new IBinder[1];
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                holder[0] = service;
                connected.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(ACTION);
        intent.setComponent(new ComponentName(SERVICE_PACKAGE, SERVICE_CLASS));
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            if (!connected.await(3, TimeUnit.SECONDS) || holder[0] == null) {
                return null;
            }
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(context.getPackageName());
            data.writeString(signatureSha1(context));
            data.writeString(type);
            holder[0].transact(TRANSACTION_GET_SER_ID, data, reply, 0);
            reply.readException();
            return reply.readString();
        } catch (Exception e) {
            return null;
        } finally {
            reply.recycle();
            data.recycle();
            context.unbindService(connection);
        }
    }

    public static String signatureSha1(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
