/*
 * Callback contract mirroring an Android Activity. onAttach hands over the Activity itself, and
 * the other methods carry its lifecycle steps, saved state, window, size and focus changes,
 * results, new intents and input. The key, touch and back methods return a boolean to the caller.
 * onConfig receives a JSON configuration, while onConfigurationChanged receives an Android
 * Configuration.
 */
package ad.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.json.JSONObject;

public interface ActivityLifecycleListener {
  void onAttach(Activity activity);

  void onCreate(Bundle savedInstanceState);

  void onSaveInstanceState(Bundle outState);

  void onRestoreInstanceState(Bundle savedInstanceState);

  void onSizeChanged(int width, int height);

  void onAttachedToWindow();

  boolean dispatchKeyEvent(KeyEvent event);

  void onConfig(JSONObject config);

  void onActivityResult(int requestCode, int resultCode, Intent data);

  void onNewIntent(Intent intent);

  void onWindowFocusChanged(boolean hasFocus);

  boolean dispatchTouchEvent(MotionEvent event);

  boolean onTouchEvent(MotionEvent event);

  boolean onBackPressed();

  boolean onKeyDown(int keyCode, KeyEvent event);

  boolean onKeyUp(int keyCode, KeyEvent event);

  void onConfigurationChanged(Configuration newConfig);

  void onPause();

  void onResume();

  void onDetachedFromWindow();

  void onStart();

  void onStop();

  void onDestroy();
}
