/*
 * Contract for an express ad: set its slot, check readiness, status, price and ECPM level, render
 * it and show it in an Activity. Its callbacks fall into three nested listener interfaces for
 * showing, user interaction and lifecycle, and each has its own setter.
 */
package ad.splash;

import android.app.Activity;
import android.view.View;

public interface ExpressAd {
  /**
   * Style codes are plain ints that are distinct but neither contiguous nor in declaration order:
   * FEED is 34 and SPLASH is 35, and 31 and 32 are not used here.
   */
  int AD_STYLE_FULL = 28;
  int AD_STYLE_BANNER = 29;
  int AD_STYLE_NATIVE = 30;
  int AD_STYLE_VIDEO = 33;
  int AD_STYLE_SPLASH = 35;
  int AD_STYLE_FEED = 34;
  int AD_STYLE_INTERSTITIAL = 36;
  int AD_STYLE_DRAW = 37;

  interface OnAdShowListener {
    void onAdShow();
    void onAdClick();
    void onAdError(String message);
  }

  interface OnAdInteractionListener {
    void onAdDismiss();
    void onAdClick();
    void onAdClose();
    void onAdClickView(View view, String message, int code);
    void onAdTouch(View view, float x, float y);
  }

  interface OnAdLifecycleListener {
    void onAdReady();
    void onAdStart();
    void onAdPause();
    void onAdResume();
    void onAdDestroy();
  }

  void setAdSlot(String adSlot);

  View getView();

  void setShowListener(OnAdShowListener listener);

  String getECPMLevel();

  boolean isAdReady();

  int getStatus();

  int getPrice();

  void render();

  void setLifecycleListener(OnAdLifecycleListener listener);

  void show(Activity activity);

  void setInteractionListener(OnAdInteractionListener listener);

  void setEventListenerKey(String key);

}
