/*
 * Starts the video player on the UI thread after VideoDownloadListener reports a finished
 * download.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import android.content.Intent;

import com.tencent.qcloud.tim.uikit.TUIKit;

class VideoDownloadSuccessTask implements Runnable {
    private final VideoDownloadListener videoDownloadListener;
    private final String path;

    public VideoDownloadSuccessTask(VideoDownloadListener videoDownloadListener, String path) {
        this.videoDownloadListener = videoDownloadListener;
        this.path = path;
    }

    @Override
    public void run() {
        // Clears the downloading indicator at the fragment's selectedPosition as it stands when
        // this runs.
        videoDownloadListener.fragment.adapter.updateDownloadState(videoDownloadListener.fragment.selectedPosition, false);
        String md5Text = "mMd5=" + path;
        // Fills the same extras that openVideo sets for a cached file, with the downloaded path in
        // place of the cached one.
        videoDownloadListener.intent.putExtra("camera_video_path", path);
        videoDownloadListener.intent.putExtra("video_yuanshi", videoDownloadListener.dto.detail_video_url);
        videoDownloadListener.intent.putExtra("video_width",videoDownloadListener.dto.detail_width);
        videoDownloadListener.intent.putExtra("video_height",videoDownloadListener.dto.detail_height);
        videoDownloadListener.intent.putExtra("type", 1);
        // NEW_TASK is needed because the player is started from the application context rather
        // than an activity.
        videoDownloadListener.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TUIKit.getAppContext().startActivity(videoDownloadListener.intent);
    }
}
