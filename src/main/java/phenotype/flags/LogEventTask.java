/*
 * Logs a named event with its parameter Bundle and two boolean flags to the remote measurement
 * service. When the caller supplies no timestamp, execute substitutes the createdAt value
 * inherited from ServiceCall.
 */
package phenotype.flags;

import android.os.Bundle;
import android.os.RemoteException;

public final class LogEventTask extends MeasurementService.ServiceCall {
    public final MeasurementService service;
    public final Long timestamp;
    public final String eventName;
    public final String origin;
    public final Bundle params;
    public final boolean flagA;
    public final boolean flagB;

    public LogEventTask(MeasurementService service, Long timestamp, String name, String origin,
                        Bundle params, boolean flagA, boolean flagB) {
        service.super();
        this.service = service;
        this.timestamp = timestamp;
        this.eventName = name;
        this.origin = origin;
        this.params = params;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public final void execute() throws RemoteException {
        // A null boxed timestamp falls back to createdAt, so unboxing happens only when a value is
        // present. For example, a timestamp of 1500 is sent as 1500, and null sends createdAt.
        long ts = this.timestamp == null ? createdAt : this.timestamp;
        MeasurementService.getRemoteService(this.service)
                .logEvent(this.eventName, this.origin, this.params, this.flagA, this.flagB, ts);
    }
}
