package analytics.api;

import com.google.android.gms.common.api.internal.StatusExceptionMapper;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.FirebaseException;

/**
 * Turns a status into an exception: status code 8 gives a plain FirebaseException,
 * every other code means the API is not available.
 */
@KeepForSdk
public class StatusExceptionConverter implements StatusExceptionMapper {

  @Override
  public Exception getException(Status paramStatus)
  {
    // Only status code 8 yields a plain FirebaseException. Every other code becomes
    // FirebaseApiNotAvailableException, and both carry the status message.
    if ( paramStatus.getStatusCode() == 8 )
    {
      return new FirebaseException(paramStatus.getStatusMessage());
    } else
    {
      return new FirebaseApiNotAvailableException(paramStatus.getStatusMessage());
    }
  }
}
