/*
 * Rebuilds a zam from a Parcel through SafeParcelReader. Id 1 is an int, id 2 a string, and id 3 a
 * nested FastJsonResponse.Field decoded through Field.CREATOR, the type that FastJsonFieldCreator
 * produces. ResponseEntryListCreator in turn reads lists of zam.
 */
package app.parcel.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.zam;

public final class FastJsonFieldWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int intField1 = 0;
        String stringField2 = null;
        FastJsonResponse.Field field = null;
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
                field = SafeParcelReader.createParcelable(parcel, header, FastJsonResponse.Field.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor order is int, string, Field, which matches ids 1 to 3.
        return new zam(intField1, stringField2, field);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zam[i];
    }
}
