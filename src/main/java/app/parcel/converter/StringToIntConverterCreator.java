package app.parcel.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.StringToIntConverter;

import java.util.ArrayList;

public final class StringToIntConverterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooooo(parcel);
        int intField1 = 0;
        ArrayList arrayList = null;
        // Ids 1 and 2 are read in any order, and others go to Oooooo0. Without field 2 the list
        // passed on is null, not empty.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OoooOOo(parcel);
            int fieldId = SafeParcelReader.Oooo0oo(header);
            if (fieldId == 1) {
                intField1 = SafeParcelReader.OoooOoO(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.Oooooo0(parcel, header);
            } else {
                arrayList = SafeParcelReader.Oooo0o0(parcel, header, StringToIntConverter.zaa.CREATOR);
            }
        }
        SafeParcelReader.Oooo0oO(parcel, end);
        // A repeated id keeps only its last value.
        return new StringToIntConverter(intField1, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StringToIntConverter[i];
    }
}
