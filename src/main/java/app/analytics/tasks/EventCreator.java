package app.analytics.tasks;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzai;

public final class EventCreator implements Parcelable.Creator {
  @Override public final Object createFromParcel(Parcel in) {
    int validateObjectHeader = SafeParcelReader.Oooooo(in);
    String name = null;
    zzah params = null;
    String origin = null;
    long timestamp = 0;
    // The field ids 2 to 5 must match the ids the writer used.
    while (in.dataPosition() < validateObjectHeader) {
      int fieldHeader = SafeParcelReader.OoooOOo(in);
      switch (SafeParcelReader.Oooo0oo(fieldHeader)) {
        case 2:
          name = SafeParcelReader.Oooo00O(in, fieldHeader);
          break;
        case 3:
          // Field 3 is a nested parcelable read with zzah.CREATOR.
          params = SafeParcelReader.OooOoo(in, fieldHeader, zzah.CREATOR);
          break;
        case 4:
          origin = SafeParcelReader.Oooo00O(in, fieldHeader);
          break;
        case 5:
          timestamp = SafeParcelReader.Ooooo0o(in, fieldHeader);
          break;
        default:
          SafeParcelReader.Oooooo0(in, fieldHeader);
          break;
      }
    }
    SafeParcelReader.Oooo0oO(in, validateObjectHeader);
    // Absent fields stay null, or 0 for the timestamp.
    return new zzai(name, params, origin, timestamp);
  }

  @Override public final Object[] newArray(int size) {
    return new zzai[size];
  }
}
