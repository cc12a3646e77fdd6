/*
 * Rebuilds a zzjn from a safe parcel by reading fields 1 to 8 by id until the header's end offset,
 * skipping unknown ids and then requiring the cursor to sit exactly at that end.
 */
package app.analytics.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzjn;

public final class UserAttributeCreator implements Parcelable.Creator {
  @Override public final Object createFromParcel(Parcel in) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(in);
    // Version code and creation timestamp are primitives, so a missing field 1 or 3 becomes 0.
    int versionCode = 0;
    String name = null;
    long creationTimestamp = 0;
    // The four value slots are boxed, so a field missing from the parcel reaches zzjn as null
    // rather than zero.
    Long value = null;
    Float floatValue = null;
    String stringValue = null;
    String trigger = null;
    Double doubleValue = null;
    while (in.dataPosition() < validateObjectHeader) {
      int fieldHeader = SafeParcelReader.readHeader(in);
      switch (SafeParcelReader.getFieldId(fieldHeader)) {
        case 1:
          versionCode = SafeParcelReader.readInt(in, fieldHeader);
          break;
        case 2:
          name = SafeParcelReader.createString(in, fieldHeader);
          break;
        case 3:
          creationTimestamp = SafeParcelReader.readLong(in, fieldHeader);
          break;
        case 4:
          value = SafeParcelReader.readLongObject(in, fieldHeader);
          break;
        case 5:
          floatValue = SafeParcelReader.readFloatObject(in, fieldHeader);
          break;
        case 6:
          stringValue = SafeParcelReader.createString(in, fieldHeader);
          break;
        case 7:
          trigger = SafeParcelReader.createString(in, fieldHeader);
          break;
        case 8:
          doubleValue = SafeParcelReader.readDoubleObject(in, fieldHeader);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    // If a field id appears twice, the last value read wins, because each case overwrites its
    // variable.
    SafeParcelReader.ensureAtEnd(in, validateObjectHeader);
    return new zzjn(versionCode, name, creationTimestamp, value, floatValue, stringValue, trigger,
        doubleValue);
  }

  @Override public final Object[] newArray(int size) {
    return new zzjn[size];
  }
}
