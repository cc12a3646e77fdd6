/*
 * Adapts a DataHolder to the DataBuffer interface. Subclasses supply get(int), while count,
 * metadata, closed state and release all read the one holder passed in at construction. A null
 * holder acts as an empty buffer that is already closed. Iteration is handed to separate iterator
 * objects that receive this buffer.
 */
package app.data.buffer;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.data.DataHolder;

import java.util.Iterator;

public abstract class AbstractDataBuffer<T> implements DataBuffer<T> {
  public final DataHolder dataHolder;

  @KeepForSdk
  public AbstractDataBuffer(DataHolder paramDataHolder) {
        dataHolder = paramDataHolder;
    }

  @Override
  public abstract T get(int paramInt);

  @Override
  @Deprecated
  public final void close() {
    // Deprecated alias for release(), so both paths end in the same holder close.
    release();
  }

  @Override
  public int getCount() {
    DataHolder localDataHolder = dataHolder;
    if (localDataHolder == null) {
      return 0;
    }
    return localDataHolder.getCount();
  }

  @Override
  public Bundle getMetadata() {
    DataHolder localDataHolder = dataHolder;
    // A buffer without a holder has no metadata.
    if (localDataHolder == null) {
      return null;
    }
    return localDataHolder.getMetadata();
  }

  @Override
  @Deprecated
  public boolean isClosed() {
    DataHolder localDataHolder = dataHolder;
    // A null holder counts as closed, which matches getCount returning 0 for it.
    return (localDataHolder == null) || (localDataHolder.isClosed());
  }

  @Override
  public Iterator<T> iterator() {
        return new DataBufferIterator<>(this);
    }

  @Override
  public void release() {
    DataHolder localDataHolder = dataHolder;
    if (localDataHolder != null) {
      localDataHolder.close();
    }
  }

  @Override
  public Iterator<T> singleRefIterator() {
        return new SingleRefIterator<>(this);
    }
}
