package app.auth.internal;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

@KeepForSdk
public class ApiExceptions
{
    @NonNull
    @KeepForSdk
    public static ApiException fromStatus(@NonNull final Status status)
    {
        // A status for which hasResolution() is true gets the resolvable subtype, so callers can tell
        // the two apart with instanceof.
        if (status.hasResolution())
        {
            return new ResolvableApiException(status);
        }
        return new ApiException(status);
    }
}
