/*
 * Rebuilds a ClientIdentity from a safe-parcel by walking tagged fields up to the end given in the
 * object header. Id 1 is read as an int, id 2 as a string, and any other id is skipped.
 */
package app.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClientIdentityCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    java.lang.String stringValue = null;
    int intValue = 0;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      // The order of the cases has no effect. A field that never appears leaves the int at 0 or
      // the string null.
      switch (SafeParcelReader.getFieldId(header)) {
        default: {
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
        }
        case 2: {
          stringValue = SafeParcelReader.createString(parcel, header);
          break;
        }
        case 1: {
          intValue = SafeParcelReader.readInt(parcel, header);
        }
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ClientIdentity(intValue, stringValue);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ClientIdentity[size];
  }
}
