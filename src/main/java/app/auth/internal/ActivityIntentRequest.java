package app.auth.internal;

import analytics.conversion.LifecycleHost;

import android.content.Intent;

/**
 * Launches an activity-for-result through a LifecycleHost.
 */
public final class ActivityIntentRequest extends FragmentHelper {
  public final Intent intent;
  public final LifecycleHost host;
  public final int requestCode;

  public ActivityIntentRequest(Intent intent, LifecycleHost host, int requestCode) {
    this.intent = intent;
    this.host = host;
    this.requestCode = requestCode;
  }

  @Override
  public final void launch() {
    // A null intent makes launch a no-op.
    if (intent != null) {
      host.startActivityForResult(intent, requestCode);
    }
  }
}
