/*
 * Rebuilds a zaa from a Parcel through SafeParcelReader by reading tagged fields up to the
 * object's end offset and passing the collected values to the zaa constructor. Id 1 is an int and
 * id 2 is a nested StringToIntConverter.
 */
package app.parcel.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;

public final class ConverterEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int intField1 = 0;
        StringToIntConverter stringToIntConverter = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                intField1 = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                stringToIntConverter = SafeParcelReader.createParcelable(parcel, header, StringToIntConverter.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zaa(intField1, stringToIntConverter);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zaa[i];
    }
}
