/*
 * Pending result bound to a Looper, taken from an ApiClient or given directly. Its failed result
 * is the Status itself, which works because Status implements Result.
 */
package analytics.conversion;

import android.os.Looper;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import api.internal.base.ApiClient;
import com.google.android.gms.common.api.Result;

@KeepForSdk
public class SimplePendingResult extends BasePendingResult {
   public SimplePendingResult(ApiClient client) {
      super(client.getLooper());
   }

   @Deprecated
   public SimplePendingResult(Looper looper) {
      super(looper);
   }

   @Override
   public Result createFailedResult(Status status) {
      return status;
   }
}
