/*
 * Rebuilds a zal from a Parcel through SafeParcelReader. Id 1 is an int, id 2 a string, and id 3 a
 * typed list of zam with each element decoded through zam.CREATOR. zam is what
 * FastJsonFieldWrapperCreator produces, and ResponseListCreator in turn reads lists of zal.
 */
package app.parcel.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;

import java.util.ArrayList;

public final class ResponseEntryListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // This is declared before intField1, but the zal constructor still takes the values in id
        // order: int, string, list.
        String stringField2 = null;
        int intField1 = 0;
        ArrayList arrayList = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                intField1 = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                stringField2 = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                // A missing id 3 leaves the list null, not empty.
                arrayList = SafeParcelReader.createTypedList(parcel, header, zam.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zal(intField1, stringField2, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zal[i];
    }
}
