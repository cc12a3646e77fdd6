/*
 * Contract for an ad action handler: callback binding, lifecycle hooks and messages.
 */
package ad.splash;

public interface AdActionListener {
    void setCallback(InterstitialAd callback);

    void onStart();

    void onResume();

    void onDestroy();

    void showMessage(String msg);
}
