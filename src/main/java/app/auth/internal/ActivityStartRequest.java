/*
 * Holds an intent, an Activity and a request code so that launch can start the intent for a result
 * directly from the Activity.
 */
package app.auth.internal;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStartRequest extends FragmentHelper {
  public final Intent intent;
  public final Activity activity;
  public final int requestCode;

  public ActivityStartRequest(Intent intent, Activity activity, int requestCode) {
    this.intent = intent;
    this.activity = activity;
    this.requestCode = requestCode;
  }

  @Override
  public final void launch() {
    // With a null intent, nothing is started.
    if (intent != null) {
      activity.startActivityForResult(intent, requestCode);
    }
  }
}
