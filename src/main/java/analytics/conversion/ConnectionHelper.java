/*
 * Connection callbacks extended with a failure hook that also receives the failing API and its
 * auto-resolve flag.
 */
package analytics.conversion;

import com.google.android.gms.common.ConnectionResult;

import api.internal.base.Api;
import api.internal.base.ApiClient;

public interface ConnectionHelper extends ApiClient.ConnectionCallbacks {
   void onFailure(ConnectionResult result, Api<?> api, boolean autoResolve);
}
