/*
 * Rebuilds a GoogleSignInOptionsExtensionParcelable from a three-field safe-parcel record holding
 * a version, an int type and a Bundle. It reads fields until the end position, skips unknown ids
 * and then checks that reading stopped exactly at the end.
 */
package app.signin.model.store;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GoogleSignInOptionsExtensionCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Position where this object's bytes end.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int type = 0;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    // Nothing follows the switch inside the loop, so continue goes straight back
                    // to the loop test, just as break would.
                    continue;
                case 2:
                    type = SafeParcelReader.readInt(parcel, header);
                    continue;
                case 3:
                    // The bundle stays null if field 3 is absent, and the type stays 0 if field 2
                    // is absent.
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        // Throws if the last field overran the end position or stopped short of it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInOptionsExtensionParcelable(versionCode, type, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInOptionsExtensionParcelable[size];
    }
}
