/*
 * Produces an app instance id for the given FirebaseAnalytics when called. It returns the value
 * from OooO if that is non-null, and otherwise obtains an id by one of two routes chosen by
 * OooOO0O.
 */
package analytics.api.wrapper;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

public final class AppInstanceIdCallable implements Callable {

  public final FirebaseAnalytics analytics;

  public AppInstanceIdCallable(FirebaseAnalytics analytics) {
    this.analytics = analytics;
  }

  @Override
  public final Object call()
      throws Exception {
    String key = FirebaseAnalytics.OooO(analytics);
    if ( key != null )
    {
      return key;
    } else
    {
      String appInstanceId;
      if ( FirebaseAnalytics.OooOO0O(analytics) )
      {
        appInstanceId = FirebaseAnalytics.OooOOO0(analytics).getAppInstanceId();
      } else
      {
        // Waits at most two minutes for the id.
        appInstanceId = FirebaseAnalytics.OooOOO(analytics).fetchAppInstanceId().awaitResult(120000L);
      }
      // A null from either route, including an await that yields null, ends in TimeoutException;
      // only a non-null id is passed to OooOO0 and returned.
      if ( appInstanceId == null )
      {
        throw new TimeoutException();
      } else
      {
        FirebaseAnalytics.OooOO0(analytics, appInstanceId);
        return appInstanceId;
      }
    }
  }
}
