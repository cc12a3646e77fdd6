/*
 * Rebuilds a ResolveAccountResponse from a safe-parcel. The object header gives the end position,
 * and a loop then reads tagged fields, storing an int, a binder, a nested ConnectionResult and two
 * booleans by field id. The response is built from those values.
 */
package app.auth.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResolveAccountResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    IBinder binder = null;
    ConnectionResult connectionResult = null;
    int intValue = 0;
    boolean firstBoolean = false;
    boolean secondBoolean = false;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        // The cases are listed from high id to low, but matching is by id, so parcel order and
        // case order are independent.
        case 5: {
          secondBoolean = SafeParcelReader.readBoolean(parcel, header);
          continue;
        }
        case 4: {
          firstBoolean = SafeParcelReader.readBoolean(parcel, header);
          continue;
        }
        case 3: {
          // The nested ConnectionResult is read through its own CREATOR.
          connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
          continue;
        }
        case 2: {
          binder = SafeParcelReader.readIBinder(parcel, header);
          continue;
        }
        case 1: {
          intValue = SafeParcelReader.readInt(parcel, header);
          continue;
        }
        default: {
          // Unknown fields are skipped; fields never seen stay null, zero or false.
          SafeParcelReader.skipUnknownField(parcel, header);
        }
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ResolveAccountResponse(intValue, binder, connectionResult, firstBoolean, secondBoolean);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ResolveAccountResponse[size];
  }
}
