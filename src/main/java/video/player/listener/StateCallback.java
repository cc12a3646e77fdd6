package video.player.listener;

/**
 * 播放器状态回调
 */
public interface StateCallback {

    /**
     * 视频准备完毕
     */
    void onStart2();

    /*
     * 视频播放状态改变
     */
    void onStateChanged2(int state);

    /**
     * 视频释放
     */
    void onUploadError();
}
