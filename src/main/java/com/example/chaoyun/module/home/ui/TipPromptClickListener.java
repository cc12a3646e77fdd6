/*
 * Handles the cancel and confirm buttons of TipPromptDialog. Cancel only closes the prompt.
 * Confirm acts on the prompt's type and reaches back into the owning SelLiveOrVideoDialog through
 * tipDialog.parent for strings, screens, cached configs and views, then closes the prompt.
 */
package com.example.chaoyun.module.home.ui;

import android.view.View;

import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;

public class TipPromptClickListener implements View.OnClickListener {

    /**
     * The prompt whose type and parent decide each action.
     */
    public final TipPromptDialog tipDialog;

    public TipPromptClickListener(TipPromptDialog tipDialog) {
        this.tipDialog = tipDialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel://取消
                tipDialog.dismiss();
                break;
            case R.id.tv_determine://确定
                switch (tipDialog.type) {
                    case 1:
                        // Type 1 checks verification first. Status 0, and 2 or 3, open the
                        // parent's auth prompt with different messages; 1 opens the
                        // advertiser-member screen; 4 shows the pending toast.
                        int status = WrapperApplication.getUserInfo().auth_status;
                        switch (status) {
                            case 0://未认证
                                String pwdError = String.format("%1$s%2$s", tipDialog.parent.
                                        getString(R.string.s_can_they_become), WrapperApplication.
                                        getConfigs().adver_name);
                                SelLiveOrVideoDialog.showPwdErrorOn(tipDialog.parent, pwdError);
                                break;
                            case 1://已通过
                                tipDialog.parent.startActivity(AdvertiserMemberActivity.newIntent(tipDialog.parent.getActivity()));
                                break;
                            case 2://未通过
                            case 3://过期
                                String authError = String.format("%1$s%2$s", tipDialog.parent.getString(R.string.s_authentication_become), WrapperApplication.getConfigs().adver_name);
                                SelLiveOrVideoDialog.showPwdErrorOn(tipDialog.parent, authError);
                                break;
                            case 4://待审核
                                SelLiveOrVideoDialog.showTipFor(tipDialog.parent, tipDialog.parent.getActivity(), tipDialog.parent.getString(R.string.s_verification_progress));
                                break;
                        }
                        break;
                    case 2:
                        // Type 2 goes straight to the advertiser-member screen with no
                        // verification check.
                        tipDialog.parent.startActivity(AdvertiserMemberActivity.newIntent(tipDialog.parent.getActivity()));
                        break;
                    case 3:
                        tipDialog.dismiss();
                        break;
                    // Types 4 and 5 change the parent's configs in place, save them app-wide and
                    // hide the matching entry in the still-open option list.
                    case 4://资讯功能未开启
                        //修改本地配置
                        tipDialog.parent.configs.open_submit_news = 0;
                        WrapperApplication.setConfigs(tipDialog.parent.configs);
                        tipDialog.parent.tvReleaseConsulting.setVisibility(View.GONE);
                        break;
                    case 5://视频功能未开启
                        tipDialog.parent.configs.open_submit_video = 0;
                        WrapperApplication.setConfigs(tipDialog.parent.configs);
                        tipDialog.parent.tvReleaseVideo.setVisibility(View.GONE);
                        break;
                }
                // Every confirm ends by closing the prompt, whatever its type did.
                tipDialog.dismiss();
                break;
        }
    }

}
