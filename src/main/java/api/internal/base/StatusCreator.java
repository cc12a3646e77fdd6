/*
 * Rebuilds a Status from a safe-parcel Parcel: it loops over field headers until the end position
 * from validateObjectHeader, stores the status code, message and pending intent by field id, skips
 * unknown ids, and builds the Status from those three values.
 */
package api.internal.base;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The end is an absolute parcel position, compared against dataPosition in the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String statusMessage = null;
        PendingIntent pendingIntent = null;
        // Absent fields keep these defaults: code 0, a null message and a null intent.
        int statusCode = 0;
        while (parcel.dataPosition() < end) {
            int readHeader = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(readHeader)) {
                case 1:
                    statusCode = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                case 2:
                    statusMessage = SafeParcelReader.createString(parcel, readHeader);
                    break;
                case 3:
                    // The pending intent is nested as its own parcelable and rebuilt through
                    // PendingIntent.CREATOR.
                    pendingIntent = SafeParcelReader.createParcelable(parcel, readHeader,
                            PendingIntent.CREATOR);
                    break;
                // Field 1000, versionCode, is read and not passed on; field 1 is the status code.
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, readHeader);
                    break;
                default:
                    // Skipping unknown ids lets newer parcels with extra fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Checks that reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Status(statusCode, statusMessage, pendingIntent);
    }

    @Override
    public final Object[] newArray(int size) {
        // Only allocates; every slot starts null.
        return new Status[size];
    }
}
