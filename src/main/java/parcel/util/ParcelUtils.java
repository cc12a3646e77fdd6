/*
 * Converts SafeParcelable objects to and from byte arrays by writing them into a pooled Parcel and
 * marshalling it, then builds on that to carry single objects or lists through Intent extras,
 * Bundles and strings. toBytes and createFromBytes are the two core steps and every other method
 * wraps one of them; lists travel as an ArrayList of per-item byte arrays stored as a
 * Serializable. Reading needs a Creator for the same type that wrote the bytes.
 */
package parcel.util;

import app.auth.internal.Preconditions;
import internal.helpers.ByteEncoder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.ArrayList;
import java.util.Iterator;

@KeepForSdk
@VisibleForTesting
public final class ParcelUtils {
    @KeepForSdk
    public static <T extends SafeParcelable> void putToIntent(T parcelable, Intent intent, String str) {
        intent.putExtra(str, toBytes(parcelable));
    }

    @KeepForSdk
    public static <T extends SafeParcelable> T createFromBytes(byte[] bytes, Parcelable.Creator<T> creator) {
        Preconditions.checkNotNull(creator);
        Parcel parcel = Parcel.obtain();
        // unmarshall leaves the position at the end of the data, so it must be rewound before the
        // creator starts reading.
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        T parcelable = creator.createFromParcel(parcel);
        // The parcel goes back to the pool only after the object has been fully read from it.
        parcel.recycle();
        return parcelable;
    }

    @KeepForSdk
    public static <T extends SafeParcelable> T getFromIntent(Intent intent, String str, Parcelable.Creator<T> creator) {
        byte[] byteArrayExtra = intent.getByteArrayExtra(str);
        // A missing extra yields null rather than an exception.
        return byteArrayExtra == null ? null : createFromBytes(byteArrayExtra, creator);
    }

    @KeepForSdk
    public static <T extends SafeParcelable> T decodeFromString(String str, Parcelable.Creator<T> creator) {
        // Expects a string produced by encodeToString, which applies ByteEncoder.encode to the
        // output of toBytes.
        return createFromBytes(ByteEncoder.decode(str), creator);
    }

    public static <T extends SafeParcelable> ArrayList<T> listFromBundle(Bundle bundle, String str, Parcelable.Creator<T> creator) {
        // The stored value must be the ArrayList of byte arrays written by putListInBundle; a
        // missing key gives null, not an empty list.
        ArrayList arrayList = (ArrayList) bundle.getSerializable(str);
        if (arrayList == null) {
            return null;
        }
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(createFromBytes((byte[]) it.next(), creator));
        }
        return arrayList2;
    }

    public static <T extends SafeParcelable> void putListInBundle(Iterable<T> iterable, Bundle bundle, String str) {
        ArrayList arrayList = new ArrayList();
        // Each element is marshalled separately, so order is kept and an empty iterable stores an
        // empty list.
        for (T parcelable : iterable) {
            arrayList.add(toBytes(parcelable));
        }
        bundle.putSerializable(str, arrayList);
    }

    @KeepForSdk
    public static <T extends SafeParcelable> ArrayList<T> listFromIntent(Intent intent, String str, Parcelable.Creator<T> creator) {
        // Mirrors listFromBundle for lists written by putListInIntent.
        ArrayList arrayList = (ArrayList) intent.getSerializableExtra(str);
        if (arrayList == null) {
            return null;
        }
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(createFromBytes((byte[]) it.next(), creator));
        }
        return arrayList2;
    }

    @KeepForSdk
    public static <T extends SafeParcelable> void putListInIntent(Iterable<T> iterable, Intent intent, String str) {
        ArrayList arrayList = new ArrayList();
        for (T parcelable : iterable) {
            arrayList.add(toBytes(parcelable));
        }
        intent.putExtra(str, arrayList);
    }

    @KeepForSdk
    public static <T extends SafeParcelable> byte[] toBytes(T parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        // marshall returns the parcel's raw data as a new array, so the result stays valid after
        // the parcel is recycled.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    @KeepForSdk
    public static <T extends SafeParcelable> String encodeToString(T parcelable) {
        return ByteEncoder.encode(toBytes(parcelable));
    }
}
