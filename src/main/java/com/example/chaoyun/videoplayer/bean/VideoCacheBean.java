package com.example.chaoyun.videoplayer.bean;

/**
 * One cached video: the cache key it was stored under and the local file holding it.
 */
public class VideoCacheBean {
    public String key;
    public String videoPath;

    public VideoCacheBean(String key, String videoPath) {
        this.key = key;
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
