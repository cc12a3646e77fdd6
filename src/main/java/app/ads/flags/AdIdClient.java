package app.ads.flags;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.WorkerThread;

import app.ads.identifier.binder.AdIdService;
import app.ads.identifier.binder.AdIdServiceStub;

import com.google.android.gms.common.BlockingServiceConnection;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Advertising-id client: binds to the Play services advertising-id service, reads the id and the
 * limit-ad-tracking setting, and unbinds.
 */
public final class AdIdClient {
    private static volatile boolean inProgress;

    /** Marks a lookup as running (read by callers that must not start a second one). */
    public static void setInProgress(boolean value) {
        inProgress = value;
    }

    public static boolean isInProgress() {
        return inProgress;
    }

    /**
     * Blocks until the service answers (at most 10 seconds). Throws IOException when the service
     * can't be bound or doesn't answer, and IllegalStateException on the main thread.
     */
    @WorkerThread
    public static AdIdInfo getAdIdInfo(Context context) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        BlockingServiceConnection connection = new BlockingServiceConnection();
        if (!appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Connection failure");
        }
        try {
            IBinder binder = connection.getServiceWithTimeout(10000L, TimeUnit.MILLISECONDS);
            AdIdService service = AdIdServiceStub.asInterface(binder);
            return new AdIdInfo(service.getId(), service.isTrackingLimited());
        } catch (InterruptedException e) {
            throw new IOException("Interrupted exception");
        } catch (RemoteException e) {
            throw new IOException("Remote exception");
        } catch (Throwable e) {
            throw new IOException(e);
        } finally {
            appContext.unbindService(connection);
        }
    }

    /** The advertising id and whether the user limited ad tracking. */
    public static final class AdIdInfo {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public AdIdInfo(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
