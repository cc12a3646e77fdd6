package com.example.chaoyun.module.me.ui.social.ui;

import app.cache.download.DownloadCache;

import android.content.Intent;

import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.GlobalListVo;

/**
 * Download callback for openVideo. On success it switches to the UI thread to start the player.
 * Progress is ignored. A failure clears the item's download state and tells the user.
 */
class VideoDownloadListener implements DownloadCache.DownloadListener {

    final SocialCircleFragment fragment;
    final Intent intent;
    final GlobalListVo.ListDTO dto;

    public VideoDownloadListener(SocialCircleFragment socialCircleFragment, Intent intent, GlobalListVo.ListDTO dto) {
        this.fragment = socialCircleFragment;
        this.intent = intent;
        this.dto = dto;
    }

    @Override
    public void onDownloadSuccess(String path) {
        String successText = "成功=" + path;
        fragment.getHostActivity().runOnUiThread(new VideoDownloadSuccessTask(this,path));
    }

    @Override
    public void onDownloading(int progress) {
        String progressText = "进度=" + progress;
    }

    @Override
    public void onDownloadFailed() {
        fragment.adapter.updateDownloadState(fragment.selectedPosition, false);
        fragment.showToast(fragment.getHostActivity().getString(R.string.s_current_video));
    }
}
