/*
 * Rebuilds a SafeParcelResponse from a Parcel through SafeParcelReader. Id 1 is an int, id 2 an
 * embedded Parcel that createParcel returns as its own Parcel, and id 3 a nested zak decoded
 * through zak.CREATOR. Unknown ids are skipped, and ensureAtEnd checks that the read stopped at
 * the object's end.
 */
package app.parcel.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zak;

public final class SafeParcelResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when id 2 is absent.
        Parcel parcelField2 = null;
        zak parcelableField3 = null;
        int intField1 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                intField1 = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                // createParcel moves the outer parcel past the field's bytes, so the loop
                // continues with the next header.
                parcelField2 = SafeParcelReader.createParcel(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                parcelableField3 = SafeParcelReader.createParcelable(parcel, header, zak.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SafeParcelResponse(intField1, parcelField2, parcelableField3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SafeParcelResponse[i];
    }
}
