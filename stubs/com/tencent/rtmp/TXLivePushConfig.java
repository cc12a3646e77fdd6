// Stand-in for the Tencent LiteAV SDK (LiteAVSDK_Professional; native, libliteavsdk.so can't load here): the push settings, only kept.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    Bitmap pauseImg;
    int pauseTime = 300;
    int pauseFps = 5;
    int pauseFlag = TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO;
    int videoEncodeGop = 3;

    public void setPauseImg(Bitmap bitmap) {
        this.pauseImg = bitmap;
    }

    public void setPauseImg(int time, int fps) {
        this.pauseTime = time;
        this.pauseFps = fps;
    }

    public void setPauseFlag(int flag) {
        this.pauseFlag = flag;
    }

    public void setVideoEncodeGop(int gop) {
        this.videoEncodeGop = gop;
    }
}
