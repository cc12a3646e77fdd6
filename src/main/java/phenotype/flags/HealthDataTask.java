/*
 * Sends a health log entry to the remote measurement service at a fixed level of 5. Only the
 * message string and one object come from the constructor arguments. execute wraps each of the
 * three object slots in an ObjectWrapper, including the two that are set to null.
 */
package phenotype.flags;

import com.google.android.gms.dynamic.ObjectWrapper;

import android.os.RemoteException;

public final class HealthDataTask extends MeasurementService.ServiceCall {
    public final Object firstParam;
    public final int logLevel;
    public final MeasurementService service;
    public final String message;
    public final Object secondParam;
    public final Object thirdParam;

    // Only the message and the first object are kept; the level is fixed and the other objects are dropped.
    public HealthDataTask(MeasurementService service, boolean first, int second, String third, Object fourth, Object fifth, Object sixth) {
        service.super(false);
        this.service = service;
        // The level is always 5. The int argument passed as second is not used.
        this.logLevel = 5;
        this.message = third;
        this.firstParam = fourth;
        this.secondParam = null;
        this.thirdParam = null;
    }

    @Override
    public final void execute() throws RemoteException {
        // Copies of the fields are taken into locals before the remote call is made.
        DynamiteService remoteService = MeasurementService.getRemoteService(service);
        int logLevelValue = logLevel;
        String messageValue = message;
        remoteService.logHealthData(logLevelValue, messageValue, ObjectWrapper.wrap(firstParam),
                ObjectWrapper.wrap(secondParam), ObjectWrapper.wrap(thirdParam));
    }
}
