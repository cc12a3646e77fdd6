/*
 * Rebuilds a ConnectionResult from a SafeParcel-encoded Parcel using the same header loop as the
 * other creators. Fields 1 and 2 are ints, field 3 is a PendingIntent and field 4 is a message
 * string; unknown ids are skipped. The result is built from the status code, the resolution and
 * the message.
 */
package app.ads.context;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * 连接结果创建者
 */
@SuppressWarnings("all")
public final class ConnectionResultCreator implements Parcelable.Creator {
    public ConnectionResultCreator(){}

    @Override
    public final Object createFromParcel(Parcel parcel){
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int statusCode = 0;
        PendingIntent resolution = null;
        String message = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    statusCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    // The nested PendingIntent is rebuilt through its own CREATOR; if the field is
                    // absent, resolution stays null.
                    resolution = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    message = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Rejects the parcel if reading the fields went past, or stopped short of, the object's
        // end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionResult(statusCode, resolution, message);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionResult[size];
    }

}
