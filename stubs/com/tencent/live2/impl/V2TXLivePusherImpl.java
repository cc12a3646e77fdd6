// Stand-in for the Tencent LiteAV SDK (LiteAVSDK_Professional; native, libliteavsdk.so can't load here): the V2 pusher. There is no camera or encoder, and the licence is never valid here, so the
// camera, microphone and push calls answer the SDK's licence error (-5); the rest are kept settings.
package com.tencent.live2.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePusherImpl extends V2TXLivePusher {
    /** V2TXLIVE_ERROR_INVALID_LICENSE of the SDK. */
    public static final int ERROR_INVALID_LICENSE = -5;

    private final V2TXLiveDef.V2TXLiveMode mode;
    private V2TXLivePusherObserver observer;
    private TXCloudVideoView view;
    private boolean mirror;
    private V2TXLiveDef.V2TXLiveTranscodingConfig mixConfig;
    private final TXBeautyManager beautyManager = new TXBeautyManager.Settings();
    private final TXDeviceManager deviceManager = new TXDeviceManager() {
        @Override
        public int switchCamera(boolean frontCamera) {
            return ERROR_INVALID_LICENSE;
        }

        @Override
        public boolean enableCameraTorch(boolean enable) {
            return false;
        }
    };

    public V2TXLivePusherImpl(Context context, V2TXLiveDef.V2TXLiveMode mode) {
        this.mode = mode;
    }

    @Override
    public void setObserver(V2TXLivePusherObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        this.view = view;
        return 0;
    }

    @Override
    public int setEncoderMirror(boolean mirror) {
        this.mirror = mirror;
        return 0;
    }

    @Override
    public int startCamera(boolean frontCamera) {
        return ERROR_INVALID_LICENSE;
    }

    @Override
    public int stopCamera() {
        return 0;
    }

    @Override
    public int startMicrophone() {
        return ERROR_INVALID_LICENSE;
    }

    @Override
    public int stopMicrophone() {
        return 0;
    }

    @Override
    public int startVirtualCamera(Bitmap image) {
        return ERROR_INVALID_LICENSE;
    }

    @Override
    public int stopVirtualCamera() {
        return 0;
    }

    @Override
    public int pauseAudio() {
        return 0;
    }

    @Override
    public int resumeAudio() {
        return 0;
    }

    @Override
    public int pauseVideo() {
        return 0;
    }

    @Override
    public int resumeVideo() {
        return 0;
    }

    @Override
    public int startPush(String url) {
        return ERROR_INVALID_LICENSE;
    }

    @Override
    public int stopPush() {
        return 0;
    }

    @Override
    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    @Override
    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    @Override
    public int setMixTranscodingConfig(V2TXLiveDef.V2TXLiveTranscodingConfig config) {
        this.mixConfig = config;
        return 0;
    }
}
