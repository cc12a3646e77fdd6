// Stand-in for the Google Play services measurement dynamite service
// (IAppMeasurementDynamiteService, which normally runs the analytics upload pipeline of Play
// services), which phenotype.flags.MeasurementService loads when Play services hands no module
// over: it keeps what it is given in memory. Logged events and user properties are recorded,
// the app-instance id and GMP app id it was made with are answered through the bundle receivers
// (under "r", as the real service answers), and calls with nothing to keep do nothing.
package com.google.android.gms.measurement.api.internal;

import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import phenotype.flags.BundleWaiter;
import phenotype.flags.DynamiteService;
import phenotype.flags.EventHandlerStub;

public class AppMeasurementDynamiteServiceStandIn implements DynamiteService {
    /** One logged event as the service received it. */
    public static final class LoggedEvent {
        public final String origin;
        public final String name;
        public final Bundle params;
        public final long timestamp;

        LoggedEvent(String origin, String name, Bundle params, long timestamp) {
            this.origin = origin;
            this.name = name;
            this.params = params == null ? new Bundle() : new Bundle(params);
            this.timestamp = timestamp;
        }
    }

    private final String appInstanceId;
    private final String gmpAppId;
    private final List<LoggedEvent> events = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Object> userProperties = Collections.synchronizedMap(new LinkedHashMap<>());
    private long nextEventId = 1L;
    private String screenName;
    private String screenClass;

    /** As the loader hands it over: a new app-instance id, no GMP app id. */
    public AppMeasurementDynamiteServiceStandIn() {
        this(java.util.UUID.randomUUID().toString().replace("-", ""), null);
    }

    public AppMeasurementDynamiteServiceStandIn(String appInstanceId, String gmpAppId) {
        this.appInstanceId = appInstanceId;
        this.gmpAppId = gmpAppId;
    }

    public List<LoggedEvent> getEvents() {
        return new ArrayList<>(events);
    }

    private static void answer(BundleWaiter receiver, Object value) {
        if (receiver == null) {
            return;
        }
        Bundle bundle = new Bundle();
        if (value instanceof String) {
            bundle.putString("r", (String) value);
        } else if (value instanceof Long) {
            bundle.putLong("r", (Long) value);
        } else if (value instanceof Integer) {
            bundle.putInt("r", (Integer) value);
        }
        receiver.onBundleReceived(bundle);
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void initialize(IObjectWrapper context, zzx params, long timestamp) {
    }

    @Override
    public void logEvent(String origin, String name, Bundle params, boolean addDefaultParams, boolean countEvent, long timestamp) {
        events.add(new LoggedEvent(origin, name, params, timestamp));
    }

    @Override
    public void setUserProperty(String origin, String name, IObjectWrapper value, boolean requiresInit, long timestamp) {
        Object unwrapped = value == null ? null : ObjectWrapper.unwrap(value);
        if (unwrapped == null) {
            userProperties.remove(name);
        } else {
            userProperties.put(name, unwrapped);
        }
    }

    @Override
    public void getUserProperties(String origin, String name, boolean includeInternal, BundleWaiter receiver) {
        Bundle bundle = new Bundle();
        synchronized (userProperties) {
            for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
                if (name != null && !name.equals(entry.getKey())) {
                    continue;
                }
                Object value = entry.getValue();
                if (value instanceof String) {
                    bundle.putString(entry.getKey(), (String) value);
                } else if (value instanceof Long || value instanceof Integer) {
                    bundle.putLong(entry.getKey(), ((Number) value).longValue());
                } else if (value instanceof Double || value instanceof Float) {
                    bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
                }
            }
        }
        receiver.onBundleReceived(bundle);
    }

    @Override
    public void getMaxUserProperties(String origin, BundleWaiter receiver) {
        answer(receiver, 25);
    }

    @Override
    public void setUserId(String userId, long timestamp) {
    }

    @Override
    public void setConditionalUserProperty(Bundle params, long timestamp) {
    }

    @Override
    public void clearConditionalUserProperty(String name, String origin, Bundle params) {
    }

    @Override
    public void getConditionalUserProperties(String origin, String name, BundleWaiter receiver) {
        answer(receiver, null);
    }

    @Override
    public void setMeasurementEnabled(boolean enabled, long timestamp) {
    }

    @Override
    public void resetAnalyticsData(long timestamp) {
        events.clear();
        userProperties.clear();
    }

    @Override
    public void setMinimumSessionDuration(long duration) {
    }

    @Override
    public void setSessionTimeoutDuration(long duration) {
    }

    @Override
    public void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass, long timestamp) {
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override
    public void getCurrentScreenName(BundleWaiter receiver) {
        answer(receiver, screenName);
    }

    @Override
    public void getCurrentScreenClass(BundleWaiter receiver) {
        answer(receiver, screenClass);
    }

    @Override
    public void getCachedAppInstanceId(BundleWaiter receiver) {
        answer(receiver, appInstanceId);
    }

    @Override
    public void getAppInstanceId(BundleWaiter receiver) {
        answer(receiver, appInstanceId);
    }

    @Override
    public void getGmpAppId(BundleWaiter receiver) {
        answer(receiver, gmpAppId);
    }

    @Override
    public synchronized void generateEventId(BundleWaiter receiver) {
        answer(receiver, nextEventId++);
    }

    @Override
    public void beginAdUnitExposure(String adUnitId, long timestamp) {
    }

    @Override
    public void endAdUnitExposure(String adUnitId, long timestamp) {
    }

    @Override
    public void onActivityStarted(IObjectWrapper activity, long timestamp) {
    }

    @Override
    public void onActivityStopped(IObjectWrapper activity, long timestamp) {
    }

    @Override
    public void onActivityCreated(IObjectWrapper activity, Bundle savedInstanceState, long timestamp) {
    }

    @Override
    public void onActivityDestroyed(IObjectWrapper activity, long timestamp) {
    }

    @Override
    public void onActivityPaused(IObjectWrapper activity, long timestamp) {
    }

    @Override
    public void onActivityResumed(IObjectWrapper activity, long timestamp) {
    }

    @Override
    public void onActivitySaveInstanceState(IObjectWrapper activity, BundleWaiter receiver, long timestamp) {
        receiver.onBundleReceived(null);
    }

    @Override
    public void performAction(Bundle params, BundleWaiter receiver, long timestamp) {
        receiver.onBundleReceived(null);
    }

    @Override
    public void logHealthData(int level, String message, IObjectWrapper arg1, IObjectWrapper arg2, IObjectWrapper arg3) {
    }

    @Override
    public void setEventInterceptor(EventHandlerStub interceptor) {
    }

    @Override
    public void registerOnMeasurementEventListener(EventHandlerStub listener) {
    }

    @Override
    public void unregisterOnMeasurementEventListener(EventHandlerStub listener) {
    }

    @Override
    public void getTestFlag(BundleWaiter receiver, int type) {
        receiver.onBundleReceived(null);
    }

    @Override
    public void setDataCollectionEnabled(boolean enabled) {
    }
}
