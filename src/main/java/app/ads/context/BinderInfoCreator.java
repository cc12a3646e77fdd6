/*
 * Rebuilds a zzk from a SafeParcel-encoded Parcel. createFromParcel reads the object header to
 * find where this object ends, then loops over field headers: fields 1 to 4 become a name string,
 * an IBinder and two booleans, and any other id is skipped. Fields absent from the parcel keep
 * their defaults of null or false. newArray lets Android build typed zzk arrays.
 */
package app.ads.context;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.zzk;

/**
 * Binder 信息创建者
 */
@SuppressWarnings("all")
public final  class BinderInfoCreator implements Parcelable.Creator {

    public BinderInfoCreator(){}

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        IBinder binder = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        // The loop stops at the end offset from the header, so data after this object is left for
        // the caller.
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }

        }
        // Fails the read unless the fields finished exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzk(name, binder, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzk[size];
    }
}
