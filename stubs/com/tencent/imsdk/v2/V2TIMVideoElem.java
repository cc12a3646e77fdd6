// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk; its core is native, libImSDK.so can't load here): video message content, kept at its local paths
// and served over HTTP as the service serves the files sent (IMServer.upload).
package com.tencent.imsdk.v2;

import java.io.File;

public class V2TIMVideoElem extends V2TIMElem {
    String videoPath;
    String videoUrl;
    String videoUUID;
    String snapshotPath;
    String snapshotUrl;
    String snapshotUUID;
    int duration;
    int snapshotWidth;
    int snapshotHeight;

    public String getVideoUUID() {
        return videoUUID;
    }

    public int getVideoSize() {
        return videoPath == null ? 0 : (int) new File(videoPath).length();
    }

    public int getDuration() {
        return duration;
    }

    public String getSnapshotUUID() {
        return snapshotUUID;
    }

    public int getSnapshotSize() {
        return snapshotPath == null ? 0 : (int) new File(snapshotPath).length();
    }

    public void getVideoUrl(V2TIMValueCallback<String> callback) {
        IMServer.ok(callback, videoUrl);
    }

    public void getSnapshotUrl(V2TIMValueCallback<String> callback) {
        IMServer.ok(callback, snapshotUrl);
    }

    public int getSnapshotWidth() {
        return snapshotWidth;
    }

    public int getSnapshotHeight() {
        return snapshotHeight;
    }
}
