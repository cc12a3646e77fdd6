/*
 * Single-method predicate: apply reports whether an input of type T passes.
 */
package internal.helpers;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface Filter<T> {
  @KeepForSdk
  boolean apply(T input);
}
