/*
 * Handles clicks inside OpenRedEnvelopeDialog. The open button calls one of four single-chat open
 * methods on ChatFragment, chosen by the dialog's type, and then dismisses. The details row starts
 * the single-chat details screen with the envelope data. The close button pauses the fragment and
 * dismisses.
 */
package com.example.chaoyun.module.im.ui;

import android.view.View;

import com.example.chaoyun.R;

public class OpenRedEnvelopeClickListener implements View.OnClickListener {
    private final OpenRedEnvelopeDialog dialog;

    public OpenRedEnvelopeClickListener(OpenRedEnvelopeDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open_red:
                // Types 0 to 3 select the open method. Any other type opens nothing, but the
                // dialog is still dismissed.
                if (dialog.type==0){
                    ChatFragment.openSingleRedEnvelope(dialog.chatFragment);//黄色
                }else if (dialog.type==1){
                    ChatFragment.openBlockchainSingleRedEnvelope(dialog.chatFragment);
                }else if (dialog.type==2){

                    ChatFragment.openGouwubiSingleRedEnvelope(dialog.chatFragment);//黄色
                }else if (dialog.type==3){
                    ChatFragment.openBlockchainSingleRedEnvelope196(dialog.chatFragment);//绿色

                }
                dialog.dismiss();
                break;
            case R.id.ll_collection_details:
                // The screen gets the envelope data, the fragment's qianbaoId and the type. Unlike
                // the open and close cases, this case does not dismiss, so the dialog stays up
                // behind the new screen.
                dialog.chatFragment.startActivity(SingleChatRedEnvelopeDetailsActivity.createIntent(dialog.chatFragment.getActivity(), dialog.redEnvelope,dialog.chatFragment.qianbaoId,dialog.type));
                break;
            case R.id.iv_close:
                dialog.chatFragment.onPause();
                dialog.dismiss();
                break;
        }
    }
}
