/*
 * Handles clicks inside GroupRedEnvelopeDialog, reading the dialog's type and chat fragment. The
 * open button calls one of four ChatFragment open methods chosen by type and then dismisses. The
 * details row opens the group details screen only for group conversations. The close button pauses
 * the fragment and dismisses.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;

import com.example.chaoyun.R;
import com.tencent.imsdk.v2.V2TIMConversation;

public class GroupRedEnvelopeClickListener implements View.OnClickListener {
    private final GroupRedEnvelopeDialog dialog;

    public GroupRedEnvelopeClickListener(GroupRedEnvelopeDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open_red:
                // Types 0 to 3 each map to their own open method. Any other type opens nothing,
                // but the dialog is still dismissed below.
                if (dialog.type==0){
                    ChatFragment.openGroupRedEnvelope(dialog.chatFragment);//黄色
                }else if (dialog.type==1){
                    ChatFragment.openBlockchainGroupRedEnvelope(dialog.chatFragment);//绿色
                }else if (dialog.type==2){
                    ChatFragment.openGouwubiGroupRedEnvelope(dialog.chatFragment);
                }else if (dialog.type==3){
                    ChatFragment.openBlockchainGroupRedEnvelope196(dialog.chatFragment);
                }
                dialog.dismiss();
                break;
            case R.id.ll_collection_details:
                // The details screen gets the fragment's redSid and qianbaoId plus the type. In a
                // non-group chat nothing starts, yet the dialog still closes.
                if (ChatFragment.getChatInfo(dialog.chatFragment).getType() == V2TIMConversation.V2TIM_GROUP) {
                    dialog.chatFragment.startActivity(GroupRedEnvelopeDetailsActivity.createIntent(dialog.chatFragment.getActivity(), dialog.chatFragment.redSid,dialog.chatFragment.qianbaoId,dialog.type));
                }
                dialog.dismiss();

                break;
            case R.id.iv_close:
                dialog.chatFragment.onPause();
                dialog.dismiss();
                break;
        }
    }
}
