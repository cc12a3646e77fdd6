package api.internal.base;

import com.google.android.gms.common.api.Result;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Iterator;

import app.data.buffer.AbstractDataBuffer;
import app.data.buffer.DataBuffer;

/**
 * Presents a held data-buffer result as a DataBuffer; every method forwards to the value returned
 * by getValue.
 */
@KeepForSdk
public class ResultBuffer<T, R extends AbstractDataBuffer<T> & Result> extends ResultHolder<R> implements DataBuffer<T> {
  @KeepForSdk
  public ResultBuffer() {
  }

  @KeepForSdk
  public ResultBuffer(@NonNull R r) {
    super(r);
  }

  @Override
  public void close() {
    ((AbstractDataBuffer) getValue()).close();
  }

  @Override
  public T get(int i) {
    // The raw cast drops T, so each element is cast back to T unchecked.
    return (T) ((AbstractDataBuffer) getValue()).get(i);
  }

  @Override
  public int getCount() {
    return ((AbstractDataBuffer) getValue()).getCount();
  }

  @Override
  public Bundle getMetadata() {
    return ((AbstractDataBuffer) getValue()).getMetadata();
  }

  @Override
  public boolean isClosed() {
    return ((AbstractDataBuffer) getValue()).isClosed();
  }

  @Override
  public Iterator<T> iterator() {
    // Both iterators come straight from the held buffer, with no wrapping.
    return ((AbstractDataBuffer) getValue()).iterator();
  }

  @Override
  public void release() {
    ((AbstractDataBuffer) getValue()).release();
  }

  @Override
  public Iterator<T> singleRefIterator() {
    return ((AbstractDataBuffer) getValue()).singleRefIterator();
  }
}
