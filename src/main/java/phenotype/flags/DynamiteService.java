package phenotype.flags;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.measurement.zzx;

/**
 * The measurement dynamite service (IAppMeasurementDynamiteService) as MeasurementService's tasks
 * call it: every call may cross a binder and throw RemoteException; answers come back through the
 * BundleWaiter receivers.
 */
public interface DynamiteService extends IInterface {
    void initialize(IObjectWrapper context, zzx params, long timestamp) throws RemoteException;

    void logEvent(String origin, String name, Bundle params, boolean addDefaultParams, boolean countEvent, long timestamp) throws RemoteException;

    void setUserProperty(String origin, String name, IObjectWrapper value, boolean requiresInit, long timestamp) throws RemoteException;

    void getUserProperties(String origin, String name, boolean includeInternal, BundleWaiter receiver) throws RemoteException;

    void getMaxUserProperties(String origin, BundleWaiter receiver) throws RemoteException;

    void setUserId(String userId, long timestamp) throws RemoteException;

    void setConditionalUserProperty(Bundle params, long timestamp) throws RemoteException;

    void clearConditionalUserProperty(String name, String origin, Bundle params) throws RemoteException;

    void getConditionalUserProperties(String origin, String name, BundleWaiter receiver) throws RemoteException;

    void setMeasurementEnabled(boolean enabled, long timestamp) throws RemoteException;

    void resetAnalyticsData(long timestamp) throws RemoteException;

    void setMinimumSessionDuration(long duration) throws RemoteException;

    void setSessionTimeoutDuration(long duration) throws RemoteException;

    void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass, long timestamp) throws RemoteException;

    void getCurrentScreenName(BundleWaiter receiver) throws RemoteException;

    void getCurrentScreenClass(BundleWaiter receiver) throws RemoteException;

    void getCachedAppInstanceId(BundleWaiter receiver) throws RemoteException;

    void getAppInstanceId(BundleWaiter receiver) throws RemoteException;

    void getGmpAppId(BundleWaiter receiver) throws RemoteException;

    void generateEventId(BundleWaiter receiver) throws RemoteException;

    void beginAdUnitExposure(String adUnitId, long timestamp) throws RemoteException;

    void endAdUnitExposure(String adUnitId, long timestamp) throws RemoteException;

    void onActivityStarted(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityStopped(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityCreated(IObjectWrapper activity, Bundle savedInstanceState, long timestamp) throws RemoteException;

    void onActivityDestroyed(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityPaused(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityResumed(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivitySaveInstanceState(IObjectWrapper activity, BundleWaiter receiver, long timestamp) throws RemoteException;

    void performAction(Bundle params, BundleWaiter receiver, long timestamp) throws RemoteException;

    void logHealthData(int level, String message, IObjectWrapper arg1, IObjectWrapper arg2, IObjectWrapper arg3) throws RemoteException;

    void setEventInterceptor(EventHandlerStub interceptor) throws RemoteException;

    void registerOnMeasurementEventListener(EventHandlerStub listener) throws RemoteException;

    void unregisterOnMeasurementEventListener(EventHandlerStub listener) throws RemoteException;

    void getTestFlag(BundleWaiter receiver, int type) throws RemoteException;

    void setDataCollectionEnabled(boolean enabled) throws RemoteException;
}
