/*
 * Rebuilds a zzx from a safe-parcel encoded Parcel by reading tagged fields until the object's end
 * offset. Fields that are absent keep their defaults: 0, false or null. The seven field ids map in
 * order onto the zzx constructor arguments.
 */
package phenotype.flags;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.measurement.zzx;

public final class ParamsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean enabled = false;
        // Reads the object header and returns the offset where this object's data ends, which
        // bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long firstLong = 0L;
        long secondLong = 0L;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        Bundle bundle = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Each header carries a field id and a size, so fields may arrive in any order and a
            // repeated id overwrites the earlier value.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstLong = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    secondLong = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstString = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    secondString = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    thirdString = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their recorded size, so parcels carrying extra
                    // fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Fails if reading did not stop exactly at the end offset, catching a parcel whose sizes
        // don't add up.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzx(firstLong, secondLong, enabled, firstString, secondString, thirdString, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzx[size];
    }
}
