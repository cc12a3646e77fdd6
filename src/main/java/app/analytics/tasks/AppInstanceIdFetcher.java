/*
 * Fetches the app instance id from the owner connector's remote service and passes the result on
 * to a callback. run() gets the service, queries it with the stored metadata, stores a non-null id
 * in both the measurement context cache and the dispatcher, and then calls scheduleUploadFor on
 * the owner. Errors are logged, not thrown.
 */
package app.analytics.tasks;

import phenotype.flags.BundleReceiverStub;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

public final class AppInstanceIdFetcher implements Runnable {
   public final BundleReceiverStub callback;
   public final zzn appMetadata;
   public final MeasurementServiceConnector owner;

   public AppInstanceIdFetcher(MeasurementServiceConnector owner, zzn appMetadata, BundleReceiverStub callback) {
      this.owner = owner;
      this.appMetadata = appMetadata;
      this.callback = callback;
   }

   @Override
   public final void run() {
      String appInstanceId = null;

      // The callback always receives the id fetched so far, also on failure.
      try {
         MeasurementService remoteService = MeasurementServiceConnector.getRemoteService(this.owner);
         if (remoteService == null) {
            this.owner.getLogger().getErrorLogger().logMessage("Failed to get app instance id");
            // The early return still runs the finally block, so the callback is delivered null.
            return;
         }

         appInstanceId = remoteService.getAppInstanceId(this.appMetadata);
         // A null id leaves the cached and dispatched values as they were, but scheduleUploadFor
         // still runs.
         if (appInstanceId != null) {
            this.owner.getMeasurementContext().setCachedAppInstanceId(appInstanceId);
            this.owner.getDispatcher().appInstanceId.setValue(appInstanceId);
         }

         MeasurementServiceConnector.scheduleUploadFor(this.owner);
      } catch (RemoteException e) {
         this.owner.getLogger().getErrorLogger().log("Failed to get app instance id", e);
      } finally {
         this.owner.getExecutor().deliverAppInstanceId(this.callback, appInstanceId);
      }
   }
}
