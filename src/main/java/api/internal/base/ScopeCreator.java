/*
 * Rebuilds a Scope from a safe-parcel Parcel by reading tagged fields up to the object's end
 * position, then building the Scope from the URI string.
 */
package api.internal.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Returns the absolute position where this object's data ends.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // If field 2 never appears, the Scope is built with a null URI.
    String scopeUri = null;
    int versionCode = 0;
    while (parcel.dataPosition() < end) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(readHeader)) {
        case 1:
          versionCode = SafeParcelReader.readInt(parcel, readHeader);
          break;
        case 2:
          scopeUri = SafeParcelReader.createString(parcel, readHeader);
          break;
        default:
          // Skipping unknown ids lets parcels carrying extra fields still parse.
          SafeParcelReader.skipUnknownField(parcel, readHeader);
          break;
      }
    }
    // Checks that reading stopped exactly at end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Scope(scopeUri);
  }

  @Override
  public final Object[] newArray(int size) {
    // Only allocates; every slot starts null.
    return new Scope[size];
  }
}
