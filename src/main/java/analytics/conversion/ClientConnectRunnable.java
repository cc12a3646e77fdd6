/*
 * Runnable that acts on a ConnectionResult for a sign-in callbacks owner. Success marks the
 * owner's service connected. Failure, or a SecurityException while fetching the remote service, is
 * reported to the client handler that the shared ApiManager instance keeps under the owner's
 * apiKey.
 */
package analytics.conversion;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.Collections;

public final class ClientConnectRunnable implements Runnable {
   public final ConnectionResult result;
   public final ApiManager.SignInCallbacks owner;

   public ClientConnectRunnable(ApiManager.SignInCallbacks owner, ConnectionResult result) {
      this.owner = owner;
      this.result = result;
   }

   @Override
   public final void run() {
      if (this.result.isSuccess()) {
         this.owner.serviceConnected = true;
         // Clients that need sign-in defer to saveAccountIfReady; others request the remote
         // service at once with null and an empty set.
         if (this.owner.client.requiresSignIn()) {
            this.owner.saveAccountIfReady();
         } else {
            try {
               this.owner.client.getRemoteService(null, Collections.emptySet());
            } catch (SecurityException e) {
               Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
               ((ApiManager.ApiClientHandler) ApiManager.getExistingInstance().clients.get(this.owner.apiKey)).onConnectionFailed(new ConnectionResult(10));
            }
         }
      } else {
         ((ApiManager.ApiClientHandler) ApiManager.getExistingInstance().clients.get(this.owner.apiKey)).onConnectionFailed(this.result);
      }
   }
}
