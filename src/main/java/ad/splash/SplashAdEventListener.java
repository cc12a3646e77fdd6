package ad.splash;

/**
 * Adds ad lifecycle callbacks to those inherited from SplashAdListener.
 */
public interface SplashAdEventListener extends SplashAdListener {
    void onAdClick();

    void onAdClose();

    void onAdExposure();

    void onAdFailed();

    void onAdReady();

    void onAdSkip();
}
