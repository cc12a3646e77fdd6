package app.analytics.tasks;

import com.google.android.gms.measurement.internal.zzah;

import java.util.Iterator;

/**
 * Read-only iterator over the key set taken from zzah.Oooo0oo(params) at construction.
 */
public final class BundleKeyIterator implements Iterator {
  public Iterator<String> keyIterator;
  public final zzah params;

  public BundleKeyIterator(zzah params) {
    this.params = params;
    keyIterator = zzah.Oooo0oo(this.params).keySet().iterator();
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
    // Removal always throws.
    throw new UnsupportedOperationException("Remove not supported");
  }
}
