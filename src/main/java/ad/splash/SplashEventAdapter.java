package ad.splash;

/**
 * A splash listener that also hears when the ad pauses, resumes and stops with its host.
 */
public interface SplashEventAdapter extends SplashAdEventListener {
    void onAdResume();

    void onAdPause();

    void onAdStop();
}
