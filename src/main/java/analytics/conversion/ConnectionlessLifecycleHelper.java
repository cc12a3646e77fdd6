/*
 * Ties an ApiManager to an Activity's lifecycle for a set of ApiKeys. attachToActivity reuses or
 * creates the one helper registered on the activity's LifecycleFragment, records the key and
 * registers the helper with the manager. After that, onStart and onResume register it again while
 * any key is recorded, and onStop unregisters it. Resolution failures and client resumption are
 * passed on to the manager.
 */
package analytics.conversion;

import com.google.android.gms.common.api.internal.LifecycleFragment;

import android.app.Activity;

import androidx.collection.ArraySet;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import app.auth.internal.Preconditions;

public class ConnectionlessLifecycleHelper extends AutoManageLifecycle {
    public ApiManager manager;
    public final ArraySet<ApiKey<?>> activeKeys = new ArraySet<>();

    public ConnectionlessLifecycleHelper(LifecycleFragment lifecycleFragment) {
        super(lifecycleFragment);
        // Registering under this tag is what lets attachToActivity find the same helper again
        // through getCallbackOrNull.
        this.mLifecycleFragment.addCallback("ConnectionlessLifecycleHelper", this);
    }

    public static void attachToActivity(Activity activity, ApiManager manager, ApiKey<?> apiKey) {
        LifecycleFragment fragment = LifecycleCallback.getFragment(activity);
        ConnectionlessLifecycleHelper helper = fragment.getCallbackOrNull("ConnectionlessLifecycleHelper", ConnectionlessLifecycleHelper.class);
        if (helper == null) {
            helper = new ConnectionlessLifecycleHelper(fragment);
        }
        // Each attach replaces the manager, so the helper keeps only the most recent one for all
        // recorded keys.
        helper.manager = manager;
        Preconditions.checkNotNullWithMessage(apiKey, "ApiKey cannot be null");
        helper.activeKeys.add(apiKey);
        manager.registerLifecycleHelper(helper);
    }

    private final void removeIfUnused() {
        // With at least one recorded key this registers the helper with the manager again; with
        // none it does nothing. It relies on attachToActivity having already set manager.
        if (!this.activeKeys.isEmpty()) {
            this.manager.registerLifecycleHelper(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        removeIfUnused();
    }

    @Override
    public void onStart() {
        super.onStart();
        removeIfUnused();
    }

    @Override
    public void onStop() {
        super.onStop();
        // activeKeys is left intact here, so the next onStart or onResume registers the helper
        // again.
        this.manager.unregisterLifecycleHelper(this);
    }

    @Override
    public final void onResolutionFailed(ConnectionResult result, int apiKey) {
        this.manager.reportConnectionError(result, apiKey);
    }

    @Override
    public final void resumeClients() {
        this.manager.refreshClients();
    }

    public final ArraySet<ApiKey<?>> getActiveKeys() {
        return this.activeKeys;
    }
}
