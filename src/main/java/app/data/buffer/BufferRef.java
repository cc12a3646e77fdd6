/*
 * Points at one row of a shared DataHolder and reads typed column values from it. Each call passes
 * the holder both the row and the window index cached for that row. updateRow checks the row
 * against the holder's count before storing it, so accessors use a row that was in range when it
 * was set. Equality depends on the row, the window index and the identity of the holder.
 */
package app.data.buffer;

import app.auth.internal.Objects;
import app.auth.internal.Preconditions;

import android.database.CharArrayBuffer;
import android.net.Uri;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.data.DataHolder;

@KeepForSdk
public class BufferRef
{
  @KeepForSdk
  public final DataHolder dataHolder;
  @KeepForSdk
  public int row;
  /**
   * Index of the holder window that contains row; updateRow always recomputes it together with
   * row.
   */
  public int windowRow;

  @KeepForSdk
  public BufferRef(DataHolder paramDataHolder, int paramInt)
  {
        // The holder must be non-null before updateRow runs, because updateRow reads its count and
        // window index.
        dataHolder = Preconditions.checkNotNull(paramDataHolder);
        updateRow(paramInt);
    }

  @KeepForSdk
  public void copyStringToBuffer(String paramString, CharArrayBuffer paramCharArrayBuffer)
  {
        dataHolder.zaa(paramString, row, windowRow, paramCharArrayBuffer);
    }

  @KeepForSdk
  public boolean getBoolean(String paramString)
  {
    return (dataHolder.getBoolean(paramString, row, windowRow));
    }

  @KeepForSdk
  public byte[] getByteArray(String paramString)
  {
    return dataHolder.getByteArray(paramString, row, windowRow);
    }

  @KeepForSdk
  public double getDouble(String paramString)
  {
    return (dataHolder.zab(paramString, row, windowRow));
    }

  @KeepForSdk
  public float getFloat(String paramString)
  {
    return (dataHolder.zaa(paramString, row, windowRow));
    }

  @KeepForSdk
  public int getInteger(String paramString)
  {
    return (dataHolder.getInteger(paramString, row, windowRow));
    }

  @KeepForSdk
  public long getLong(String paramString)
  {
    return (dataHolder.getLong(paramString, row, windowRow));
    }

  @KeepForSdk
  public int getRow()
  {
    return row;
  }

  @KeepForSdk
  public String getString(String paramString)
  {
    return dataHolder.getString(paramString, row, windowRow);
    }

  @KeepForSdk
  public Uri getUri(String paramString)
  {
    // A null string gives a null Uri, so Uri.parse is never given null.
    String str = dataHolder.getString(paramString, row, windowRow);
    if (str == null) {
      return null;
    }
        return Uri.parse(str);
    }

  @KeepForSdk
  public boolean hasColumn(String paramString)
  {
    return dataHolder.hasColumn(paramString);
    }

  @KeepForSdk
  public boolean hasNull(String paramString)
  {
    return (dataHolder.hasNull(paramString, row, windowRow));
    }

  @KeepForSdk
  public boolean isDataValid() {
    // Becomes false once the shared holder is closed, for example by release on an
    // AbstractDataBuffer built on the same holder.
    return (!dataHolder.isClosed());
    }

  public final void updateRow(int rowIndex)
  {
    int validRow;
    // Accepts 0 through count minus 1. With a 5-row holder, 4 passes, while 5 or -1 fails
    // checkState and leaves row and windowRow unchanged.
    if ((rowIndex >= 0) && (rowIndex < dataHolder.getCount())) {
      validRow = 1;
    } else {
      validRow = 0;
    }
    Preconditions.checkState(validRow != 0);
    row = rowIndex;
    windowRow = dataHolder.getWindowIndex(row);
  }

  @Override
  public boolean equals(Object obj) {
      if(obj instanceof BufferRef){
          BufferRef bufferRef = (BufferRef)obj;
        // Holders are compared by reference, so refs to the same row of two distinct holders are
        // not equal.
        if (Objects.equal(Integer.valueOf(bufferRef.row), Integer.valueOf(row)) && Objects.equal(Integer.valueOf(bufferRef.windowRow), Integer.valueOf(windowRow)) && bufferRef.dataHolder == dataHolder) {
            return true;
        } else {
          return false;
        }
      }else
        return false;
  }

  @Override
  public int hashCode() {
        return Objects.hashCode(Integer.valueOf(row), Integer.valueOf(windowRow), dataHolder);
    }
}
