package app.parcel.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zak;

public final class SafeParcelResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooooo(parcel);
        // Id 2 is read as a whole Parcel and id 3 as a zak; the constructor takes them after the
        // id 1 int.
        Parcel parcelField2 = null;
        zak parcelableField3 = null;
        int intField1 = 0;
        // Ids may arrive in any order, and unknown ids go to Oooooo0. Absent fields stay 0 or
        // null, and repeats keep the last value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OoooOOo(parcel);
            int fieldId = SafeParcelReader.Oooo0oo(header);
            if (fieldId == 1) {
                intField1 = SafeParcelReader.OoooOoO(parcel, header);
            } else if (fieldId == 2) {
                parcelField2 = SafeParcelReader.OooOoO0(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.Oooooo0(parcel, header);
            } else {
                parcelableField3 = SafeParcelReader.OooOoo(parcel, header, zak.CREATOR);
            }
        }
        SafeParcelReader.Oooo0oO(parcel, end);
        return new SafeParcelResponse(intField1, parcelField2, parcelableField3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SafeParcelResponse[i];
    }
}
