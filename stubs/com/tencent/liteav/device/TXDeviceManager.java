// Stand-in for the Tencent LiteAV SDK (LiteAVSDK_Professional; native, libliteavsdk.so can't load here): the device manager; there is no camera, so neither call takes effect.
package com.tencent.liteav.device;

public interface TXDeviceManager {
    int switchCamera(boolean frontCamera);

    boolean enableCameraTorch(boolean enable);
}
