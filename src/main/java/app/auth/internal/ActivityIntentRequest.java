/*
 * Holds an intent, a lifecycle host and a request code so that launch can later start the intent
 * for a result through that host.
 */
package app.auth.internal;

import com.google.android.gms.common.api.internal.LifecycleFragment;

import android.content.Intent;

public final class ActivityIntentRequest extends FragmentHelper {
  public final Intent intent;
  public final LifecycleFragment host;
  public final int requestCode;

  public ActivityIntentRequest(Intent intent, LifecycleFragment host, int requestCode) {
    this.intent = intent;
    this.host = host;
    this.requestCode = requestCode;
  }

  @Override
  public final void launch() {
    // A null intent makes launch do nothing.
    if (intent != null) {
      host.startActivityForResult(intent, requestCode);
    }
  }
}
