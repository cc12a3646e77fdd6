/*
 * Rebuilds a zzq from a SafeParcel-encoded Parcel. createFromParcel reads the object header to
 * learn its end offset, then reads field headers one at a time and dispatches on field id. Ids 2
 * through 12 fill locals, and any other id is skipped. After the loop the position is checked
 * against the end, and the locals go to the zzq constructor in ascending id order.
 */
package app.analytics.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzai;
import com.google.android.gms.measurement.internal.zzjn;
import com.google.android.gms.measurement.internal.zzq;

public final class ConditionalPropertyCreator implements Parcelable.Creator {
    @Override 
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: null for strings and objects, false
        // for the flag and 0 for the longs.
        String first = null;
        String second = null;
        zzjn property = null;
        String third = null;
        zzai firstEvent = null;
        zzai secondEvent = null;
        zzai thirdEvent = null;
        boolean flag = false;
        long firstValue = 0;
        long secondValue = 0;
        long thirdValue = 0;
        // Reads each field by its id until the end of the object
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // A repeated id overwrites the earlier value, so the last occurrence in the parcel
            // wins.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    first = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    property = SafeParcelReader.createParcelable(parcel, header, zzjn.CREATOR);
                    break;
                case 5:
                    firstValue = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    third = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    firstEvent = SafeParcelReader.createParcelable(parcel, header, zzai.CREATOR);
                    break;
                case 9:
                    secondValue = SafeParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    secondEvent = SafeParcelReader.createParcelable(parcel, header, zzai.CREATOR);
                    break;
                case 11:
                    thirdValue = SafeParcelReader.readLong(parcel, header);
                    break;
                case 12:
                    thirdEvent = SafeParcelReader.createParcelable(parcel, header, zzai.CREATOR);
                    break;
                default:
                    // Skipping by the size in the header keeps the position aligned, so parcels
                    // with extra field ids can still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Verifies that reading stopped exactly at the object's end before the object is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzq(first, second, property, firstValue, flag, third, firstEvent, secondValue, secondEvent, thirdValue, thirdEvent);
    }

    /**
     * Lets the Parcelable machinery allocate a zzq array of the requested length.
     */
    @Override 
    public final Object[] newArray(int i) {
        return new zzq[i];
    }
}
