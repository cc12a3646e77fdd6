/*
 * Runs the countdown for LiveCountdownDialog: each positive message shows its number and posts one
 * less after 1000 ms. At zero it stops the timer, reveals the live-room controls, sets the room id
 * and link row, loads the room, requests filter keywords, sends the welcome text through the chat
 * path and dismisses the dialog.
 */
package com.example.chaoyun.module.live;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.chaoyun.R;

public class LiveCountdownHandler extends Handler {
    public final LiveCountdownDialog dialog;
    public final TextView countdownView;

    public LiveCountdownHandler(LiveCountdownDialog dialog, TextView countdownView) {
        this.dialog = dialog;
        this.countdownView = countdownView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what <= 0) {
            LiveActivityV2.getTimerHandler(dialog.activity).removeCallbacksAndMessages(null);
            dialog.activity.llAttribute.setVisibility(View.VISIBLE);
            dialog.activity.llLiveBottom.setVisibility(View.VISIBLE);
            dialog.activity.llLeftCorner.setVisibility(View.VISIBLE);
            dialog.activity.llShowGift.setVisibility(View.VISIBLE);
            // The ll_lianmai view appears only when live_pk equals 1; every other value hides it.
            if (dialog.info.live_pk == 1) {
                dialog.activity.ll_lianmai.setVisibility(View.VISIBLE);
            } else {
                dialog.activity.ll_lianmai.setVisibility(View.GONE);
            }

            dialog.activity.llBarrage.setVisibility(View.VISIBLE);
            dialog.activity.ivSelPay.setVisibility(View.VISIBLE);
            dialog.activity.llllOnline.setVisibility(View.VISIBLE);
            dialog.activity.ivSelAn.setVisibility(View.VISIBLE);

            dialog.activity.tvRoomId.setText(String.format(dialog.activity.getString(R.string.s_room_id), dialog.info.room_num));

            // A visible link row needs a non-empty URL and title plus a non-zero icon code; code 0
            // forces it hidden, codes 1 to 3 pick the icon image, and other codes leave the image
            // unchanged.
            if (!TextUtils.isEmpty(dialog.info.extend_url) && !TextUtils.isEmpty(dialog.info.extend_title)) {
                if (dialog.info.extend_icon != 0) {
                    dialog.activity.llLiveLink.setVisibility(View.VISIBLE);
                    dialog.activity.tvLiveLinkName.setText(dialog.info.extend_title);
                }
            }
            switch (dialog.info.extend_icon) {
                case 0:
                    dialog.activity.llLiveLink.setVisibility(View.GONE);
                    break;
                case 1:
                    dialog.activity.ivLiveSvLink.setImageResource(R.mipmap.links);
                    break;
                case 2:
                    dialog.activity.ivLiveSvLink.setImageResource(R.mipmap.cheche);
                    break;
                case 3:
                    dialog.activity.ivLiveSvLink.setImageResource(R.mipmap.dianpu);
                    break;
            }

            LiveActivityV2.loadRoom(dialog.activity,dialog.info.room_id);

            LiveActivityV2.requestFilterKeywords(dialog.activity);
            // The welcome text goes through sendChatMessage with true, while a typed comment sent
            // by SendCommentClickListener uses false.
            LiveActivityV2.sendChatMessage(dialog.activity, dialog.info.welcom_info, true);
            dialog.dismiss();
        } else {
            countdownView.setText(String.valueOf(msg.what));
            // From 3 the label reads 3, 2, 1, and the zero message arrives about three seconds
            // after the first.
            LiveActivityV2.getTimerHandler(dialog.activity).sendEmptyMessageDelayed(--msg.what , 1000);
        }
    }
}
