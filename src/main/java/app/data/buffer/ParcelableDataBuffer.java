/*
 * Stores SafeParcelable objects as marshalled bytes in a single "data" column and reads them back.
 * insertParcelable writes one object per row into a builder, such as one from createBuilder. get
 * unmarshalls a row's bytes and rebuilds the object with the creator given at construction.
 */
package app.data.buffer;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@KeepForSdk
public class ParcelableDataBuffer<T extends SafeParcelable>
        extends AbstractDataBuffer<T> {
    public static final String[] DATA_COLUMNS = {"data"};
    public final Parcelable.Creator<T> creator;

    @KeepForSdk
    public ParcelableDataBuffer(DataHolder paramDataHolder, Parcelable.Creator<T> paramCreator) {
        super(paramDataHolder);

        creator = paramCreator;
    }

    @KeepForSdk
    public static <T extends SafeParcelable> void insertParcelable(DataHolder.Builder builder, T paramT) {
        Parcel localParcel = Parcel.obtain();
        paramT.writeToParcel(localParcel, 0);
        ContentValues localContentValues = new ContentValues();
        // The raw parcel bytes become the row's only value, under the same column name that get
        // reads.
        localContentValues.put("data", localParcel.marshall());
        builder.withRow(localContentValues);
        // The parcel is recycled only after marshall has returned its bytes.
        localParcel.recycle();
    }

    @KeepForSdk
    public static DataHolder.Builder createBuilder() {
        return DataHolder.builder(DATA_COLUMNS);
    }

    @Override
    @KeepForSdk
    public T get(int paramInt) {
        Object localObject = dataHolder;
        byte[] arrayOfByte = ((DataHolder) localObject).getByteArray("data", paramInt, ((DataHolder) localObject).getWindowIndex(paramInt));
        localObject = Parcel.obtain();
        ((Parcel) localObject).unmarshall(arrayOfByte, 0, arrayOfByte.length);
        ((Parcel) localObject).setDataPosition(0);
        SafeParcelable localSafeParcelable = creator.createFromParcel((Parcel) localObject);
        ((Parcel) localObject).recycle();
        return (T) localSafeParcelable;
    }
}
