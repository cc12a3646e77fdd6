/*
 * Maps a Status to an Exception through its single method, createException.
 */
package analytics.conversion;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

@KeepForSdk
public interface StatusExceptionMapper {
    @KeepForSdk
    Exception createException(Status status);
}
