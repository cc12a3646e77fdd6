/*
 * Rebuilds a zzao from a safe parcel by reading fields 2 to 5 by id up to the end offset taken
 * from the object header, then checking that the cursor landed exactly there.
 */
package app.analytics.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzan;
import com.google.android.gms.measurement.internal.zzao;

public final class EventCreator implements Parcelable.Creator {
  @Override public final Object createFromParcel(Parcel in) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(in);
    String name = null;
    zzan params = null;
    String origin = null;
    // Fields absent from the parcel keep these defaults, null or zero, in the built object; a
    // repeated field id leaves the last value read.
    long timestamp = 0;
    while (in.dataPosition() < validateObjectHeader) {
      int fieldHeader = SafeParcelReader.readHeader(in);
      switch (SafeParcelReader.getFieldId(fieldHeader)) {
        case 2:
          name = SafeParcelReader.createString(in, fieldHeader);
          break;
        case 3:
          // Field 3 is a nested parcelable read with zzan.CREATOR.
          params = SafeParcelReader.createParcelable(in, fieldHeader, zzan.CREATOR);
          break;
        case 4:
          origin = SafeParcelReader.createString(in, fieldHeader);
          break;
        case 5:
          timestamp = SafeParcelReader.readLong(in, fieldHeader);
          break;
        default:
          // Unknown field ids are skipped by their encoded length, so extra fields from another
          // writer don't break parsing.
          SafeParcelReader.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(in, validateObjectHeader);
    return new zzao(name, params, origin, timestamp);
  }

  @Override public final Object[] newArray(int size) {
    // The returned array has the requested size and holds only nulls.
    return new zzao[size];
  }
}
