/*
 * Binds to the measurement service through the shared client base class. It supplies the start
 * action, the interface descriptor and a minimum APK version, and turns the connected IBinder into
 * a MeasurementService.
 */
package app.analytics.tasks;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.ads.context.AvailabilityChecker;
import app.auth.internal.GmsClientSupervisor;
import app.auth.internal.PendingResult;

public final class MeasurementServiceClient extends PendingResult {
    public MeasurementServiceClient(Context context, Looper looper, PendingResult.ConnectionCallbacksListener connectionCallbacks, PendingResult.ConnectionFailedListener connectionFailedListener) {
        super(context, looper, GmsClientSupervisor.getInstance(context), AvailabilityChecker.getCheckerInstance(), 93, connectionCallbacks, connectionFailedListener, null);
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        } else {
            // queryLocalInterface returns the implementation itself when the binder lives in this
            // process. Otherwise a MeasurementServiceProxy wraps the remote binder, and a null
            // binder yields null.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");

            if (queryLocalInterface instanceof MeasurementService){
                return (MeasurementService) queryLocalInterface;
            } else {
                return new MeasurementServiceProxy(iBinder);
            }
        }

    }

    @Override
    @NonNull
    public final String getStartServiceAction() {
        return "com.google.android.gms.measurement.START";
    }

    @Override
    @NonNull
    public final String getServiceDescriptor() {
        // Must match the descriptor MeasurementServiceStub passes to its superclass.
        return "com.google.android.gms.measurement.internal.IMeasurementService";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }
}
