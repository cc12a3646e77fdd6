/*
 * Rebuilds a FavaDiagnosticsEntity from a Parcel through SafeParcelReader. validateObjectHeader
 * returns the offset where the object ends, the loop reads fields up to that offset, and
 * ensureAtEnd rejects a read that did not stop exactly there. Ids 1 and 3 carry ints and id 2 a
 * string, and all three are passed to the constructor in id order.
 */
package app.parcel.fava;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class FavaDiagnosticsEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int intField1 = 0;
        String stringField2 = null;
        int intField3 = 0;
        // Ids 1–3 may arrive in any order, and any other id goes to skipUnknownField. Absent fields keep 0
        // or null, and a repeated id keeps its last value.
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
                intField3 = SafeParcelReader.readInt(parcel, header);
            }
        }
        // This must follow the loop because it checks the final position: a field whose size ran
        // past end raises a parse exception here.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FavaDiagnosticsEntity(intField1, stringField2, intField3);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FavaDiagnosticsEntity[size];
    }
}
