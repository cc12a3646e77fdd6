package phenotype.flags;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.measurement.zzx;

/**
 * Binder glue of the measurement dynamite service: asInterface gives the local object when the
 * binder lives in this process and implements DynamiteService, and otherwise a proxy that sends
 * each call as its IAppMeasurementDynamiteService transaction.
 */
public final class DynamiteServiceStub {
    public static final String DESCRIPTOR = "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService";

    private DynamiteServiceStub() {
    }

    public static DynamiteService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof DynamiteService) {
            return (DynamiteService) local;
        }
        return new Proxy(binder);
    }

    public static final class Proxy extends RemoteInterfaceBase implements DynamiteService {
        public Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }

        private static void writeBundle(Parcel data, Bundle bundle) {
            if (bundle == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            }
        }

        private static void writeBinder(Parcel data, IInterface value) {
            data.writeStrongBinder(value == null ? null : value.asBinder());
        }

        @Override
        public void initialize(IObjectWrapper context, zzx params, long timestamp) throws RemoteException {
            Parcel data = newRequestParcel();
            writeBinder(data, context);
            if (params == null) {
                data.writeInt(0);
            } else {
                data.writeInt(1);
                params.writeToParcel(data, 0);
            }
            data.writeLong(timestamp);
            transactForVoid(1, data);
        }

        @Override
        public void logEvent(String origin, String name, Bundle params, boolean addDefaultParams, boolean countEvent, long timestamp) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeString(origin);
            data.writeString(name);
            writeBundle(data, params);
            data.writeInt(addDefaultParams ? 1 : 0);
            data.writeInt(countEvent ? 1 : 0);
            data.writeLong(timestamp);
            transactForVoid(2, data);
        }

        @Override
        public void setUserProperty(String origin, String name, IObjectWrapper value, boolean requiresInit, long timestamp) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeString(origin);
            data.writeString(name);
            writeBinder(data, value);
            data.writeInt(requiresInit ? 1 : 0);
            data.writeLong(timestamp);
            transactForVoid(4, data);
        }

        @Override
        public void getUserProperties(String origin, String name, boolean includeInternal, BundleWaiter receiver) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeString(origin);
            data.writeString(name);
            data.writeInt(includeInternal ? 1 : 0);
            writeBinder(data, receiver);
            transactForVoid(5, data);
        }

        @Override
        public void getMaxUserProperties(String origin, BundleWaiter receiver) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeString(origin);
            writeBinder(data, receiver);
            transactForVoid(6, data);
        }

        @Override
        public void setUserId(String userId, long timestamp) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeString(userId);
            data.writeLong(timestamp);
            transactForVoid(7, data);
        }

        @Override
        public void setConditionalUserProperty(Bundle params, long timestamp) throws RemoteException {
            Parcel data = newRequestParcel();
            writeBundle(data, params);
            data.writeLong(timestamp);
            transactForVoid(8, data);
        }

        @Override
        public void clearConditionalUserProperty(String name, String origin, Bundle params) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeString(name);
            data.writeString(origin);
            writeBundle(data, params);
            transactForVoid(9, data);
        }

        @Override
        public void getConditionalUserProperties(String origin, String name, BundleWaiter receiver) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeString(origin);
            data.writeString(name);
            writeBinder(data, receiver);
            transactForVoid(10, data);
        }

        @Override
        public void setMeasurementEnabled(boolean enabled, long timestamp) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeInt(enabled ? 1 : 0);
            data.writeLong(timestamp);
            transactForVoid(11, data);
        }

        @Override
        public void resetAnalyticsData(long timestamp) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeLong(timestamp);
            transactForVoid(12, data);
        }

        @Override
        public void setMinimumSessionDuration(long duration) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeLong(duration);
            transactForVoid(13, data);
        }

        @Override
        public void setSessionTimeoutDuration(long duration) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeLong(duration);
            transactForVoid(14, data);
        }

        @Override
        public void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass, long timestamp) throws RemoteException {
            Parcel data = newRequestParcel();
            writeBinder(data, activity);
            data.writeString(screenName);
            data.writeString(screenClass);
            data.writeLong(timestamp);
            transactForVoid(15, data);
        }

        private void receiverCall(int code, BundleWaiter receiver) throws RemoteException {
            Parcel data = newRequestParcel();
            writeBinder(data, receiver);
            transactForVoid(code, data);
        }

        @Override
        public void getCurrentScreenName(BundleWaiter receiver) throws RemoteException {
            receiverCall(16, receiver);
        }

        @Override
        public void getCurrentScreenClass(BundleWaiter receiver) throws RemoteException {
            receiverCall(17, receiver);
        }

        @Override
        public void getCachedAppInstanceId(BundleWaiter receiver) throws RemoteException {
            receiverCall(19, receiver);
        }

        @Override
        public void getAppInstanceId(BundleWaiter receiver) throws RemoteException {
            receiverCall(20, receiver);
        }

        @Override
        public void getGmpAppId(BundleWaiter receiver) throws RemoteException {
            receiverCall(21, receiver);
        }

        @Override
        public void generateEventId(BundleWaiter receiver) throws RemoteException {
            receiverCall(22, receiver);
        }

        private void stringAndTime(int code, String value, long timestamp) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeString(value);
            data.writeLong(timestamp);
            transactForVoid(code, data);
        }

        @Override
        public void beginAdUnitExposure(String adUnitId, long timestamp) throws RemoteException {
            stringAndTime(23, adUnitId, timestamp);
        }

        @Override
        public void endAdUnitExposure(String adUnitId, long timestamp) throws RemoteException {
            stringAndTime(24, adUnitId, timestamp);
        }

        private void activityCall(int code, IObjectWrapper activity, long timestamp) throws RemoteException {
            Parcel data = newRequestParcel();
            writeBinder(data, activity);
            data.writeLong(timestamp);
            transactForVoid(code, data);
        }

        @Override
        public void onActivityStarted(IObjectWrapper activity, long timestamp) throws RemoteException {
            activityCall(25, activity, timestamp);
        }

        @Override
        public void onActivityStopped(IObjectWrapper activity, long timestamp) throws RemoteException {
            activityCall(26, activity, timestamp);
        }

        @Override
        public void onActivityCreated(IObjectWrapper activity, Bundle savedInstanceState, long timestamp) throws RemoteException {
            Parcel data = newRequestParcel();
            writeBinder(data, activity);
            writeBundle(data, savedInstanceState);
            data.writeLong(timestamp);
            transactForVoid(27, data);
        }

        @Override
        public void onActivityDestroyed(IObjectWrapper activity, long timestamp) throws RemoteException {
            activityCall(28, activity, timestamp);
        }

        @Override
        public void onActivityPaused(IObjectWrapper activity, long timestamp) throws RemoteException {
            activityCall(29, activity, timestamp);
        }

        @Override
        public void onActivityResumed(IObjectWrapper activity, long timestamp) throws RemoteException {
            activityCall(30, activity, timestamp);
        }

        @Override
        public void onActivitySaveInstanceState(IObjectWrapper activity, BundleWaiter receiver, long timestamp) throws RemoteException {
            Parcel data = newRequestParcel();
            writeBinder(data, activity);
            writeBinder(data, receiver);
            data.writeLong(timestamp);
            transactForVoid(31, data);
        }

        @Override
        public void performAction(Bundle params, BundleWaiter receiver, long timestamp) throws RemoteException {
            Parcel data = newRequestParcel();
            writeBundle(data, params);
            writeBinder(data, receiver);
            data.writeLong(timestamp);
            transactForVoid(32, data);
        }

        @Override
        public void logHealthData(int level, String message, IObjectWrapper arg1, IObjectWrapper arg2, IObjectWrapper arg3) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeInt(level);
            data.writeString(message);
            writeBinder(data, arg1);
            writeBinder(data, arg2);
            writeBinder(data, arg3);
            transactForVoid(33, data);
        }

        private void handlerCall(int code, EventHandlerStub handler) throws RemoteException {
            Parcel data = newRequestParcel();
            writeBinder(data, handler);
            transactForVoid(code, data);
        }

        @Override
        public void setEventInterceptor(EventHandlerStub interceptor) throws RemoteException {
            handlerCall(34, interceptor);
        }

        @Override
        public void registerOnMeasurementEventListener(EventHandlerStub listener) throws RemoteException {
            handlerCall(35, listener);
        }

        @Override
        public void unregisterOnMeasurementEventListener(EventHandlerStub listener) throws RemoteException {
            handlerCall(36, listener);
        }

        @Override
        public void getTestFlag(BundleWaiter receiver, int type) throws RemoteException {
            Parcel data = newRequestParcel();
            writeBinder(data, receiver);
            data.writeInt(type);
            transactForVoid(38, data);
        }

        @Override
        public void setDataCollectionEnabled(boolean enabled) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeInt(enabled ? 1 : 0);
            transactForVoid(39, data);
        }
    }
}
