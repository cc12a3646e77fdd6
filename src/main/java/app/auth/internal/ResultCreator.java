/*
 * Parcelable creator that rebuilds a zzr holding one int read from safe-parcel field 1.
 */
package app.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zzr;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzr[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int value = 0;
        // Walks every field header up to the end given by validateObjectHeader. It keeps field 1's
        // int, the last one if repeated, and skips other fields. Without field 1 the value stays
        // 0.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                value = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzr(value);
    }
}
