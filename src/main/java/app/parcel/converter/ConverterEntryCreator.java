package app.parcel.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;

public final class ConverterEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooooo(parcel);
        int intField1 = 0;
        StringToIntConverter stringToIntConverter = null;
        // Only ids 1 and 2 are read, and any other id goes to Oooooo0. A missing field leaves 0 or
        // a null converter.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OoooOOo(parcel);
            int fieldId = SafeParcelReader.Oooo0oo(header);
            if (fieldId == 1) {
                intField1 = SafeParcelReader.OoooOoO(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.Oooooo0(parcel, header);
            } else {
                stringToIntConverter = SafeParcelReader.OooOoo(parcel, header, StringToIntConverter.CREATOR);
            }
        }
        SafeParcelReader.Oooo0oO(parcel, end);
        // A repeated id overwrites the earlier value, so the last occurrence reaches zaa.
        return new zaa(intField1, stringToIntConverter);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zaa[i];
    }
}
