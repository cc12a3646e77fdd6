/*
 * Static helpers over DataBuffer. They copy a buffer's items out as frozen values and then close
 * it, and they test whether it has rows or paging tokens in its metadata.
 */
package app.data.buffer;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.ArrayList;
import java.util.Iterator;

public final class DataBufferUtils {
   @KeepForSdk
   public static final String NEXT_PAGE_TOKEN_KEY = "next_page_token";
   @KeepForSdk
   public static final String PREV_PAGE_TOKEN_KEY = "prev_page_token";

   public static <T, E extends Freezable<T>> ArrayList<T> freezeAndClose(DataBuffer<E> buffer) {
      // The list is sized from getCount up front. The finally block closes the buffer even if
      // iteration or freeze throws, so the buffer cannot be read afterward.
      ArrayList list = new ArrayList(buffer.getCount());

      try {
         Iterator iterator = buffer.iterator();

         while(iterator.hasNext()) {
            Freezable item = (Freezable)iterator.next();
            list.add(item.freeze());
         }
      } finally {
         buffer.close();
      }

      return list;
   }

   public static boolean hasData(DataBuffer<?> buffer) {
      boolean result = true;
      if (buffer != null) {
         // A null buffer and a buffer with zero rows both report no data.
         if(buffer.getCount() > 0){
            return result;
         }
         else {
            return false;
         }
      }else
         return false;
   }

   public static boolean hasNextPage(DataBuffer<?> buffer) {
      Bundle metadata = buffer.getMetadata();
      // Only the presence of a non-null token string matters; its value is not read. A buffer
      // without metadata, such as an AbstractDataBuffer with a null holder, reports no page.
      return metadata != null && metadata.getString("next_page_token") != null;
   }

   public static boolean hasPrevPage(DataBuffer<?> buffer) {
      Bundle metadata = buffer.getMetadata();
      return metadata != null && metadata.getString("prev_page_token") != null;
   }
}
