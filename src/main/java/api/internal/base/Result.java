/*
 * Extends the library Result interface, redeclaring getStatus so it carries the keep annotation.
 */
package api.internal.base;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

@KeepForSdk
public interface Result extends com.google.android.gms.common.api.Result {

  @KeepForSdk
  Status getStatus();
}
