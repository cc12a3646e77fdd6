/*
 * Window listener for the interstitial's AdRootView. It passes only key-down events on to the
 * player through InterstitialAd.getPlayer and returns the player's result; the other window
 * callbacks are left empty.
 */
package ad.splash;

import android.annotation.SuppressLint;
import android.view.KeyEvent;

import com.baidu.mobads.sdk.internal.AdRootView;

/**
 * Forwards key events of the hosting web view to the interstitial player.
 */
public class KeyForwarder implements AdRootView.WindowListener {
  public final InterstitialAd outer;

  public KeyForwarder(InterstitialAd adRef) {
    this.outer = adRef;
  }

  @Override
  @SuppressLint("MissingSuperCall")
  public void onDetachedFromWindow() {

  }

  @Override
  public void onSizeChanged(int width, int height) {

  }

  @Override
  public void onAttachedToWindow() {

  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {

  }

  @Override
  public void onWindowVisibilityChanged(int visibility) {

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The boolean is returned unchanged, so the player alone decides whether the key counts as
    // handled.
    return InterstitialAd.getPlayer(this.outer).onKeyDown(keyCode, event);
  }
}
