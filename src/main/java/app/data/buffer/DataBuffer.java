/*
 * Defines a releasable, iterable, indexed collection of items with a count and optional metadata.
 * close and isClosed are marked deprecated, and AbstractDataBuffer implements close by calling
 * release.
 */
package app.data.buffer;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

import api.internal.base.Releasable;

import java.util.Iterator;

public abstract interface DataBuffer<T>
  extends Releasable, Iterable<T>
{
  @Deprecated
  public abstract void close();

  public abstract T get(int paramInt);

  public abstract int getCount();

  @KeepForSdk
  public abstract Bundle getMetadata();

  @Deprecated
  public abstract boolean isClosed();

  @Override
  public abstract Iterator<T> iterator();

  @Override
  public abstract void release();

  public abstract Iterator<T> singleRefIterator();
}
