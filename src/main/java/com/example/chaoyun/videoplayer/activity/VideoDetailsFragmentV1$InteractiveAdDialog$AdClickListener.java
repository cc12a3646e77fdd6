/*
 * Handles clicks inside the interactive ad dialog. The close view and both ad views mark the
 * fragment's current video item as shown, then dismiss the dialog. Only the two ad views also open
 * the dialog's ad URL through the fragment.
 */
package com.example.chaoyun.videoplayer.activity;

import android.view.View;

import com.example.chaoyun.R;

public class VideoDetailsFragmentV1$InteractiveAdDialog$AdClickListener implements View.OnClickListener {

    public final VideoDetailsFragmentV1$InteractiveAdDialog adDialog;

    public VideoDetailsFragmentV1$InteractiveAdDialog$AdClickListener(VideoDetailsFragmentV1$InteractiveAdDialog dialog){
        this.adDialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // Views are told apart by id because one listener instance is registered for all three of
        // them.
        if (v.getId() == R.id.iv_ad_close) {
            VideoDetailsFragmentV1.videoItems(adDialog.fragment)
                    .get(VideoDetailsFragmentV1.currentPosition(adDialog.fragment)).isShow = true;
            adDialog.dismiss();
        } else if (v.getId() == R.id.iv_start_ad || v.getId() == R.id.iv_ad_img) {
            VideoDetailsFragmentV1.videoItems(adDialog.fragment)
                    .get(VideoDetailsFragmentV1.currentPosition(adDialog.fragment)).isShow = true;
            // The URL is the one handed to the dialog's constructor; the second argument is always
            // an empty string here.
            VideoDetailsFragmentV1.openAdUrl(adDialog.fragment, "", adDialog.adUrl);
            adDialog.dismiss();
        }
    }
}
