package signin.internal.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zai;

/**
 * Rebuilds a zai (sign-in request) from a safe-parcel: field 1 is its version and field 2 a
 * ResolveAccountRequest. The public constructor sets the version (there is only one).
 * Unknown field ids are skipped.
 */
public final class ResolveAccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // An absent field leaves 0 or null, so the request passed to zai may be null.
        int firstInt = 0;
        ResolveAccountRequest request = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);

            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    request = SafeParcelReader.createParcelable(parcel, header, ResolveAccountRequest.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Rejects a parcel whose read position overran or fell short of the declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zai(request);
    }

    @Override
    public final Object[] newArray(int n) {
        return new zai[n];
    }
}
