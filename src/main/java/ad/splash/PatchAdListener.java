/*
 * Callbacks for a patch ad being shown, clicked, dismissed or displayed.
 */
package ad.splash;

public interface PatchAdListener {
  void onAdShow();
  void onAdClicked();
  void onAdDismissed();
  void onAdDisplay();
}
