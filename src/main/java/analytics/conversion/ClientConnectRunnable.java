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
      // On success, marks sign-in and either starts sign-in or fetches the remote service.
      // Otherwise the result goes to the handler for this api key, which the clients map must
      // hold.
      if (this.result.o000oOoO()) {
         ApiManager.SignInCallbacks.markSignInSucceeded(this.owner, true);
         if (ApiManager.SignInCallbacks.getClientFromCallbacks(this.owner).isSignInRequired()) {
            ApiManager.SignInCallbacks.invokeSignIn(this.owner);
         } else {
            try {
               ApiManager.SignInCallbacks.getClientFromCallbacks(this.owner).getRemoteService(null, Collections.emptySet());
            } catch (SecurityException e) {
               Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
               ((ApiManager.ApiClientHandler) ApiManager.getClients(this.owner.apiManager).get(ApiManager.SignInCallbacks.getApiKey(this.owner))).handleConnectionFailure(new ConnectionResult(10));
            }
         }
      } else {
         ((ApiManager.ApiClientHandler) ApiManager.getClients(this.owner.apiManager).get(ApiManager.SignInCallbacks.getApiKey(this.owner))).handleConnectionFailure(this.result);
      }
   }
}
