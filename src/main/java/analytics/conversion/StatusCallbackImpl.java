/*
 * Callback stub that passes each Status it receives straight to the PendingResults.ApiCallback
 * given at construction, completing that call with the status.
 */
package analytics.conversion;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

@KeepForSdk
public class StatusCallbackImpl extends StatusCallback.StatusCallbackStub {
   @KeepForSdk
   public final PendingResults.ApiCallback<Status> statusCompleter;

   @KeepForSdk
   public StatusCallbackImpl(PendingResults.ApiCallback<Status> completer) {
      this.statusCompleter = completer;
   }

   @Override
   @KeepForSdk
   public void onResult(Status status) {
      this.statusCompleter.setResult(status);
   }
}
