package analytics.conversion;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

@KeepForSdk
public class StatusCallbackImpl extends StatusCallback.StatusCallbackStub {
   @KeepForSdk
   public final TraceHub.Completer<Status> statusCompleter;

   @KeepForSdk
   public StatusCallbackImpl(TraceHub.Completer<Status> completer) {
      this.statusCompleter = completer;
   }

   @Override
   @KeepForSdk
   public void onResult(Status status) {
      this.statusCompleter.complete(status);
   }
}
