/*
 * Binder interface for the remote measurement service. Each method is one call that
 * MeasurementServiceStub decodes from a transaction code. MeasurementServiceClient reaches it
 * either directly or through a proxy when the service runs in another process. A caller sees
 * RemoteException when the binder call fails.
 */
package app.analytics.tasks;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

import java.util.List;

public interface MeasurementService extends IInterface {

    /**
     * Transaction 15; the stub reads the three strings and then the boolean in this order.
     */
    List<zzkh> getUserProperties(String packageName, String origin, String name, boolean includeInternal) throws RemoteException;

    void setConditionalUserProperty(zzw conditionalUserProperty, zzn appInfo) throws RemoteException;

    List<zzw> getConditionalUserProperties(String packageName, String origin, zzn appInfo) throws RemoteException;

    void recordTimedEvent(long timestamp, String origin, String event, String parameters) throws RemoteException;

    List<zzkh> getUserPropertiesByApp(zzn appInfo, boolean includeInternal) throws RemoteException;

    void initializeForApp(zzn appInfo) throws RemoteException;

    void clearConditionalUserProperty(zzw conditionalUserProperty) throws RemoteException;

    void setUserProperty(zzkh userProperty, zzn appInfo) throws RemoteException;

    void resetAnalyticsData(zzn appInfo) throws RemoteException;

    void logEvent(zzao event, String origin, String name) throws RemoteException;
    
    String getAppInstanceId(zzn appInfo) throws RemoteException;

    void uploadBatch(zzn appInfo) throws RemoteException;

    List<zzkh> getUserPropertiesFiltered(String packageName, String origin, boolean includeInternal, zzn appInfo) throws RemoteException;

    List<zzw> getConditionalUserPropertiesByOrigin(String packageName, String origin, String name) throws RemoteException;

    void logEventForApp(zzao event, zzn appInfo) throws RemoteException;
    /**
     * Transaction 9; the stub writes the returned array with writeByteArray, which also accepts
     * null.
     */
    byte[] getBundleBytes(zzao event, String packageName) throws RemoteException;
}
