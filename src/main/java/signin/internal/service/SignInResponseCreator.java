/*
 * Rebuilds a zaj from a safe-parcel. Field 1 is an int, field 2 a ConnectionResult and field 3 a
 * ResolveAccountResponse, read in any order up to the end offset from the object header. Unknown
 * field ids are skipped, so a parcel with extra fields still decodes.
 */
package signin.internal.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zaj;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields stay at these defaults. For example, a parcel holding only field 2 yields
        // zaj(0, result, null).
        int firstInt = 0;
        ConnectionResult result = null;
        ResolveAccountResponse response = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);

            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    result = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 3:
                    response = SafeParcelReader.createParcelable(parcel, header, ResolveAccountResponse.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws if reading went past the declared end, so a truncated or overlong field fails
        // instead of returning a partial zaj.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zaj(firstInt, result, response);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zaj[n];
    }
}
