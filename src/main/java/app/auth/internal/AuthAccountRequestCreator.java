/*
 * Rebuilds an AuthAccountRequest from a safe-parcel. The object header gives the position where
 * the object ends, and tagged fields are then read one at a time until that position. Each value
 * is kept by its field id and all six go to the constructor. Fields absent from the parcel keep
 * their defaults of null or zero.
 */
package app.auth.internal;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.AuthAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthAccountRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    IBinder binder = null;
    Scope[] scopes = null;
    Integer firstInteger = null;
    Integer secondInteger = null;
    Account account = null;
    int intValue = 0;
    // Fields may come in any order, and a field id repeated in the parcel overwrites the value
    // read earlier.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1: {
          intValue = SafeParcelReader.readInt(parcel, header);
          continue;
        }
        case 2: {
          binder = SafeParcelReader.readIBinder(parcel, header);
          continue;
        }
        case 3: {
          scopes =
              SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
          continue;
        }
        case 4: {
          firstInteger = SafeParcelReader.readIntegerObject(parcel, header);
          continue;
        }
        case 5: {
          secondInteger = SafeParcelReader.readIntegerObject(parcel, header);
          continue;
        }
        case 6: {
          account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
          continue;
        }
        default: {
          // Unknown ids are skipped by their encoded size, so a parcel carrying extra fields still
          // parses.
          SafeParcelReader.skipUnknownField(parcel, header);
        }
      }
    }
    // Checks that reading stopped exactly at the end position the header gave.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new AuthAccountRequest(intValue, binder, scopes, firstInteger, secondInteger, account);
  }

  @Override
  public final Object[] newArray(int size) {
    return new AuthAccountRequest[size];
  }
}
