/*
 * Tracks pending results issued for a map of API clients. addPendingResult adds a result and hands
 * it a PendingResultRemover. handleDeadClients walks a snapshot of the set and either drops each
 * result or ties it to its client's binder through a BinderDeathRecipient. failAllPending passes a
 * fixed connection-lost status to each tracked result.
 */
package analytics.conversion;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import api.internal.base.Api;
import com.google.android.gms.common.api.Result;

public final class PendingResultRegistry {
   public static final Status connectionLostStatus = new Status(8, "The connection to Google Play services was lost");
   public static final BasePendingResult<?>[] emptyResults = new BasePendingResult[0];
   @VisibleForTesting
   public final Set<BasePendingResult<?>> pendingResults;
   public final PendingResultListener callbackHandler;
   public final Map<Api.ClientKey<?>, Api.Client> clientMap;

   public PendingResultRegistry(Map<Api.ClientKey<?>, Api.Client> clients) {
      // Keys are weak, so results with no other strong reference leave the set on their own. The
      // synchronized wrapper covers single calls only, hence the toArray snapshots before each
      // loop.
      this.pendingResults = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
      this.callbackHandler = new PendingResultRemover(this);
      this.clientMap = clients;
   }

   public final void handleDeadClients() {
      BasePendingResult[] results = this.pendingResults.toArray(emptyResults);
      int count = results.length;

      for (int i = 0; i < count; ++i) {
         BasePendingResult result = results[i];
         result.OooOOoo(null);
         // Results with a null OooOO0O() are removed only when OooOo0O() is true; the rest stay
         // tracked.
         if (result.OooOO0O() == null) {
            if (result.OooOo0O()) {
               this.pendingResults.remove(result);
            }
         } else {
            result.OooO0oo(null);
            // The owning client comes from the result's client key, so every result reaching here
            // must implement TraceHub.ClientKeyHolder.
            Api.Client client = this.clientMap.get(((TraceHub.ClientKeyHolder) result).getClientKey());
            IBinder binder = client.getBinder();
            if (result.OooOOO()) {
               result.OooOOoo(new BinderDeathRecipient(result, null, binder, null));
            } else {
               // A missing or dead binder, or a failed linkToDeath, ends with OooO0o() on the
               // result.
               if (binder != null && binder.isBinderAlive()) {
                  BinderDeathRecipient recipient = new BinderDeathRecipient(result, null, binder, null);
                  result.OooOOoo(recipient);

                  try {
                     binder.linkToDeath(recipient, 0);
                  } catch (RemoteException e) {
                     result.OooO0o();
                  }
               } else {
                  result.OooOOoo(null);
                  result.OooO0o();
               }
            }

            // Every result in this branch leaves the set, whatever happened with its binder.
            this.pendingResults.remove(result);
         }
      }

   }

   public final void addPendingResult(BasePendingResult<? extends Result> result) {
      this.pendingResults.add(result);
      result.OooOOoo(this.callbackHandler);
   }

   public final void failAllPending() {
      BasePendingResult[] results = this.pendingResults.toArray(emptyResults);
      int count = results.length;

      for (int i = 0; i < count; ++i) {
         results[i].OooOo0(connectionLostStatus);
      }

   }

}
