/*
 * Maps a failed Status to an exception by delegating to ApiExceptions.fromStatus, as
 * StatusExceptionMapper requires.
 */
package analytics.conversion;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

import app.auth.internal.ApiExceptions;

@KeepForSdk
public class StatusExceptionConverter implements StatusExceptionMapper {

    @Override
    public Exception createException(Status status) {
        return ApiExceptions.fromStatus(status);
    }
}
