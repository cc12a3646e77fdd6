package app.analytics.tasks;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * The measurement calls that analytics connectors make: events, user properties, conditional
 * user properties, ad-unit exposure and the ids and screen the service knows of.
 */
public interface AnalyticsListener {

    void clearConditionalUserProperty(String name, String origin, Bundle clearEventParams);

    void unregisterEventListener(AnalyticsEventListener listener);

    void registerEventListener(AnalyticsEventListener listener);

    Map<String, Object> getUserProperties(String origin, String name, boolean includeInternal);

    int getPropertyLimit(String origin);

    void setMeasurementEnabled(boolean enabled);

    void stopTracking(String adUnitId);

    void startTracking(String adUnitId);

    long getNextId();

    String getAppInstanceId();

    List<Bundle> getConditionalUserProperties(String origin, String name);

    String getScreenName();

    String getScreenClass();

    String getAppId();

    void setEventCallback(EventCallbackBase callback);

    void logEvent(String origin, String name, Bundle params);

    void setDataCollectionEnabled(boolean enable);

    void setUserProperty(String origin, String name, Object value);

    void logEventWithTimestamp(String origin, String name, Bundle params, long timestamp);

    void setConditionalUserProperty(Bundle property);

    Object getValue(int type);
}
