/*
 * Rebuilds a StringToIntConverter from a Parcel through SafeParcelReader. Id 1 is an int, and id 2
 * is a typed list whose elements are decoded one by one through StringToIntConverter.zaa.CREATOR,
 * the element type that StringToIntConverterEntryCreator also produces.
 */
package app.parcel.converter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.StringToIntConverter;

import java.util.ArrayList;

public final class StringToIntConverterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int intField1 = 0;
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                intField1 = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                // If id 2 never appears, arrayList stays null rather than empty, and the
                // constructor receives that null.
                arrayList = SafeParcelReader.createTypedList(parcel, header, StringToIntConverter.zaa.CREATOR);
            }
        }
        // The loop stops once the position reaches end, so if a field's size carried it past end,
        // this throws instead of returning a partly read object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringToIntConverter(intField1, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StringToIntConverter[i];
    }
}
