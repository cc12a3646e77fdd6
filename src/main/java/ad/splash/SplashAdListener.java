/*
 * Callbacks for error messages and dismissal of a splash ad.
 */
package ad.splash;

public interface SplashAdListener {
    public void onError(String error);
    public void onAdDismissed();
}
