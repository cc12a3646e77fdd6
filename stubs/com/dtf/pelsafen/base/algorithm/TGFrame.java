// Stand-in for the Aliyun ID-verification (face) SDK's colour frame (manual AAR, not served).
package com.dtf.pelsafen.base.algorithm;

import java.nio.ByteBuffer;

public class TGFrame {
    public ByteBuffer data;
    public int width;
    public int height;
    public int rotation;
    public int frameMode;
    public int imageType;

    public TGFrame(ByteBuffer data, int width, int height, int rotation, int frameMode, int imageType) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.frameMode = frameMode;
        this.imageType = imageType;
    }
}
