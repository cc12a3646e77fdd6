/*
 * Rebuilds a Feature from a SafeParcel-encoded Parcel. Field 1 is the name, field 2 an int version
 * and field 3 a long version; other ids are skipped, and the end offset is checked after the loop.
 */
package app.ads.context;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Feature 创建者
 */
public final class FeatureCreator implements Parcelable.Creator{

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        int intVersion = 0;
        // Starts at -1, not 0, so a parcel without field 3 passes -1 to the Feature constructor,
        // which differs from a zero that was actually sent.
        long longVersion = -1L;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    intVersion = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    longVersion = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new Feature(name, intVersion, longVersion);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Feature[size];
    }

}
