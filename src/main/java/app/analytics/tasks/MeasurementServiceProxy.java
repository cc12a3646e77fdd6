/*
 * Proxy that turns each MeasurementService call into a binder transaction on the interface
 * descriptor given to the base class. Each method takes a request parcel from newRequestParcel(),
 * writes its arguments in a fixed order, and sends it with a numeric code. Calls without a result
 * use transactForVoid. Calls with a result use transactForResult, read the reply, and then recycle
 * it. The write order and codes must match what the receiving side reads, because parcel fields
 * are read by position. RemoteException from a transaction goes back to the caller.
 */
package app.analytics.tasks;

import app.drawable.binder.ParcelUtils;
import phenotype.flags.RemoteInterfaceBase;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzkh;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends RemoteInterfaceBase implements MeasurementService {
   public MeasurementServiceProxy(IBinder binder) {
      super(binder, "com.google.android.gms.measurement.internal.IMeasurementService");
   }

   @Override
   public final List<zzkh> getUserProperties(String packageName, String origin, String name, boolean includeInternal) throws RemoteException {
      // Writes the three strings, then the boolean flag, and reads back a list of zzkh built with
      // its CREATOR.
      Parcel parcel = this.newRequestParcel();
      parcel.writeString(packageName);
      parcel.writeString(origin);
      parcel.writeString(name);
      ParcelUtils.writeBoolean(parcel, includeInternal);
      // From here, parcel holds the reply, which this method recycles after reading.
      parcel = this.transactForResult(15, parcel);
      ArrayList<zzkh> result = parcel.createTypedArrayList(zzkh.CREATOR);
      parcel.recycle();
      return result;
   }

   @Override
   public final void setConditionalUserProperty(zzw property, zzn appMetadata) throws RemoteException {
      Parcel parcel = this.newRequestParcel();
      // The parcelables are written in argument order, property first and metadata second, and no
      // reply is read.
      ParcelUtils.writeParcelable(parcel, property);
      ParcelUtils.writeParcelable(parcel, appMetadata);
      this.transactForVoid(12, parcel);
   }

   @Override
   public final List<zzw> getConditionalUserProperties(String packageName, String origin, zzn appMetadata) throws RemoteException {
      Parcel parcel = this.newRequestParcel();
      parcel.writeString(packageName);
      parcel.writeString(origin);
      ParcelUtils.writeParcelable(parcel, appMetadata);
      parcel = this.transactForResult(16, parcel);
      ArrayList<zzw> result = parcel.createTypedArrayList(zzw.CREATOR);
      parcel.recycle();
      return result;
   }

   @Override
   public final void recordTimedEvent(long timestamp, String name, String origin, String appId) throws RemoteException {
      Parcel parcel = this.newRequestParcel();
      // The long goes first, followed by the three strings in parameter order.
      parcel.writeLong(timestamp);
      parcel.writeString(name);
      parcel.writeString(origin);
      parcel.writeString(appId);
      this.transactForVoid(10, parcel);
   }

   @Override
   public final List<zzkh> getUserPropertiesByApp(zzn appMetadata, boolean includeAll) throws RemoteException {
      // Uses separate request and reply variables but follows the same write, transact, read and
      // recycle steps.
      Parcel request = this.newRequestParcel();
      ParcelUtils.writeParcelable(request, appMetadata);
      ParcelUtils.writeBoolean(request, includeAll);
      Parcel reply = this.transactForResult(7, request);
      ArrayList<zzkh> result = reply.createTypedArrayList(zzkh.CREATOR);
      reply.recycle();
      return result;
   }

   @Override
   public final void initializeForApp(zzn appMetadata) throws RemoteException {
      Parcel parcel = this.newRequestParcel();
      ParcelUtils.writeParcelable(parcel, appMetadata);
      this.transactForVoid(4, parcel);
   }

   @Override
   public final void clearConditionalUserProperty(zzw property) throws RemoteException {
      // Only the property is sent; no metadata goes with it.
      Parcel parcel = this.newRequestParcel();
      ParcelUtils.writeParcelable(parcel, property);
      this.transactForVoid(13, parcel);
   }

   @Override
   public final void setUserProperty(zzkh userProperty, zzn appMetadata) throws RemoteException {
      Parcel parcel = this.newRequestParcel();
      ParcelUtils.writeParcelable(parcel, userProperty);
      ParcelUtils.writeParcelable(parcel, appMetadata);
      this.transactForVoid(2, parcel);
   }

   @Override
   public final void resetAnalyticsData(zzn appMetadata) throws RemoteException {
      Parcel parcel = this.newRequestParcel();
      ParcelUtils.writeParcelable(parcel, appMetadata);
      this.transactForVoid(6, parcel);
   }

   @Override
   public final void logEvent(zzao event, String appId, String origin) throws RemoteException {
      Parcel parcel = this.newRequestParcel();
      // The event parcelable is followed by two plain strings, not by metadata.
      ParcelUtils.writeParcelable(parcel, event);
      parcel.writeString(appId);
      parcel.writeString(origin);
      this.transactForVoid(5, parcel);
   }

   @Override
   public final String getAppInstanceId(zzn appMetadata) throws RemoteException {
      Parcel parcel = this.newRequestParcel();
      ParcelUtils.writeParcelable(parcel, appMetadata);
      parcel = this.transactForResult(11, parcel);
      // readString() yields null if the remote side wrote a null string.
      String result = parcel.readString();
      parcel.recycle();
      return result;
   }

   @Override
   public final void uploadBatch(zzn appMetadata) throws RemoteException {
      Parcel parcel = this.newRequestParcel();
      ParcelUtils.writeParcelable(parcel, appMetadata);
      this.transactForVoid(18, parcel);
   }

   @Override
   public final List<zzkh> getUserPropertiesFiltered(String origin, String name, boolean includeAll, zzn appMetadata) throws RemoteException {
      // Unlike getUserProperties, the metadata parcelable comes last, after the flag.
      Parcel parcel = this.newRequestParcel();
      parcel.writeString(origin);
      parcel.writeString(name);
      ParcelUtils.writeBoolean(parcel, includeAll);
      ParcelUtils.writeParcelable(parcel, appMetadata);
      parcel = this.transactForResult(14, parcel);
      ArrayList<zzkh> result = parcel.createTypedArrayList(zzkh.CREATOR);
      parcel.recycle();
      return result;
   }

   @Override
   public final List<zzw> getConditionalUserPropertiesByOrigin(String appId, String origin, String name) throws RemoteException {
      Parcel parcel = this.newRequestParcel();
      // All three arguments are strings; the reply is a zzw list like
      // getConditionalUserProperties.
      parcel.writeString(appId);
      parcel.writeString(origin);
      parcel.writeString(name);
      parcel = this.transactForResult(17, parcel);
      ArrayList<zzw> result = parcel.createTypedArrayList(zzw.CREATOR);
      parcel.recycle();
      return result;
   }

   @Override
   public final void logEventForApp(zzao event, zzn appMetadata) throws RemoteException {
      Parcel parcel = this.newRequestParcel();
      ParcelUtils.writeParcelable(parcel, event);
      ParcelUtils.writeParcelable(parcel, appMetadata);
      this.transactForVoid(1, parcel);
   }

   @Override
   public final byte[] getBundleBytes(zzao event, String appId) throws RemoteException {
      Parcel parcel = this.newRequestParcel();
      ParcelUtils.writeParcelable(parcel, event);
      parcel.writeString(appId);
      parcel = this.transactForResult(9, parcel);
      // The reply is read as a byte array through createByteArray().
      byte[] result = parcel.createByteArray();
      parcel.recycle();
      return result;
   }
}
