// Stand-in for the Aliyun ID-verification (face) SDK's video format presets (manual AAR, not
// served).
package com.dtf.face.photinus;

public class VideoFormatConfig {
    public static final VideoFormatConfig S = new VideoFormatConfig(600000, 15);

    public final int bitRate;
    public final int frameRate;

    public VideoFormatConfig(int bitRate, int frameRate) {
        this.bitRate = bitRate;
        this.frameRate = frameRate;
    }
}
