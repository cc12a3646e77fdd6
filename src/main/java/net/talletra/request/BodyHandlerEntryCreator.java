/*
 * Parcelable.Creator that hands unparcelling to BodyHandlerEntry's own CREATOR and allocates typed
 * BodyHandlerEntry arrays for Parcel reads.
 */
package net.talletra.request;

import android.os.Parcel;
import android.os.Parcelable;


import anetwork.channel.entity.BodyHandlerEntry;

public final class BodyHandlerEntryCreator implements Parcelable.Creator<BodyHandlerEntry> {
    @Override
    public BodyHandlerEntry createFromParcel(Parcel pcl) {
        BodyHandlerEntry handler = BodyHandlerEntry.CREATOR.createFromParcel(pcl);
        return handler;
    }

    @Override
    public BodyHandlerEntry[] newArray(int size) {
        return new BodyHandlerEntry[size];
    }
}
