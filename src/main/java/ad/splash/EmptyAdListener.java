/*
 * No-op AdActionListener. InterstitialAd installs it as the default, so its player has a listener
 * before setActionListener supplies a real one.
 */
package ad.splash;

public class EmptyAdListener implements AdActionListener {

  public final InterstitialAd outer;

  public EmptyAdListener(InterstitialAd adRef) {
    this.outer = adRef;
  }

  @Override
  public void onResume() {

  }

  @Override
  public void onStart() {

  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void setCallback(InterstitialAd ad) {

  }

  @Override
  public void showMessage(String message) {

  }
}
