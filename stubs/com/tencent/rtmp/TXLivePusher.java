// Stand-in for the Tencent LiteAV SDK (LiteAVSDK_Professional; native, libliteavsdk.so can't load here): the RTMP pusher. Camera and push need the licence, which is never valid here, so the push
// is refused (-5, the SDK's licence error).
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private TXLivePushConfig config = new TXLivePushConfig();
    private ITXLivePushListener listener;
    private TXCloudVideoView preview;
    private boolean mirror;
    private final TXBeautyManager beautyManager = new TXBeautyManager.Settings();

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        this.preview = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        this.preview = null;
    }

    public int startPusher(String url) {
        if (!TXLiveBase.isLicenceValid()) {
            return -5;
        }
        return 0;
    }

    public void stopPusher() {
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public void switchCamera() {
    }

    public boolean setMirror(boolean mirror) {
        this.mirror = mirror;
        return true;
    }

    /** No camera here, so no torch. */
    public boolean turnOnFlashLight(boolean enable) {
        return false;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }
}
