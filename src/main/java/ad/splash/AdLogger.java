package ad.splash;

/**
 * Listener of an ExpressInterstitial: load result, exposure, clicks, close and the landing page.
 */
public interface AdLogger {
    void onADLoaded();

    void onADExposed();

    void onADExposureFailed();

    void onAdClick();

    void onAdClose();

    void onLpClosed();

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    /**
     * The request was answered without an ad.
     */
    void onNoAd(int errorCode, String message);

    /**
     * The request could not be made or failed.
     */
    void onLoadFail(int errorCode, String message);
}
