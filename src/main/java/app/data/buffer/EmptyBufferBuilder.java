/*
 * A DataHolder builder that accepts column names but refuses rows: withRow and OooO0Oo both throw
 * UnsupportedOperationException.
 */
package app.data.buffer;

import android.content.ContentValues;

import com.google.android.gms.common.data.DataHolder;

import java.util.HashMap;

public final class EmptyBufferBuilder extends DataHolder.Builder {
   public EmptyBufferBuilder(String[] columns, String name) {
      // Only the columns reach the superclass; the other two builder arguments are null.
      super(columns, null, null);
   }

   @Override
   public final DataHolder.Builder withRow(ContentValues values) {
      throw new UnsupportedOperationException("Cannot add data to empty builder");
   }

   @Override
   public final DataHolder.Builder OooO0Oo(HashMap<String, Object> map) {
      throw new UnsupportedOperationException("Cannot add data to empty builder");
   }
}
