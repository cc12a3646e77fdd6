/*
 * Android Parcelable.Creator for ParcelableRequest: createFromParcel delegates to
 * ParcelableRequest.readFromParcel, and newArray allocates a ParcelableRequest array of the
 * requested size, so the untyped interface methods return typed objects.
 */
package aidl;

import android.os.Parcel;

import anetwork.channel.aidl.ParcelableRequest;

public final class ParcelableRequestCreator implements android.os.Parcelable.Creator{
    public ParcelableRequestCreator() {
    }

    public ParcelableRequest readRequest(Parcel in) {
        return ParcelableRequest.readFromParcel(in);
    }

    public ParcelableRequest[] newRequestArray(int length) {
        return new ParcelableRequest[length];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return this.readRequest(in);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newRequestArray(size);
    }
}
