/*
 * Walks the String keys of params.zzb() by forwarding hasNext and next to one key iterator, and
 * throws from remove.
 */
package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzan;

import java.util.Iterator;

/**
 * Read-only iterator over the key set taken from params.zzb() at construction.
 */
public final class BundleKeyIterator implements Iterator {
  public Iterator<String> keyIterator;
  public final zzan params;

  public BundleKeyIterator(zzan params) {
    this.params = params;
    // The key iterator is fetched once here, so hasNext and next both advance this same cursor.
    keyIterator = this.params.zzb().keySet().iterator();
  }

  @Override
  public final boolean hasNext() {
    return keyIterator.hasNext();
  }

  @Override
  public final Object next() {
    return keyIterator.next();
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException("Remove not supported");
  }
}
