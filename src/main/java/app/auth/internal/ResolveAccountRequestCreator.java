/*
 * Rebuilds a ResolveAccountRequest from a safe-parcel by walking field headers up to the end
 * offset given by the object header. Field 1 is an int version code, 2 an Account, 3 an int
 * session id and 4 a GoogleSignInAccount; unknown ids are skipped. Fields absent from the parcel
 * keep their defaults: 0 for ints and null for objects.
 */
package app.auth.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResolveAccountRequestCreator implements Parcelable.Creator<ResolveAccountRequest> {
    @Override
    public final ResolveAccountRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        Account account = null;
        GoogleSignInAccount googleSignInAccount = null;
        int sessionId = 0;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            googleSignInAccount = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                        }
                    } else {
                        sessionId = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                }
            } else {
                versionCode = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 2, 3 and 4 in that order, whatever order the fields were read
        // in. A parcel without field 3 yields session id 0.
        return new ResolveAccountRequest(account, sessionId, googleSignInAccount);
    }

    @Override
    public final ResolveAccountRequest[] newArray(int size) {
        return new ResolveAccountRequest[size];
    }
}
