/*
 * Rebuilds a DataHolder from a safe-parcel encoding by reading fields by id up to the object's
 * end. The fields are column names, cursor windows, status code, metadata, and a version code
 * under id 1000. The holder is built from the first four, and zaby is called on it before it is
 * returned.
 */
package app.data.buffer;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DataHolderCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      Bundle metadata = null;
      CursorWindow[] windows = null;
      int versionCode = 0;
      String[] columns = null;
      int statusCode = 0;

      while(true) {
         while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
               case 1:
                  columns = SafeParcelReader.createStringArray(parcel, header);
                  break;
               case 2:
                  windows = SafeParcelReader.createTypedArray(parcel, header, CursorWindow.CREATOR);
                  break;
               case 3:
                  statusCode = SafeParcelReader.readInt(parcel, header);
                  break;
               case 4:
                  metadata = SafeParcelReader.createBundle(parcel, header);
                  break;
               case 1000:
                  versionCode = SafeParcelReader.readInt(parcel, header);
                  break;
               default:
                  // Unknown ids are skipped, so field order and extra fields do not stop parsing;
                  // a repeated id keeps its last value.
                  SafeParcelReader.skipUnknownField(parcel, header);
            }
         }

         SafeParcelReader.ensureAtEnd(parcel, end);
         // Missing fields reach the constructor as their defaults: null for the columns, windows
         // and bundle, and zero for the status.
         DataHolder holder = new DataHolder(columns, windows, statusCode, metadata);
         // zaby is called right after construction, before the holder leaves this method.
         holder.zaby();
         return holder;
      }
   }

   @Override
   public final Object[] newArray(int size) {
      return new DataHolder[size];
   }
}
