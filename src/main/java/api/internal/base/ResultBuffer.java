/*
 * Exposes a result that is itself a data buffer through the DataBuffer interface by forwarding
 * every buffer call, from get and getCount to iteration, close and release, to the value returned
 * by getValue. A holder of such a result can then be used directly as a buffer.
 */
package api.internal.base;

import com.google.android.gms.common.api.Result;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Iterator;

import app.data.buffer.AbstractDataBuffer;
import app.data.buffer.DataBuffer;

@KeepForSdk
public class ResultBuffer<T, R extends AbstractDataBuffer<T> & Result> extends ResultHolder<R> implements DataBuffer<T> {
  @KeepForSdk
  public ResultBuffer() {
  }

  /**
   * Hands the result to the ResultHolder constructor; each method below reads it back with
   * getValue.
   */
  @KeepForSdk
  public ResultBuffer(@NonNull R result) {
    super(result);
  }

  @Override
  public void close() {
    getValue().close();
  }

  @Override
  public T get(int index) {
    return getValue().get(index);
  }

  @Override
  public int getCount() {
    return getValue().getCount();
  }

  @Override
  public Bundle getMetadata() {
    return getValue().getMetadata();
  }

  @Override
  public boolean isClosed() {
    return getValue().isClosed();
  }

  @Override
  public Iterator<T> iterator() {
    return getValue().iterator();
  }

  @Override
  public void release() {
    getValue().release();
  }

  /**
   * Forwarded like iterator, so the held buffer decides how the two iterators differ.
   */
  @Override
  public Iterator<T> singleRefIterator() {
    return getValue().singleRefIterator();
  }
}
