/*
 * Rebuilds a zak from a Parcel through SafeParcelReader. Id 1 is an int, id 2 a typed list of zal
 * decoded element by element through zal.CREATOR, and id 3 a string. SafeParcelResponseCreator
 * reads zak as a nested field.
 */
package app.parcel.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.zak;
import com.google.android.gms.common.server.response.zal;

import java.util.ArrayList;

public final class ResponseListCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        int intField1 = 0;
        String stringField3 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                intField1 = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                // Here the list is id 2 and the string is id 3, the reverse of
                // ResponseEntryListCreator. The constructor takes them in this id order.
                arrayList = SafeParcelReader.createTypedList(parcel, header, zal.CREATOR);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                stringField3 = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A missing list or string reaches the constructor as null.
        return new zak(intField1, arrayList, stringField3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zak[i];
    }
}
