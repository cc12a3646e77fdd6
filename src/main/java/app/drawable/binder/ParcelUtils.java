package app.drawable.binder;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reading and writing AIDL call arguments: a nullable Parcelable is written as a 0/1 presence
 * flag followed by its contents, a boolean as an int, an interface as its binder.
 */
public class ParcelUtils {

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return readParcelable(parcel, creator);
    }

    public static <T extends Parcelable> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        return readParcelable(parcel, creator);
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        writeParcelable(parcel, value, 0);
    }

    private static void writeParcelable(Parcel parcel, Parcelable value, int flags) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, flags);
        }
    }

    public static void writeTypedObject(Parcel parcel, Parcelable value) {
        writeParcelable(parcel, value);
    }

    public static void writeRequest(Parcel parcel, Parcelable value) {
        writeParcelable(parcel, value);
    }

    /** A Parcelable written as a call's result. */
    public static void writeReturnParcelable(Parcel parcel, Parcelable value) {
        writeParcelable(parcel, value, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
    }

    public static void writeReplyParcelable(Parcel parcel, Parcelable value) {
        writeReturnParcelable(parcel, value);
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void writeWrapper(Parcel parcel, IInterface value) {
        writeStrongInterface(parcel, value);
    }

    public static void writeObjectWrapper(Parcel parcel, IInterface value) {
        writeStrongInterface(parcel, value);
    }
}
