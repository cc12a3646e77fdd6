/*
 * Rebuilds GoogleSignInOptions from a Parcel in safe-parcel form, as its Parcelable.Creator. The
 * header gives the end position, and the loop reads tagged fields 1 to 9 into locals: a version, a
 * Scope list, an Account, three flags, two strings and a list of extension parcelables. Each
 * nested object is built by its own class's CREATOR. When the loop reaches the end position, the
 * locals go to the options constructor.
 */
package app.signin.model;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInOptionsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // End position of this object's bytes; every read in the loop must stay before it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String serverClientId = null;
        String hostedDomain = null;
        ArrayList scopes = null;
        Account account = null;
        ArrayList<GoogleSignInOptionsExtensionParcelable> extensionList = null;
        // The three flags stay false when their fields are absent, and the other locals stay 0 or
        // null.
        boolean forceCodeForRefreshToken = false;
        boolean requestEmail = false;
        boolean requestId = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // Reads a length-prefixed list and builds each element with Scope.CREATOR.
                    scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                case 3:
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 4:
                    requestEmail = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    requestId = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    forceCodeForRefreshToken = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    serverClientId = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    hostedDomain = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    // Each extension is decoded by its own CREATOR, so its fields are read by that
                    // class and not by this loop.
                    extensionList = SafeParcelReader.createTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by size so that extra fields do not break parsing.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws unless reading stopped exactly at the end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field id order 1 to 9.
        return new GoogleSignInOptions(versionCode, scopes, account, requestEmail, requestId, forceCodeForRefreshToken, serverClientId, hostedDomain, extensionList);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array of nulls of the requested length, used by Parcel for typed arrays.
        return new GoogleSignInOptions[size];
    }
}
