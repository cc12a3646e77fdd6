package ad.splash;

/**
 * A splash listener that also hears when the ad pauses, resumes and stops with its host.
 */
public interface SplashEventAdapter extends AdEventListener3 {
    void onAdResume();

    void onAdPause();

    void onAdStop();
}
