/*
 * Rebuilds a SignInButtonConfig from a safe-parcel. Starting from the end offset in the object
 * header, it reads field 1 as a version code, 2 as the button size, 3 as the color scheme and 4 as
 * a Scope array, skipping other ids. It then checks that reading stopped exactly at the end.
 */
package app.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.SignInButtonConfig;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInButtonConfigCreator implements Parcelable.Creator<SignInButtonConfig> {
    @Override
    public final SignInButtonConfig createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int colorScheme = 0;
        int buttonSize = 0;
        Scope[] scopes = null;
        // Fields may appear in any order and any may be missing. Missing ints stay 0 and missing
        // scopes stay null, and if an id repeats, the last value read wins.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                        }
                    } else {
                        colorScheme = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    buttonSize = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                versionCode = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // buttonSize holds field 2 and colorScheme field 3; the arguments follow field ids 2, 3, 4.
        return new SignInButtonConfig(buttonSize, colorScheme, scopes);
    }

    @Override
    public final SignInButtonConfig[] newArray(int size) {
        return new SignInButtonConfig[size];
    }
}
