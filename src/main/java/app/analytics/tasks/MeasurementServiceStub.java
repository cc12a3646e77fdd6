/*
 * Server-side dispatcher for MeasurementService. dispatchTransaction maps each incoming code to
 * one abstract method, unpacks that method's arguments from data and calls it. It then writes a
 * no-exception header into reply, followed by any result. An unmatched code, including 3 and 8,
 * returns false to report the transaction as unhandled.
 */
package app.analytics.tasks;

import app.drawable.binder.ParcelUtils;
import phenotype.flags.RemoteInterfaceStub;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

import java.util.List;

public abstract class MeasurementServiceStub extends RemoteInterfaceStub implements MeasurementService {
    public MeasurementServiceStub() {
        // This descriptor must equal the one MeasurementServiceClient passes to
        // queryLocalInterface, or in-process callers won't get this object back.
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

        @Override
        public final boolean dispatchTransaction(int transactionCode, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Java evaluates arguments left to right, so each call's parameter order is also the
            // order in which values are read from data, and the sender must write them in that
            // order.
            switch (transactionCode) {
                case 1:
                    // The event comes first, then the app info; each parcelable is rebuilt with
                    // its own CREATOR through ParcelUtils.
                    logEventForApp(ParcelUtils.readParcelable(data, zzao.CREATOR), ParcelUtils.readParcelable(data, zzn.CREATOR));
                    reply.writeNoException();
                    return true;
                    
                case 2:
                    setUserProperty(ParcelUtils.readParcelable(data, zzkh.CREATOR), ParcelUtils.readParcelable(data, zzn.CREATOR));
                    reply.writeNoException();
                    return true;
                  
                case 4:
                    initializeForApp(ParcelUtils.readParcelable(data, zzn.CREATOR));
                    reply.writeNoException();
                    return true;
                    
                case 5:
                    // Two strings follow the event, matching logEvent's origin and name
                    // parameters.
                    logEvent(ParcelUtils.readParcelable(data, zzao.CREATOR), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                    
                case 6:
                    resetAnalyticsData(ParcelUtils.readParcelable(data, zzn.CREATOR));
                    reply.writeNoException();
                    return true;
                    
                case 7:
                    // A list result is written with writeTypedList after the no-exception header,
                    // so the caller must read the header first.
                    List userPropertiesByApp = getUserPropertiesByApp(ParcelUtils.readParcelable(data, zzn.CREATOR), ParcelUtils.readBoolean(data));
                    reply.writeNoException();
                    reply.writeTypedList(userPropertiesByApp);
                    return true;
                    
                case 9:
                    byte[] bundleBytes = getBundleBytes(ParcelUtils.readParcelable(data, zzao.CREATOR), data.readString());
                    reply.writeNoException();
                    reply.writeByteArray(bundleBytes);
                    return true;
                    
                case 10:
                    // Reads a long and then three strings, matching recordTimedEvent's parameter
                    // order.
                    recordTimedEvent(data.readLong(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                    
                case 11:
                    String appInstanceId = getAppInstanceId(ParcelUtils.readParcelable(data, zzn.CREATOR));
                    reply.writeNoException();
                    // The string result follows the header; writeString also accepts null.
                    reply.writeString(appInstanceId);
                    return true;
                    
                case 12:
                    setConditionalUserProperty(ParcelUtils.readParcelable(data, zzw.CREATOR), ParcelUtils.readParcelable(data, zzn.CREATOR));
                    reply.writeNoException();
                    return true;
                    
                case 13:
                    clearConditionalUserProperty(ParcelUtils.readParcelable(data, zzw.CREATOR));
                    reply.writeNoException();
                    return true;
                    
                case 14:
                    // Here the app info comes last, after two strings and a boolean.
                    List userPropertiesFiltered = getUserPropertiesFiltered(data.readString(), data.readString(), ParcelUtils.readBoolean(data), ParcelUtils.readParcelable(data, zzn.CREATOR));
                    reply.writeNoException();
                    reply.writeTypedList(userPropertiesFiltered);
                    return true;
                    
                case 15:
                    List userProperties = getUserProperties(data.readString(), data.readString(), data.readString(), ParcelUtils.readBoolean(data));
                    reply.writeNoException();
                    reply.writeTypedList(userProperties);
                    return true;
                    
                case 16:
                    List conditionalUserProperties = getConditionalUserProperties(data.readString(), data.readString(), ParcelUtils.readParcelable(data, zzn.CREATOR));
                    reply.writeNoException();
                    reply.writeTypedList(conditionalUserProperties);
                    return true;
                    
                case 17:
                    List conditionalUserPropertiesByOrigin = getConditionalUserPropertiesByOrigin(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(conditionalUserPropertiesByOrigin);
                    return true;
                   
                case 18:
                    uploadBatch(ParcelUtils.readParcelable(data, zzn.CREATOR));
                    reply.writeNoException();
                    return true;
                    
                // An unrecognised code leaves reply untouched.
                default:
                    return false;
            }
        }

}
