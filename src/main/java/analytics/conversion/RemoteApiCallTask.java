/*
 * Task that runs a RemoteApiCall on a handler's client and settles a TaskCompletionSource with the
 * outcome. Failure statuses are turned into exceptions by the StatusExceptionMapper, and runtime
 * exceptions go straight into the completion source. Feature queries are answered by the
 * RemoteApiCall alone, without looking at the handler.
 */
package analytics.conversion;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import api.internal.base.Api;
import app.tasks.TaskCompletionSource;

public final class RemoteApiCallTask<ResultT> extends FeatureAwareTask {
   public final TaskCompletionSource<ResultT> taskCompletionSource;
   public final RemoteApiCall<Api.ApiMarker, ResultT> remoteCaller;
   public final StatusExceptionMapper statusConverter;

   public RemoteApiCallTask(int type, RemoteApiCall<Api.ApiMarker, ResultT> caller, TaskCompletionSource<ResultT> completionSource, StatusExceptionMapper converter) {
      super(type);
      this.taskCompletionSource = completionSource;
      this.remoteCaller = caller;
      this.statusConverter = converter;
   }

   @Override
   public final void setFailure(@NonNull Status status) {
      this.taskCompletionSource.trySetException(this.statusConverter.createException(status));
   }

   @Override
   public final void execute(ApiManager.ApiClientHandler<?> handler) throws DeadObjectException {
      try {
         this.remoteCaller.execute(handler.getClient(), this.taskCompletionSource);
      } catch (DeadObjectException e) {
         throw e;
      } catch (RemoteException e) {
         // Other remote errors become a Status via ExceptionSafeCallbacks, then an exception
         // through setFailure.
         this.setFailure(ExceptionSafeCallbacks.statusFromException(e));
      } catch (RuntimeException e) {
         this.onException(e);
      }

   }

   @Override
   public final void notifyResult(@NonNull PendingResultsRegistry registry, boolean flag) {
      // Passes the completion source and flag unchanged to the registry.
      registry.addPendingApiResult(this.taskCompletionSource, flag);
   }

   @Override
   public final void onException(@NonNull RuntimeException exception) {
      this.taskCompletionSource.trySetException(exception);
   }

   @Override
   @Nullable
   public final Feature[] getFeatures(ApiManager.ApiClientHandler<?> handler) {
      return this.remoteCaller.getFeatures();
   }

   @Override
   public final boolean hasFeatures(ApiManager.ApiClientHandler<?> handler) {
      // Answers with the remote call's shouldAutoResolve() value.
      return this.remoteCaller.shouldAutoResolve();
   }
}
