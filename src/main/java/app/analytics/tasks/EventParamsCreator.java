/*
 * Rebuilds a zzah from a safe parcel holding one Bundle in field 2; other field ids are skipped,
 * and the cursor must end exactly at the object's end offset.
 */
package app.analytics.tasks;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzah;

public final class EventParamsCreator implements Parcelable.Creator {
  @Override public final Object createFromParcel(Parcel in) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(in);
    // If field 2 never appears, zzah is built with a null bundle.
    Bundle bundle = null;
    while (in.dataPosition() < validateObjectHeader) {
      int fieldHeader = SafeParcelReader.readHeader(in);
      switch (SafeParcelReader.getFieldId(fieldHeader)) {
        case 2:
          bundle = SafeParcelReader.createBundle(in, fieldHeader);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, fieldHeader);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(in, validateObjectHeader);
    return new zzah(bundle);
  }

  @Override public final Object[] newArray(int size) {
    return new zzah[size];
  }
}
