package app.analytics.tasks;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzai;
import com.google.android.gms.measurement.internal.zzjn;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzq;

import java.util.List;

/**
 * The binder interface for the measurement service. Declaration order does not matter:
 * MeasurementServiceStub fixes the transaction code for each method.
 */
public interface MeasurementService extends IInterface {

    List<zzjn> getUserProperties(String packageName, String origin, String name, boolean includeInternal) throws RemoteException;

    void setConditionalUserProperty(zzq conditionalUserProperty, zzn appInfo) throws RemoteException;

    List<zzq> getConditionalUserProperties(String packageName, String origin, zzn appInfo) throws RemoteException;

    void recordTimedEvent(long timestamp, String origin, String event, String parameters) throws RemoteException;

    List<zzjn> getUserPropertiesByApp(zzn appInfo, boolean includeInternal) throws RemoteException;

    void initializeForApp(zzn appInfo) throws RemoteException;

    void clearConditionalUserProperty(zzq conditionalUserProperty) throws RemoteException;

    void setUserProperty(zzjn userProperty, zzn appInfo) throws RemoteException;

    void resetAnalyticsData(zzn appInfo) throws RemoteException;

    void logEvent(zzai event, String origin, String name) throws RemoteException;
    
    String getAppInstanceId(zzn appInfo) throws RemoteException;

    void uploadBatch(zzn appInfo) throws RemoteException;

    List<zzjn> getUserPropertiesFiltered(String packageName, String origin, boolean includeInternal, zzn appInfo) throws RemoteException;

    List<zzq> getConditionalUserPropertiesByOrigin(String packageName, String origin, String name) throws RemoteException;

    void logEventForApp(zzai event, zzn appInfo) throws RemoteException;
    byte[] getBundleBytes(zzai event, String packageName) throws RemoteException;
}
