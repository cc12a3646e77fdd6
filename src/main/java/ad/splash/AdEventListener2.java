package ad.splash;

/**
 * Show, click, dismiss and display are reported as separate callbacks.
 */
public interface AdEventListener2 {
  void onAdShow();
  void onAdClicked();
  void onAdDismissed();
  void onAdDisplay();
}
