/*
 * Public entry point for app measurement. The static getters return the event dispatcher of a
 * MeasurementService built from a context, optionally with explicit ids and a config bundle, and
 * every instance method forwards to that MeasurementService delegate. ConditionalUserProperty
 * holds the key names used in conditional user property bundles. EventCallback and OnEventListener
 * are the two callback types that can be registered, and both redeclare onEvent to attach
 * worker-thread and keep annotations.
 */
package measurement.api;

import app.analytics.tasks.AnalyticsEventListener;
import app.analytics.tasks.EventCallbackBase;
import phenotype.flags.MeasurementService;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.ShowFirstParty;

import java.util.List;
import java.util.Map;

@KeepForSdk
public class AppMeasurement {
	
	public final MeasurementService delegate;

    public AppMeasurement(MeasurementService delegate) {
       this.delegate = delegate;
    }
    /**
     * Returns an instance of this class associated with the given {@code Context}.
     *
     * @param context non-null context.
     * @return instance of this class.
     */
    @RequiresPermission(
        allOf = {
          "android.permission.INTERNET",
          "android.permission.ACCESS_NETWORK_STATE",
          "android.permission.WAKE_LOCK"
        })
    @KeepForSdk
    public static AppMeasurement getInstance(@NonNull Context context) {
        // Returns the dispatcher of the MeasurementService that getInstance yields for the
        // context; callers need all three permissions listed above.
        return MeasurementService.getInstance(context).getEventDispatcher();
    }

    @RequiresPermission(
        allOf = {
          "android.permission.INTERNET",
          "android.permission.ACCESS_NETWORK_STATE",
          "android.permission.WAKE_LOCK"
        }
    )
    @KeepForSdk
    public static AppMeasurement getInstanceWithConfig(@NonNull Context context, @NonNull String gmpAppId, @NonNull String appId, @NonNull String appName, Bundle bundle) {
        // Like getInstance, but goes through getOrCreate with the given app ids, name and bundle.
        return MeasurementService.getOrCreate(context, gmpAppId, appId, appName, bundle).getEventDispatcher();
    }

	@Nullable
	@KeepForSdk
	public String getAppInstanceId() {
		return this.delegate.getAppInstanceId();
	}

	@KeepForSdk
	public void setSessionTimeout(@NonNull @Size(min = 1L) String name) {
		this.delegate.setSessionTimeout(name);
	}

	@KeepForSdk
	public void logEvent(@NonNull @Size(min = 1L, max = 24L) String name, @Nullable String origin, @Nullable Bundle bundle) {
		// The delegate takes origin before name, so the two arguments are reordered here.
		this.delegate.logEvent(origin, name, bundle);
	}

	@KeepForSdk
	public void clearConditionalUserProperty(@NonNull @Size(min = 1L) String name) {
		// Clears by name only, passing null for the other two arguments.
		this.delegate.clearConditionalProperty(name, null, null);
	}

	@KeepForSdk
	public long getTimestamp() {
		return this.delegate.getTimestamp();
	}

	@Nullable
	@KeepForSdk
	public String getCurrentScreenClass() {
		return this.delegate.getCurrentScreenClass();
	}

	@KeepForSdk
	public String getCurrentScreenName() {
		return this.delegate.getCurrentScreenName();
	}

	@WorkerThread
	@KeepForSdk
	public List<Bundle> getConditionalUserProperties(@Nullable String origin, @Nullable @Size(min = 1L, max = 23L) String name) {
		// Runs on a worker thread; the name filter is hinted at 23 characters at most.
		return this.delegate.getConditionalUserProperties(origin, name);
	}

	@Nullable
	@KeepForSdk
	public String getGmpAppId() {
		return this.delegate.getGmpAppId();
	}

	@Nullable
	@KeepForSdk
	public String getAppName() {
		return this.delegate.getCachedScreenName();
	}

	@WorkerThread
	@KeepForSdk
	public Map<String, Object> getUserProperties(@Nullable String origin, @Nullable @Size(min = 1L, max = 24L) String name, boolean includeInternal) {
		// includeInternal is passed through unchanged to the delegate.
		return this.delegate.getUserProperties(origin, name, includeInternal);
	}

	@WorkerThread
	@KeepForSdk
	public int getMaxUserProperties(@NonNull @Size(min = 1L) String name) {
		return this.delegate.getMaxUserProperties(name);
	}

	@KeepForSdk
	public void setConditionalUserProperty(String origin, String name, Bundle bundle) {
		this.delegate.setDefaultEventParameters(bundle);
	}

	/**
	 * The same as setConditionalUserProperty; the property is stamped when it is queued, not with
	 * the timestamp passed here.
	 */
	@KeepForSdk
	public void setConditionalUserPropertyAt(String origin, String name, Bundle bundle, long timestamp) {
		this.delegate.setDefaultEventParameters(bundle);
	}

	@KeepForSdk
	public Bundle getDefaultEventParameters(Bundle bundle) {
		// Uses the same delegate call as setDefaultEventParameters, but with the flag set to true,
		// and returns its bundle.
		return this.delegate.sendBundle(bundle, true);
	}
	
	@KeepForSdk
	public void setDefaultEventParameters(Bundle bundle) {
		this.delegate.sendBundle(bundle, false);
	}

	@KeepForSdk
	@ShowFirstParty
	public void registerOnEventListener(AppMeasurement.OnEventListener listener) {
		// Listeners added here are removed with unregisterOnEventListener.
		this.delegate.registerEventListener(listener);
	}

	@KeepForSdk
	public void setUserProperty(String origin, String name, Object value) {
		this.delegate.setUserPropertyWithOrigin(origin, name, value);
	}

	@KeepForSdk
	public void setCurrentScreen(@NonNull Activity activity, @Nullable @Size(min=1, max=36) String screenName, @Nullable @Size(min=1, max=36) String screenClass) {
		// The screen name and class are each hinted at 1 to 36 characters.
		this.delegate.setCurrentScreen(activity, screenName, screenClass);
	}

	@KeepForSdk
	public void setConsent(@NonNull Bundle bundle) {
		this.delegate.setDefaultEventParameters(bundle);
	}

	@WorkerThread
	@KeepForSdk
	@ShowFirstParty
	public void registerOnEventCallback(AppMeasurement.EventCallback eventCallback) {
		// Must be called on a worker thread, unlike registerOnEventListener.
		this.delegate.registerCallback(eventCallback);
	}

	@KeepForSdk
	public void setMeasurementEnabled(boolean enabled) {
		this.delegate.setMeasurementEnabled(enabled);
	}

	@KeepForSdk
	@ShowFirstParty
	public void unregisterOnEventListener(AppMeasurement.OnEventListener onEventListener) {
		this.delegate.unregisterEventListener(onEventListener);
	}

	@KeepForSdk
	public static final class ConditionalUserProperty {
      @KeepForSdk
      public static final String ACTIVE = "active";
      @KeepForSdk
      public static final String CREATION_TIMESTAMP = "creation_timestamp";
      @KeepForSdk
      public static final String EXPIRED_EVENT_NAME = "expired_event_name";
      @KeepForSdk
      public static final String EXPIRED_EVENT_PARAMS = "expired_event_params";
      @KeepForSdk
      public static final String NAME = "name";
      @KeepForSdk
      public static final String ORIGIN = "origin";
      @KeepForSdk
      public static final String TIME_TO_LIVE = "time_to_live";
      @KeepForSdk
      public static final String TIMED_OUT_EVENT_NAME = "timed_out_event_name";
      @KeepForSdk
      public static final String TIMED_OUT_EVENT_PARAMS = "timed_out_event_params";
      @KeepForSdk
      public static final String TRIGGER_EVENT_NAME = "trigger_event_name";
      @KeepForSdk
      public static final String TRIGGER_TIMEOUT = "trigger_timeout";
      @KeepForSdk
      public static final String TRIGGERED_EVENT_NAME = "triggered_event_name";
      @KeepForSdk
      public static final String TRIGGERED_EVENT_PARAMS = "triggered_event_params";
      @KeepForSdk
      public static final String TRIGGERED_TIMESTAMP = "triggered_timestamp";
      @KeepForSdk
      public static final String VALUE = "value";
	}

	@KeepForSdk
	@ShowFirstParty
	public static interface EventCallback extends EventCallbackBase {
        @Override
        @WorkerThread
        @KeepForSdk
        @ShowFirstParty
        public abstract void onEvent(String origin, String name, Bundle params, long timestamp);
  }

	@KeepForSdk
	@ShowFirstParty
	public static interface OnEventListener extends AnalyticsEventListener {
		@Override
        @WorkerThread
        @KeepForSdk
        @ShowFirstParty
		public abstract void onEvent(String origin, String name, Bundle params, long timestamp);
	}
}
