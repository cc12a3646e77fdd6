/*
 * Handles clicks in the interactive ad dialog by view id. A click on the close, start or image
 * button marks the ad of the fragment's current video as shown and dismisses the dialog, and the
 * start and image buttons also open the dialog's ad URL first.
 */
package com.example.chaoyun.videoplayer.activity;

import android.view.View;

import com.example.chaoyun.R;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

public class AdClickListener implements View.OnClickListener {
    public final AdDialog dialog;

    public AdClickListener(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A click on any other view matches neither branch, so the video item is left unchanged
        // and the dialog stays open.
        int id = v.getId();
        // Either way the ad of the current video counts as shown
        if (id == R.id.iv_ad_close) {
            VideoListVo.ListBean listBean = VideoDetailsFragment.getVideoItems(dialog.fragment).get(VideoDetailsFragment.getCurrentPosition(dialog.fragment));
            listBean.isShow = true;
            dialog.dismiss();
        } else if (id == R.id.iv_start_ad || id == R.id.iv_ad_img) {
            VideoListVo.ListBean listBean = VideoDetailsFragment.getVideoItems(dialog.fragment).get(VideoDetailsFragment.getCurrentPosition(dialog.fragment));
            listBean.isShow = true;
            // Opening the page before dismiss means the fragment is reached through the dialog
            // while it is still showing.
            VideoDetailsFragment.openWebPage(dialog.fragment, "", dialog.adUrl);
            dialog.dismiss();
        }
    }
}
