package com.example.chaoyun.videoplayer.bean;

import java.io.Serializable;

/**
 * One video of the main list: cover image resource, video url, cover url, description and title.
 */
public class MainVideoBean implements Serializable {
    public int coverRes;
    public String videoUrl;
    public String coverUrl;
    public String content;
    public String title;

    public MainVideoBean(int coverRes, String videoUrl, String coverUrl, String content, String title) {
        this.coverRes = coverRes;
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
        this.content = content;
        this.title = title;
    }
}
