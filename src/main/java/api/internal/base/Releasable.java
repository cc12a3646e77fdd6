package api.internal.base;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * An object that can be released.
 */
@KeepForSdk
public interface Releasable {
  /** Release resources associated with this object. */
  @KeepForSdk
  void release();
}
