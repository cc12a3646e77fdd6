/*
 * Runs a measurement-service initialization as a call object tied to a MeasurementService host.
 * execute clears the host's pending callbacks and keeps the ids only when the host reports them
 * configured. It then loads a remote service and stops if none is loaded. Otherwise it picks a
 * module version, packs it with the ids and extras into a zzx, and sends that to the remote
 * initialize call; a RemoteException is only logged.
 */
package phenotype.flags;

import com.google.android.gms.dynamic.ObjectWrapper;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzx;

import java.util.ArrayList;

public final class InitTask extends MeasurementService.ServiceCall {
    public final MeasurementService host;
    public final String appId;
    public final String appInstanceId;
    public final Context context;
    public final Bundle extras;

    public InitTask(MeasurementService host, String appId, String appInstanceId, Context context, Bundle extras) {
        // ServiceCall is an inner class of MeasurementService, so this qualified super call binds
        // host as its enclosing instance.
        host.super();
        this.host = host;
        this.appId = appId;
        this.appInstanceId = appInstanceId;
        this.context = context;
        this.extras = extras;
    }

    @Override
    public final void execute() {
        try {

            ArrayList localList = new ArrayList<>();
            MeasurementService.resetPendingCallbacks(host, localList);

            String storedAppId = null;
            String requestedAppId = null;
            String requestedInstanceId = null;

            // When not configured, all three id values stay null in the parameters.
            if (MeasurementService.isConfigured(host, appId, appInstanceId)) {
                requestedInstanceId = appInstanceId;
                requestedAppId = appId;
                storedAppId = MeasurementService.getAppIdField(host);
            }

            MeasurementService.setDataCollectionEnabled(context);
            // A configured id forces the remote path even when the flag is off.
            boolean useRemote = MeasurementService.getFlagBoolean() || requestedAppId != null;
            MeasurementService.setRemoteService(host, host.loadRemoteService(context, useRemote));

            if (MeasurementService.getRemoteService(host) == null) {
                MeasurementService.getAppIdField(host);
                return;
            }

            int localVersion = MeasurementService.getDynamiteLocalVersion(context);
            int moduleVersion = MeasurementService.getAppInstanceIdAlt(context);
            // Pick the module version to report and whether the local one is preferred
            boolean localPreferred;
            // Remote path reports the larger version, e.g. local 5 and module 3 give 5 with
            // localPreferred true.
            if (useRemote) {
                int maxVersion = Math.max(localVersion, moduleVersion);
                localPreferred = moduleVersion < localVersion;
                moduleVersion = maxVersion;
            } else {
                // Any positive local version wins here; with local 0 the module value is kept and
                // localPreferred is false.
                localPreferred = localVersion > 0;
                if (localVersion > 0) {
                    moduleVersion = localVersion;
                }
            }

            zzx params = new zzx(16250L, moduleVersion, localPreferred, storedAppId, requestedAppId, requestedInstanceId, extras);
            MeasurementService.getRemoteService(host).initialize(ObjectWrapper.wrap(context), params, createdAt);

        } catch (RemoteException e) {
            MeasurementService.logException(host, e, true, false);
        }
    }
}
