/*
 * Rebuilds a GetServiceRequest from a Parcel in SafeParcel format. It reads the object header to
 * learn where the object ends, then loops over tagged fields, dispatching on each field id and
 * storing the value in a local. Fields absent from the parcel keep their defaults of zero, false
 * or null. At the end it checks the read position and passes every local to the GetServiceRequest
 * constructor.
 */
package app.auth.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GetServiceRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // end is the parcel position just past this object's data. The loop must stop there so
        // that anything written after the object is left for the caller to read.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        Feature[] apiFeatures = null;
        Feature[] features = null;
        Account account = null;
        Bundle extras = null;
        Scope[] scopes = null;
        IBinder binder = null;
        String packageName = null;
        int clientVersion = 0;
        int serviceId = 0;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            // Field ids 1 to 8 and 10 to 12 each fill one local. Id 9 has no case and, like any
            // other unknown id, is skipped by its declared size, so a parcel carrying extra fields
            // still parses.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    version = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    serviceId = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 3: {
                    clientVersion = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 4: {
                    packageName = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 5: {
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    continue;
                }
                case 6: {
                    scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    continue;
                }
                case 7: {
                    extras = SafeParcelReader.createBundle(parcel, header);
                    continue;
                }
                case 8: {
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    continue;
                }
                case 10: {
                    features = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    continue;
                }
                case 11: {
                    apiFeatures = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    continue;
                }
                case 12: {
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
            }
        }
        // Checks that reading stopped exactly at end after the loop.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order: 1 to 8, then features (10), apiFeatures (11) and flag
        // (12).
        return new GetServiceRequest(version, serviceId, clientVersion, packageName, binder, scopes, extras, account, features, apiFeatures, flag);
    }
    
    @Override
    public final Object[] newArray(final int size) {
        // Parcelable.Creator needs this to build typed arrays; every element starts as null.
        return new GetServiceRequest[size];
    }
}
