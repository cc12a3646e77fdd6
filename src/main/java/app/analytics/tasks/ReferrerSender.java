package app.analytics.tasks;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.stats.ConnectionTracker;

import java.util.List;

/**
 * The install-referrer reporter: asks the Play Store's install-referrer service for this app's
 * referrer and records its campaign as an "_cmp" event.
 */
public final class ReferrerSender {
    static final String SERVICE_DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";
    public final RuntimeHost host;

    public ReferrerSender(RuntimeHost host) {
        this.host = host;
    }

    @WorkerThread
    public final void sendReferrer(final String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            this.host.getLogger().getErrorLoggerCompact().logMessage("Install Referrer Reporter was called with invalid app package name");
            return;
        }
        this.host.getEventSink().checkOnWorkerThread();
        if (!isPlayStoreCompatible()) {
            this.host.getLogger().getInfoLogger().logMessage("Install Referrer Reporter is not available");
            return;
        }
        this.host.getLogger().getInfoLogger().logMessage("Install Referrer Reporter is initializing");
        Intent intent = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
        intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
        PackageManager packageManager = this.host.getContext().getPackageManager();
        List<ResolveInfo> services = packageManager == null ? null : packageManager.queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            this.host.getLogger().getInfoLogger().logMessage("Play Service for fetching Install Referrer is unavailable on device");
            return;
        }
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, final IBinder binder) {
                final ServiceConnection self = this;
                host.getEventSink().schedule(new Runnable() {
                    @Override
                    public void run() {
                        report(binder, packageName, self);
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                host.getLogger().getVerboseLogger().logMessage("Install Referrer Service disconnected");
            }
        };
        boolean bound = ConnectionTracker.getInstance().bindService(this.host.getContext(), intent, connection, 1);
        this.host.getLogger().getVerboseLogger().log("Install Referrer Service is", bound ? "available" : "not available");
    }

    private boolean isPlayStoreCompatible() {
        try {
            PackageInfo info = this.host.getContext().getPackageManager().getPackageInfo("com.android.vending", 128);
            return info != null && info.versionCode >= 80837300;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @WorkerThread
    private void report(IBinder binder, String packageName, ServiceConnection connection) {
        try {
            Bundle request = new Bundle();
            request.putString("package_name", packageName);
            Bundle reply = getInstallReferrer(binder, request);
            if (reply == null) {
                this.host.getLogger().getErrorLogger().logMessage("Install Referrer Service returned a null response");
                return;
            }
            String referrer = reply.getString("install_referrer");
            if (referrer == null || referrer.isEmpty()) {
                return;
            }
            Bundle campaign = ReferrerHandler.campaignOf(Uri.parse(referrer.contains("?") ? referrer : "?" + referrer));
            if (campaign == null) {
                this.host.getLogger().getVerboseLogger().logMessage("No campaign defined in install referrer");
                return;
            }
            long clickTimestamp = reply.getLong("referrer_click_timestamp_seconds") * 1000L;
            if (clickTimestamp > 0) {
                campaign.putLong("click_timestamp", clickTimestamp);
            }
            campaign.putString("_cis", "referrer API");
            this.host.getMeasurementContext().logEvent("auto", "_cmp", campaign);
        } catch (RemoteException | RuntimeException e) {
            this.host.getLogger().getErrorLogger().log("Exception occurred while retrieving the Install Referrer", e);
        } finally {
            try {
                ConnectionTracker.getInstance().unbindService(this.host.getContext(), connection);
            } catch (IllegalArgumentException e) {
                // Not bound any more.
            }
        }
    }

    /** The install-referrer service's one call: the referrer details of the package. */
    private static Bundle getInstallReferrer(IBinder binder, Bundle request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            data.writeInt(1);
            request.writeToParcel(data, 0);
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
