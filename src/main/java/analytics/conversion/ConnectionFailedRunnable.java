/*
 * Runnable that holds a ConnectionResult and, when run, passes it to the given handler's
 * onConnectionFailed, so the failure is reported on whichever thread runs it.
 */
package analytics.conversion;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailedRunnable implements Runnable {
   public final ConnectionResult result;
   public final ApiManager.ApiClientHandler handler;

   public ConnectionFailedRunnable(ApiManager.ApiClientHandler handler, ConnectionResult result) {
      this.handler = handler;
      this.result = result;
   }

   @Override
   public final void run() {
      this.handler.onConnectionFailed(this.result);
   }
}
