/*
 * Adapts a MeasurementService to the AnalyticsListener interface by forwarding each call to the
 * delegate given at construction, with no checks, caching or state of its own. Arguments go
 * through unchanged and in the same order, and return values come back exactly as the delegate
 * produced them. Several interface methods map onto delegate methods with other names, so the
 * delegate method that is actually called has to be read line by line rather than inferred from
 * the interface name.
 */
package analytics.api.wrapper;

import app.analytics.tasks.AnalyticsEventListener;
import app.analytics.tasks.AnalyticsListener;
import app.analytics.tasks.EventCallbackBase;
import phenotype.flags.MeasurementService;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Forwards every call to the wrapped measurement service.
 */
public final class AnalyticsListenerWrapper implements AnalyticsListener {

  /**
   * Set once in the constructor and used by every method; a null delegate is not rejected here, so
   * any later call would then throw NullPointerException.
   */
  public final MeasurementService delegate;

  public AnalyticsListenerWrapper(MeasurementService delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void clearConditionalUserProperty(String paramString1, String paramString2, Bundle paramBundle)
  {
    this.delegate.clearConditionalProperty(paramString1, paramString2, paramBundle);
  }

  @Override
  public final void unregisterEventListener(AnalyticsEventListener paramAppMeasurementEventListener)
  {
    this.delegate.unregisterEventListener(paramAppMeasurementEventListener);
  }

  @Override
  public final void registerEventListener(AnalyticsEventListener paramAppMeasurementEventListener)
  {
    this.delegate.registerEventListener(paramAppMeasurementEventListener);
  }

  @Override
  public final Map<String, Object> getUserProperties(String origin, String name, boolean paramBoolean)
  {
    // The delegate names this call differently. The three arguments still pass through unchanged
    // and in the same order.
    return this.delegate.getUserProperties(origin, name, paramBoolean);
  }

  @Override
  public final int getPropertyLimit(String paramString)
  {
    return this.delegate.getMaxUserProperties(paramString);
  }

  @Override
  public final void setMeasurementEnabled(boolean paramBoolean)
  {
    this.delegate.setMeasurementEnabled(paramBoolean);
  }

  @Override
  public final void stopTracking(String paramString)
  {
    this.delegate.setCurrentScreenName(paramString);
  }

  @Override
  public final void startTracking(String paramString)
  {
    this.delegate.setSessionTimeout(paramString);
  }

  @Override
  public final long getNextId()
  {
    // The result is the delegate's getTimestamp value; this class keeps no counter, so nothing
    // here guarantees that successive calls return different values.
    return this.delegate.getTimestamp();
  }

  @Override
  public final String getAppInstanceId()
  {
    return this.delegate.getAppInstanceId();
  }

  @Override
  public final List<Bundle> getConditionalUserProperties(String origin, String name)
  {
    return this.delegate.getConditionalUserProperties(origin, name);
  }

  @Override
  public final String getScreenName()
  {
    return this.delegate.getCurrentScreenName();
  }

  @Override
  public final String getScreenClass()
  {
    return this.delegate.getCurrentScreenClass();
  }

  @Override
  public final String getAppId()
  {
    return this.delegate.getGmpAppId();
  }

  @Override
  public final void setEventCallback(EventCallbackBase paramEventCallback)
  {
    this.delegate.registerCallback(paramEventCallback);
  }

  @Override
  public final void logEvent(String origin, String name, Bundle paramBundle)
  {
    this.delegate.logEvent(origin, name, paramBundle);
  }

  @Override
  public final void setDataCollectionEnabled(boolean enable)
  {
    this.delegate.setDataCollectionEnabled(enable);
  }

  @Override
  public final void setUserProperty(String origin, String name, Object paramObject)
  {
    this.delegate.setUserPropertyWithOrigin(origin, name, paramObject);
  }

  @Override
  public final void logEventWithTimestamp(String origin, String name, Bundle paramBundle, long paramLong)
  {
    this.delegate.logEventWithTimestamp(origin, name, paramBundle, paramLong);
  }

  @Override
  public final void setConditionalUserProperty(Bundle paramBundle)
  {
    // The bundle is passed to the delegate's setDefaultEventParameters, whereas
    // clearConditionalUserProperty and getConditionalUserProperties reach the delegate's
    // conditional-property methods.
    this.delegate.setDefaultEventParameters(paramBundle);
  }

  @Override
  public final Object getValue(int paramInt)
  {
    // The int argument goes to the delegate's getTestFlag, and the result comes back as a plain
    // Object, so callers must cast it to the type they expect.
    return this.delegate.getTestFlag(paramInt);
  }
}
