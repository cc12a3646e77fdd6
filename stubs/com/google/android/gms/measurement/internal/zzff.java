// Stand-in for the measurement library's internal fatal-error exception (zzff in the SDK version
// this code was written against; 17.4.0's own one, zzfs, is package-private): a task that fails
// with it also goes to the default uncaught-exception handler.
package com.google.android.gms.measurement.internal;

public final class zzff extends RuntimeException {
    public zzff(String message) {
        super(message);
    }
}
