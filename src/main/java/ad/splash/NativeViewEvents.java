package ad.splash;

/**
 * Play-state events of an ad's video view.
 */
public interface NativeViewEvents {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoComplete();

    void onVideoError();

    void onVideoStop();
}
