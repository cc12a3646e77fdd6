/*
 * Rebuilds a FastJsonResponse.Field from a Parcel by switching on each field id until the object's
 * end offset. Ids 1, 2, 4 and 7 are ints, ids 3 and 5 are booleans, ids 6 and 8 are strings, and
 * id 9 is a nested zaa decoded through zaa.CREATOR, the type that ConverterEntryCreator produces.
 * The values go to the Field constructor in id order.
 */
package app.parcel.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.FastJsonResponse;

public final class FastJsonFieldCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int intField1 = 0;
        int intField2 = 0;
        boolean booleanField3 = false;
        int intField4 = 0;
        boolean booleanField5 = false;
        String stringField6 = null;
        int intField7 = 0;
        String stringField8 = null;
        // Stays null when id 9 is absent, so the Field constructor then receives null as its last
        // argument.
        zaa converter = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    intField1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    intField2 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    booleanField3 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    intField4 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    booleanField5 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    stringField6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    intField7 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    stringField8 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    converter = SafeParcelReader.createParcelable(parcel, header, zaa.CREATOR);
                    break;
                // Unknown ids are skipped by their encoded size. Any id that was not seen keeps
                // its default of 0, false or null.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The argument order follows field ids 1 to 9. Reordering it would silently swap values of
        // the same type, such as the four ints.
        return new FastJsonResponse.Field(intField1, intField2, booleanField3, intField4, booleanField5, stringField6, intField7, stringField8, converter);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FastJsonResponse.Field[i];
    }
}
