/*
 * Callbacks for an ad's state: loaded, paused, resumed, shown or failed.
 */
package ad.splash;

public interface AdStateListener {
  void onLoaded();
  void onPause();
  void onResume();
  void onShown();
  void onError();
}
