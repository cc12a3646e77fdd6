/*
 * Rebuilds a zzb from a safe-parcel. The object header gives the offset where the object ends, and
 * the loop reads field headers up to that offset. Field 1 becomes a Bundle and field 2 a Feature
 * array; any other id is skipped. Fields the parcel omits stay null.
 */
package app.auth.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zzb;

public final class FeatureBundleCreator implements Parcelable.Creator<zzb> {
    @Override
    public final zzb createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        Feature[] featureArr = null;
        // Fields may come in any order; if an id repeats, the last value read wins.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    featureArr = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                }
            } else {
                bundle = SafeParcelReader.createBundle(parcel, header);
            }
        }
        // Confirms reading stopped exactly at the end offset taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzb(bundle, featureArr);
    }

    @Override
    public final zzb[] newArray(int i) {
        return new zzb[i];
    }
}
