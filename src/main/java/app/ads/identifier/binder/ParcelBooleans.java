package app.ads.identifier.binder;

import android.os.Parcel;

public class ParcelBooleans {
    public static final ClassLoader classLoader = ParcelBooleans.class.getClassLoader();

    /** Writes {@code value} as 1 for true and 0 for false. */
    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * Any nonzero int reads as true, which matches the usual binder encoding of 1 and 0.
     */
    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
