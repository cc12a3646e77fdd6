/*
 * Brings the whole video ad lifecycle into one interface: load and cache results, display and
 * click, playback state, progress and volume changes, and how the ad ended. Close and skip also
 * receive a progress value, so a listener can tell how far the video had played.
 */
package ad.splash;

/**
 * 视频广告播放监听器。
 */
public interface VideoAdListener {
    /**
     * 广告展示
     */
    void onAdShow();

    /**
     * 广告暂停播放
     */
    void onVideoPause();

    /**
     * 视频播放完成回调.
     */
    void onVideoComplete();

    /**
     * 广告重新播放
     */
    void onVideoReplay();

    /**
     * 视频播放进度回调.
     */
    void onVideoProgress(float percent);

    /**
     * 视频播放出错回调.
     */
    void onVideoError(String errorMsg);

    /**
     * 音量变化监听
     */
    void onVideoVolumeChange(float volume);

    /**
     * 跳过广告
     */
    void onVideoSkip();

    /**
     * 广告开始播放
     */
    void onVideoPlay();

    void onAdClick();

    void onAdLoaded();

    void onVideoCached();

    void onVideoCacheFailed();

    void onAdClose(float progress);

    void onAdFailed(String message);

    void onAdSkip(float progress);

    void onPlayCompletion();
}
