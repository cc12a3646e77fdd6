/*
 * Rebuilds a BitmapTeleporter from a safe-parcel encoding. It reads fields by id until the
 * object's end position, then builds the teleporter from the collected version code, file
 * descriptor and type.
 */
package app.data.buffer;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BitmapTeleporterCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      ParcelFileDescriptor descriptor = null;
      int type = 0;
      // Any field missing from the parcel keeps its default here: a null descriptor and zero for
      // version and type.
      int versionCode = 0;

      while(true) {
         // Field order in the parcel does not matter because each header carries its field id; if
         // an id appears twice, the later value overwrites the earlier one.
         while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
               case 1:
                  versionCode = SafeParcelReader.readInt(parcel, header);
                  break;
               case 2:
                  descriptor = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                  break;
               case 3:
                  type = SafeParcelReader.readInt(parcel, header);
                  break;
               default:
                  // Unknown ids are skipped rather than rejected, so extra fields in the stream do
                  // not stop reading.
                  SafeParcelReader.skipUnknownField(parcel, header);
            }
         }

         // The outer while(true) returns on its first pass, after the inner loop reaches end.
         SafeParcelReader.ensureAtEnd(parcel, end);
         return new BitmapTeleporter(versionCode, descriptor, type);
      }
   }

   @Override
   public final Object[] newArray(int size) {
      return new BitmapTeleporter[size];
   }
}
