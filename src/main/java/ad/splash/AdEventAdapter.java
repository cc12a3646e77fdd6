/*
 * Gives each overridden listener callback an empty body, so a subclass overrides only the events
 * it needs; the constructor keeps the given SplashAd in host for such subclasses.
 */
package ad.splash;

/**
 * SplashAdEventListener的空实现
 */
public class AdEventAdapter implements SplashAdEventListener {

    public final SplashAd host;

    public AdEventAdapter(SplashAd splashAd) {
        this.host = splashAd;
    }

    @Override
    public void onAdReady() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onAdClick() {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdExposure() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onAdDismissed() {

    }

    @Override
    public void onAdSkip() {

    }
}
