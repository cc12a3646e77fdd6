/*
 * Rebuilds a zaa from a safe-parcel by reading tagged fields up to the end offset given by the
 * object header. Field 1 and field 2 are ints, field 3 is an Intent, and any other id is skipped.
 * Fields may arrive in any order, and an absent one keeps its default of 0 or null.
 */
package signin.internal.service;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zaa;

public final class AuthAccountResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the offset where this object's data ends, and the loop
        // stops there so data after this object is left unread.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int firstInt = 0;
        Intent intent = null;
        int secondInt = 0;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Throws if the last field read ran past the end offset, so a malformed parcel fails here
        // instead of yielding a zaa.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zaa(firstInt, secondInt, intent);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zaa[n];
    }
}
