package app.auth.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds a ResolveAccountResponse. Field ids 1 to 5 map to constructor arguments, and missing
 * booleans default to false.
 */
public final class ResolveAccountResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.Oooooo(parcel);
    IBinder binder = null;
    ConnectionResult connectionResult = null;
    int intValue = 0;
    boolean firstBoolean = false;
    boolean secondBoolean = false;
    // Every branch must move the parcel position forward, or the loop never reaches end.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.OoooOOo(parcel);
      switch (SafeParcelReader.Oooo0oo(header)) {
        case 5: {
          secondBoolean = SafeParcelReader.Oooo(parcel, header);
          continue;
        }
        // Fields 4 and 5 are both booleans read the same way, so the id alone keeps them apart.
        case 4: {
          firstBoolean = SafeParcelReader.Oooo(parcel, header);
          continue;
        }
        case 3: {
          connectionResult = SafeParcelReader.OooOoo(parcel, header, ConnectionResult.CREATOR);
          continue;
        }
        case 2: {
          binder = SafeParcelReader.OoooOo0(parcel, header);
          continue;
        }
        case 1: {
          intValue = SafeParcelReader.OoooOoO(parcel, header);
          continue;
        }
        default: {
          SafeParcelReader.Oooooo0(parcel, header);
        }
      }
    }
    SafeParcelReader.Oooo0oO(parcel, end);
    return new ResolveAccountResponse(intValue, binder, connectionResult, firstBoolean, secondBoolean);
  }

  @Override
  public final Object[] newArray(int size) {
    return new ResolveAccountResponse[size];
  }
}
