/*
 * Handles taps inside the interactive ad dialog. The close button only marks the activity's
 * current video item with isShow = true and dismisses. The ad image and start buttons also open
 * the dialog's url in a web page before dismissing.
 */
package com.example.chaoyun.videoplayer.activity;

import android.view.View;

import com.example.chaoyun.R;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

public class InteractiveAdClickListener implements View.OnClickListener {
    public final InteractiveAdDialog dialog;

    public InteractiveAdClickListener(InteractiveAdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_ad_close) {
            // The item is looked up when the tap happens, so the flag lands on whichever video is
            // current at that moment, not the one current when the dialog opened.
            VideoListVo.ListBean currentItem = VideoDetailsActivityV2.getVideoList(dialog.activity).get(VideoDetailsActivityV2.getCurrentPosition(dialog.activity));
            currentItem.isShow = true;
            dialog.dismiss();
        } else if (viewId == R.id.iv_start_ad || viewId == R.id.iv_ad_img) {
            VideoListVo.ListBean currentItem = VideoDetailsActivityV2.getVideoList(dialog.activity).get(VideoDetailsActivityV2.getCurrentPosition(dialog.activity));
            currentItem.isShow = true;
            VideoDetailsActivityV2.openWebPage(dialog.activity, "", dialog.url);
            dialog.dismiss();
        }
    }
}
