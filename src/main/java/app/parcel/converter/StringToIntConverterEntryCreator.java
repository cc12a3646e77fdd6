package app.parcel.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.StringToIntConverter;

public final class StringToIntConverterEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooooo(parcel);
        int intField1 = 0;
        String stringField2 = null;
        int intField3 = 0;
        // Ids 1–3 may arrive in any order, and others go to Oooooo0. A repeated id keeps its last
        // value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OoooOOo(parcel);
            int fieldId = SafeParcelReader.Oooo0oo(header);
            if (fieldId == 1) {
                intField1 = SafeParcelReader.OoooOoO(parcel, header);
            } else if (fieldId == 2) {
                stringField2 = SafeParcelReader.Oooo00O(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.Oooooo0(parcel, header);
            } else {
                intField3 = SafeParcelReader.OoooOoO(parcel, header);
            }
        }
        SafeParcelReader.Oooo0oO(parcel, end);
        // Absent fields reach the constructor as 0, null and 0, in id order 1, 2, 3.
        return new StringToIntConverter.zaa(intField1, stringField2, intField3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StringToIntConverter.zaa[i];
    }
}
