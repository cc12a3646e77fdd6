/*
 * Wraps an activity so lifecycle helpers can read it as an Activity, a FragmentActivity or a plain
 * Object.
 */
package analytics.conversion;

import android.app.Activity;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.annotation.KeepForSdk;

import app.auth.internal.Preconditions;

@KeepForSdk
public class LifecycleActivity {

    public final Object mObject;

    public LifecycleActivity(Activity activity) {
        // Rejects null, so mObject is never null once built.
        Preconditions.checkNotNullWithMessage(activity, "Activity must not be null");
        this.mObject = activity;
    }

    @KeepForSdk
    public LifecycleActivity(ContextWrapper wrapper) {
        // Always throws, so only the Activity constructor produces a usable wrapper.
        throw new UnsupportedOperationException();
    }

    @KeepForSdk
    public Activity getActivity() {
        return (Activity)this.mObject;
    }

    @KeepForSdk
    public FragmentActivity getFragmentActivity() {
        // Throws ClassCastException unless isFragmentActivity returns true; getActivity likewise
        // needs isActivity.
        return (FragmentActivity)this.mObject;
    }

    @KeepForSdk
    public Object getObject() {
        return this.mObject;
    }

    @KeepForSdk
    public boolean hasLifecycleHost() {
        // Always false here, whatever activity is wrapped.
        return false;
    }

    public final boolean isActivity() {
        return this.mObject instanceof Activity;
    }

    @KeepForSdk
    public boolean isFragmentActivity() {
        return this.mObject instanceof FragmentActivity;
    }
}
