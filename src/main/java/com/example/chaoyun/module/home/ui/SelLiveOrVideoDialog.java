/*
 * Bottom dialog fragment that lets the user pick what to publish: news, a video, a live broadcast,
 * or a text-and-image or video post to the social circle. Each tap sends a presenter POST.
 * Successful replies come back through showContentView and failures through onError, and both
 * route by matching the request URL, so one tap can start a chain of requests: user info, then
 * live authority, then camera and microphone permission; or disable state, then daily limit, then
 * the release screen. Fields such as requestType, socialCircleType and singleOption carry the
 * user's choice across those asynchronous steps. When the config leaves only one option enabled,
 * initViews clicks it at once and hides the option list.
 */
package com.example.chaoyun.module.home.ui;

import app.network.endpoints.AppConfig;
import app.common.base.event.bus.IntHolder;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.net.request.ApiResult;
import app.common.PermissionRequester;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpDialogFragment;
import widget.style.auto.layout.util.AutoUtils;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.LiveAuthVo;
import com.example.chaoyun.module.home.vo.NewsConfigVo;
import com.example.chaoyun.module.live.LiveActivity;
import com.example.chaoyun.module.live.ui.AnchorAgreementActivity;
import com.example.chaoyun.module.me.ui.RealActivity;
import com.example.chaoyun.module.me.ui.RealShowDataActivity;
import com.example.chaoyun.module.me.ui.social.ui.ReleaseSocialCircleActivity;
import com.example.chaoyun.module.me.vo.DayMaxLimitVo;
import com.example.chaoyun.module.me.vo.DisableVo;
import com.example.chaoyun.module.me.vo.UserInfoIdVo;
import com.example.chaoyun.videoplayer.activity.ReleasedVideoActivity;
import com.example.chaoyun.videoplayer.vo.VideoConfigVo;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选择 直播 、 shi频
 */
public class SelLiveOrVideoDialog extends BaseMvpDialogFragment<CommonPresenter> implements PermissionHelper.PermissionCallback {
    /**
     * The values 1 and 2 match the typeStatus checks in initViews: 1 hides the live entry and
     * blocks its auto-click, while 2 shows only the live entry and blocks the news and video
     * auto-clicks.
     */
    public static final int                                             TYPE_DEFAULT         = 0x00;
    public static final int                                             TYPE_SOCIAL_CIRCLE          = 0x01;
    public static final int                                             TYPE_HOME          = 0x02;
    @BindView(R.id.ll_sel_live_or_video)                      public LinearLayout llSelLiveOrVideo;
    @BindView(R.id.tv_release_video)                      public TextView tvReleaseVideo;
    @BindView(R.id.tv_release_consulting)                      public TextView tvReleaseConsulting;
    @BindView(R.id.tv_release_live)                      public TextView tv_release_live;
    @BindView(R.id.tv_issued_by_jide)                      public TextView tv_issued_by_jide;
    @BindView(R.id.tv_released_video_jide)                      public TextView tv_released_video_jide;
    /**
     * Tells showContentView what a user-info reply is for: 2, set by the live button, leads to the
     * live checks and 1 leads to the real-name check alone; with any other value the reply is only
     * cached.
     */
    public int                                             requestType;
    /**
     * Read from the "type_Status" argument in initViews, with 0 as the default.
     */
    public int typeStatus;
    public ConfigsVo configs;
    public VideoConfigVo videoConfig;
    public DisableVo disableVo;
    /**
     * True when initViews found a single enabled option that typeStatus does not exclude and
     * clicked it. The option list is then hidden, the window is not dimmed, the video and
     * user-info requests show no loading dialog, and cancelling the auth prompt also closes this
     * fragment.
     */
    public boolean singleOption;
    /**
     * 0 means a text-and-image post and 1 a video post. It is set before requestDisableState but
     * read by jumpToRelease only after two replies, so a second tap in between changes which mode
     * opens.
     */
    public int socialCircleType             = 0;
    public MMKV mmkv;
    /**
     * Checked when the delayed show fires. onCloseEvent clears it so a pending explanation dialog
     * is skipped, and applyPermission sets it again before scheduling a new one.
     */
    public boolean authorityDialogEnabled           = true;//授权 弹窗 默认显示
    /**
     * Holds the latest permission explanation dialog so onCloseEvent can dismiss it; each
     * showAuthorityDialog call replaces it.
     */
    public BaseBottomDialog                                      authorityDialog;

    /**
     * Shown when the live-authority reply has a state other than 1. The confirm button closes it
     * and so does a tap outside; it is centered at a scaled width of 620.
     */
    private void showFailureDialog() {
        new BaseBottomDialog(getContext()) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_prompt_title, SelLiveOrVideoDialog.this.getString(R.string.s_no_permission));
                holder.setText(R.id.tv_prompt_name, SelLiveOrVideoDialog.this.getString(R.string.s_broadcast));
                holder.setGone(R.id.tv_forget_passwords);
                holder.setGone(R.id.view_failure);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_determine://确定
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_determine);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_failure;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }
        }.show();
    }

    /**
     * First step of the social-circle chain: the DisableVo reply decides between the disabled
     * dialog and requestDayMaxLimit.
     */
    private void requestDisableState() {
        RequestParams params = new RequestParams();
        BaseParams baseParams = new BaseParams().putUserId();
        presenter.postData("api/social_circle/get_disable_social_circle_state.html", params.getParams(), baseParams.getParams(), DisableVo.class);
    }

    /**
     * Second step of that chain. It sends no base params (null), and its DayMaxLimitVo reply
     * either shows the server's tip or opens the release screen.
     */
    private void requestDayMaxLimit() {
        RequestParams params = new RequestParams();
        presenter.postData("api/v182.social_circle/get_user_day_max_limit.html", params.getParams(), null, DayMaxLimitVo.class);
    }

    /**
     * 发布 资讯 配置
     */
    private void requestNewsConfig() {
        // The loading dialog is forced on for news, unlike the video and user-info requests, which
        // hide it in single-option mode.
        presenter.setNeedDialog(true);
        RequestParams params = new RequestParams();
        BaseParams baseParams = new BaseParams();
        presenter.postData("api/v181.news/get_submit_news_config.html", params.getParams(), baseParams.getParams(), NewsConfigVo.class);
    }

    /**
     * 返回 选择 直播 、 shi频 对象
     */
    public static SelLiveOrVideoDialog newInstance(int status) {
        // The status goes into the fragment arguments, which Android keeps across recreation;
        // initViews reads it back under the same "type_Status" key.
        SelLiveOrVideoDialog dialog = new SelLiveOrVideoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type_Status", status);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 直播条件
     */
    private void requestLiveAuthority() {
        // Third step of the live chain, reached only for a verified user (auth_status 1) who has
        // accepted the anchor agreement; a reply with state 1 moves on to the permission request.
        RequestParams params = new RequestParams();
        BaseParams baseParams = new BaseParams();
        presenter.postData("api/v197.live/get_user_open_live_authority.html", params.getParams(), baseParams.getParams(), LiveAuthVo.class);
    }

    /**
     * Fetches the current user's profile. showContentView caches it and then branches on
     * requestType, so requestType must be set before this is called.
     */
    private void requestUserInfo(boolean needDialog) {
        presenter.setNeedDialog(needDialog);
        RequestParams params = new RequestParams();
        BaseParams baseParams = new BaseParams().putUserId();
        presenter.postData("api/user/get_user_info.html", params.getParams(), baseParams.getParams(), UserInfoVo.class);
    }

    /**
     * 发布 shi频   配置
     */
    private void requestVideoConfig(boolean needDialog) {
        // In single-option mode the caller passes false, so no loading dialog appears while the
        // option list is already hidden.
        presenter.setNeedDialog(needDialog);
        RequestParams params = new RequestParams();
        presenter.postData("api/v181.video/get_post_config.html", params.getParams(), null, VideoConfigVo.class);
    }


    private void showPrompt(int type, String message) {
        // The type sets the confirm-button text in TipPromptDialog and the confirm action in
        // TipPromptClickListener. 1 checks verification first, 2 opens the advertiser-member
        // screen, 3 just closes, and 4 and 5 turn off news or video publishing in the cached
        // config.
        TipPromptDialog dialog = new TipPromptDialog(SelLiveOrVideoDialog.this, getActivity(), type, message);
        dialog.show();
    }

    /**
     * app 被禁用 的 Dialog 弹框
     */
    private void showAppDisabledDialog() {
        new BaseBottomDialog(getActivity()) {

            @Override
            public void help(ViewHolder holder) {
                UserInfoVo info = WrapperApplication.getUserInfo();
                String social_circle_name = info.social_circle_name;
                TextView tvDisableTitle = (TextView) holder.findView(R.id.tv_disable_title);
                tvDisableTitle.setText(String.format(SelLiveOrVideoDialog.this.getString(R.string.s_sjqjy), social_circle_name, social_circle_name));
                tvDisableTitle.setTextColor(SelLiveOrVideoDialog.this.getActivity().getColor(R.color.textMain));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_i_know://我知道了
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_i_know);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_app_disable;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }
        }.show();
    }


    /**
     * 授权说明弹框，延迟弹出
     *
     * @param func 功能
     * @param src  数据来源
     */
    private void showAuthorityDialog(final String func, final String src) {
        // Stored in the field before the delayed show, so onCloseEvent can still dismiss or
        // suppress it. It fills the screen from the top and ignores outside taps.
        authorityDialog = new BaseBottomDialog(getActivity()) {

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, SelLiveOrVideoDialog.this.getString(R.string.app_name) + func);
                holder.setText(R.id.tv_authority_src, SelLiveOrVideoDialog.this.getString(R.string.s_xiafanyunxu) + src + "。");
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }
        };
        // The dialog is built at once but shown 480 ms later on the current thread's looper, and
        // only if authorityDialogEnabled is still true by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (authorityDialogEnabled && authorityDialog != null) {
                    authorityDialog.show();
                }
            }
        }, 480L);
    }


    /**
     * 去认证 提示弹窗
     *
     * @param message 提示内容
     */
    private void showPwdErrorDialog(final String message) {
        // Prompt with a cancel button and a "go to certification" button; message is the text
        // shown above them.
        new BaseBottomDialog(getContext()) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_payment_password_error, message);
                holder.setText(R.id.tv_forget_passwords, SelLiveOrVideoDialog.this.getString(R.string.s_cancel));
                holder.setText(R.id.tv_retry, SelLiveOrVideoDialog.this.getString(R.string.s_go_to_certification));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = v.getId();
                        if (id == R.id.tv_forget_passwords) {//取消
                            // In single-option mode the fragment's own sheet shows no options, so
                            // cancelling closes it too.
                            if (singleOption)
                                SelLiveOrVideoDialog.this.getDialog().dismiss();
                            dismiss();
                        } else if (id == R.id.tv_retry) {//重试
                            // Re-reads the cached auth_status at click time to pick the screen. 0
                            // opens verification, 1 shows the verified data, 2 and 3 reopen
                            // verification for a result with request code 0x15 and no transition
                            // animation, and 4 only shows a toast.
                            int status = WrapperApplication.getUserInfo().auth_status;
                            switch (status) {
                                case 0://未认证
                                    SelLiveOrVideoDialog.this.startActivity(RealActivity.createIntentForStatus(SelLiveOrVideoDialog.this.getContext(), status));
                                    break;
                                case 1://已通过
                                    SelLiveOrVideoDialog.this.startActivity(RealShowDataActivity.newIntent(SelLiveOrVideoDialog.this.getContext()));
                                    break;
                                case 2://未通过
                                case 3://过期
                                    SelLiveOrVideoDialog.this.startActivityForResult(RealActivity.createIntentForStatus(SelLiveOrVideoDialog.this.getContext(), status), 0x15);
                                    SelLiveOrVideoDialog.this.getActivity().overridePendingTransition(0, 0);
                                    break;
                                case 4://待审核
                                    showTipFor(SelLiveOrVideoDialog.this, SelLiveOrVideoDialog.this.getContext(), SelLiveOrVideoDialog.this.getString(R.string.s_verification_progress));
                                    break;
                            }
                            // Both this prompt and the host fragment close after every status,
                            // including ones no case handles.
                            SelLiveOrVideoDialog.this.getDialog().dismiss();
                            dismiss();
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Fixed scaled size of 620 by 290, centered.
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(290), Gravity.CENTER);
            }
        }.show();
    }

    // 供提示弹窗调用
    public static void showPwdErrorOn(SelLiveOrVideoDialog dialog, String message) {
        // Static bridge for TipPromptClickListener, which cannot call the private
        // showPwdErrorDialog directly.
        dialog.showPwdErrorDialog(message);
    }

    // 供提示弹窗调用
    public static void showTipFor(SelLiveOrVideoDialog dialog, Context context, String message) {
        // Static bridge that lets TipPromptClickListener and the auth prompt show a toast through
        // this fragment.
        dialog.showToast(context, message);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_sel_live_or_video;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Caches the shared MMKV store and the app configs. showContentView and
        // TipPromptClickListener later change this configs object in place and save it back.
        mmkv = WrapperApplication.getMmkv();
        configs = WrapperApplication.getConfigs();
        typeStatus = getArguments().getInt("type_Status", 0);
        //发布互动
        tvReleaseConsulting.setVisibility(configs.open_submit_news == 0 ? View.GONE : View.VISIBLE);
        //发布shi频
        tvReleaseVideo.setVisibility(configs.open_submit_video == 0 ? View.GONE : View.VISIBLE);
        //发布直播
        tv_release_live.setVisibility(configs.open_live == 1 && WrapperApplication.getConfigs().is_saas != 1 ? View.VISIBLE : View.GONE);

        //默认 互动 可用 ，直接 跳转
        if (configs.open_submit_news == 1 && configs.open_submit_video == 0 && configs.open_live == 0 && typeStatus != 2) {
            // Only news is enabled and typeStatus is not 2, so the news button is clicked at once;
            // performClick runs the same handler as a tap, which here calls requestNewsConfig.
            singleOption = true;//是否是 只有 一个
            tvReleaseConsulting.performClick();
        }
        //默认 shi频 可用 ，直接 跳转
        if (configs.open_submit_news == 0 && configs.open_submit_video == 1 && configs.open_live == 0 && typeStatus != 2) {
            // The three single-option conditions exclude one another, so at most one option is
            // auto-clicked. Example: news 0, video 1, live 0 and typeStatus 0 make singleOption
            // true and lead to requestVideoConfig(false).
            singleOption = true;//是否是 只有 一个
            tvReleaseVideo.performClick();
        }
        //默认 直播 可用 ，直接 跳转
        else if (configs.open_submit_news == 0 && configs.open_submit_video == 0 && configs.open_live == 1 && configs.is_saas != 1 && typeStatus != 1) {
            // Live alone also needs is_saas to differ from 1, matching the visibility rule above.
            // It is skipped when typeStatus is 1, because that status hides live.
            singleOption = true;//是否是 只有 一个
            tv_release_live.performClick();
        }
        // Hides the option list after any auto-click, so only the follow-up dialogs or screens
        // appear.
        llSelLiveOrVideo.setVisibility(singleOption ? View.GONE : View.VISIBLE);
        //隐藏直播入口
        if (typeStatus == 1) {
            // The typeStatus overrides run last and win over the config-based visibility: with
            // typeStatus 2 the live entry shows even when open_live is 0.
            tv_release_live.setVisibility(View.GONE);
        }
        //只显示直播入口
        if (typeStatus == 2) {
            tvReleaseConsulting.setVisibility(View.GONE);
            tvReleaseVideo.setVisibility(View.GONE);
            tv_release_live.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        // Reads singleOption, so the dim is removed only if initViews has already set it. The
        // window is stretched to full width and pinned to the bottom.
        super.onActivityCreated(arg0);
        Window window = getDialog().getWindow();
        if (singleOption) {
            window.setDimAmount(0);
        }
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Subscribe
    public void onCloseEvent(IntHolder holder) {
        // Any IntHolder event closes a pending or visible explanation dialog; the held value is
        // not read.
        authorityDialogEnabled = false;
        if (authorityDialog != null)
            authorityDialog.dismiss();
    }

    @Override
    public void onError(ApiResult result) {
        // Only two URLs get extra handling here. For those URLs, codes outside 31001 to 31004 get
        // only the base error handling.
        super.onError(result);
        if (!TextUtils.isEmpty(result.getUrl())) {
            if (result.getUrl().contains("api/v181.news/get_submit_news_config.html")) {//   检测 资讯发布 配置
                String msg = result.getMessage();
                //获取 返回值
                int code = result.getCode();
                // Codes map to prompt types: 31002 to 1, 31004 to 2, 31003 to 3 and 31001 to 4.
                // Each formatted message joins two strings around the configured adver_name.
                switch (code) {
                    case 31002://未购买广告主
                        showPrompt(1, String.format("%1$s%2$s%3$s", getString(R.string.s_release_informations), WrapperApplication.getConfigs().adver_name, getString(R.string.s_after_can_publish)));
                        break;
                    case 31003://被禁用
                        showPrompt(3, String.format("%1$s%2$s%3$s", getString(R.string.s_the_current), WrapperApplication.getConfigs().adver_name, getString(R.string.s_disabled_administrator)));
                        break;
                    case 31004://有时间 未购买
                        showPrompt(2, String.format("%1$s%2$s%3$s", getString(R.string.s_the_current), WrapperApplication.getConfigs().adver_name, getString(R.string.s_please_renew)));
                        break;
                    case 31001://功能未开启
                        showPrompt(4, getString(R.string.s_information_disabled));
                        break;

                }
            } else if (result.getUrl().contains("api/v181.video/get_post_config.html")) {//   检测 视频发布 配置
                //获取 返回值
                int code = result.getCode();
                // Same mapping as for news, except that 31001 uses prompt type 5, so confirming
                // hides the video entry instead of the news one.
                switch (code) {
                    case 31002://未购买广告主
                        showPrompt(1, String.format("%1$s%2$s%3$s", getString(R.string.s_fabu_shiping_need), WrapperApplication.getConfigs().adver_name, getString(R.string.s_after_can_publish)));
                        break;
                    case 31003://被禁用
                        showPrompt(3, String.format("%1$s%2$s%3$s", getString(R.string.s_the_current), WrapperApplication.getConfigs().adver_name, getString(R.string.s_disabled_administrator)));
                        break;
                    case 31004://有时间 未购买
                        showPrompt(2, String.format("%1$s%2$s%3$s", getString(R.string.s_the_current), WrapperApplication.getConfigs().adver_name, getString(R.string.s_please_renew)));
                        break;
                    case 31001://功能未开启
                        showPrompt(5, getString(R.string.s_no_send_videos));
                        break;

                }
            }
        }
    }

    @OnClick({R.id.tv_release_consulting, R.id.tv_cancel, R.id.tv_release_video, R.id.tv_release_live, R.id.tv_issued_by_jide, R.id.tv_released_video_jide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //发布 资讯
            case R.id.tv_release_consulting:
                if (configs.adver_status == 1) {
                    requestNewsConfig();
                } else {
                    requestNewsConfig();
                }
                break;
            //发布 视频
            case R.id.tv_release_video:
                if (configs.adver_status == 1) {
                    // The loading dialog is shown only while the option list is visible.
                    requestVideoConfig(!singleOption);
                } else {
                    requestVideoConfig(!singleOption);
                }
                break;
            //取消
            case R.id.tv_cancel:
                dismiss();
                break;
            //发布 直播
            case R.id.tv_release_live:
                // Marks the coming user-info reply as a live request, which showContentView
                // handles.
                requestType = 2;
                requestUserInfo(!singleOption);
                //直播 检测
                break;
            case R.id.tv_issued_by_jide://发布图文
                // The type is stored before the request because the release screen opens only
                // after both the disable-state and day-limit replies arrive.
                socialCircleType = 0;//图文
                requestDisableState();
                break;
            case R.id.tv_released_video_jide://发布视频
                socialCircleType = 1;//视频
                requestDisableState();
                break;

        }
    }

    @Override
    public void showContentView(String tag, BaseVo vo) {
        // Replies are routed by a substring match on the request tag, checked in this order, and
        // the first matching branch wins.
        if (tag.contains("api/v181.video/get_post_config.html")) {//  检测 shi频 配置
            videoConfig = (VideoConfigVo) vo;
            // Copies the server's open_submit_video into the cached configs and saves them only
            // when the two differ, so later dialogs show or hide the video entry to match.
            if (configs.open_submit_video != videoConfig.open_submit_video) {
                configs.open_submit_video = videoConfig.open_submit_video;
                WrapperApplication.setConfigs(configs);
            }
            if (videoConfig.open_submit_video == 0)//未开启 ，返回提示
                showToast(getContext(), getString(R.string.s_no_send_videos));
            else//跳转 shi频发布
                startActivity(ReleasedVideoActivity.createIntent(getContext(), videoConfig));
            // The fragment closes in both cases.
            dismiss();
        } else if (tag.contains("api/user/get_user_info.html")) {//直播 权限 检测user 拿值
            UserInfoVo userVo = (UserInfoVo) vo;
            // The fresh profile replaces the cached one before branching, so the auth_status read
            // below equals userVo.auth_status.
            WrapperApplication.setUserInfo(userVo);
            // With requestType 1 a verified user just closes the dialog. Otherwise 0 opens
            // verification, 4 shows the pending toast, and any other status opens the prompt about
            // becoming an advertiser.
            if (requestType == 1) {
                if (userVo.auth_status == 1) {
                    dismiss();
                } else {//实名认证
                    int status = WrapperApplication.getUserInfo().auth_status;
                    if (status == 0) {//未认证
                        startActivityForResult(RealActivity.createIntentForStatus(getContext(), status), 0x15);
                        dismiss();
                        return;
                    } else if (status == 4) {//待审核
                        showToast(getActivity(), getString(R.string.s_verification_progress));
                        dismiss();
                        return;
                    } else {
                        String pwdError = String.format("%1$s%2$s", getString(R.string.s_can_they_become), WrapperApplication.getConfigs().adver_name);
                        showPwdErrorDialog(pwdError);
                    }
                }
            } else if (requestType == 2) {//跳转至 直播 或者实名认证页
                // Live needs a verified user who has accepted the anchor agreement. A verified
                // user with live_agreement 0 is sent to the agreement screen, and the chain stops
                // there.
                if (userVo.auth_status == 1) {
                    if (userVo.live_agreement == 0) {//主播协议
                        startActivity(AnchorAgreementActivity.getStartIntent(getContext()));
                        dismiss();
                    } else {
                        requestLiveAuthority();//检测 直播权限
                    }
                } else {//实名认证
                    int status = WrapperApplication.getUserInfo().auth_status;
                    if (status == 0) {//未认证
                        startActivityForResult(RealActivity.createIntentForStatus(getContext(), status), 0x15);
                        dismiss();
                        return;
                    } else if (status == 4) {//待审核
                        showToast(getActivity(), getString(R.string.s_verification_progress));
                        dismiss();
                        return;
                    } else {
                        // Unlike the requestType 1 case, the prompt here uses the fixed
                        // s_broadcast_performed text instead of the advertiser message.
                        String pwdError = getString(R.string.s_broadcast_performed);
                        showPwdErrorDialog(pwdError);
                    }
                }
            }
        } else if (tag.contains("api/v181.news/get_submit_news_config.html")) {// 检测 资讯发布 配置
            NewsConfigVo newsVo = (NewsConfigVo) vo;
            // open_submit 0 shows prompt type 4, whose confirm hides the news entry; the fragment
            // stays open in that case.
            if (newsVo.open_submit == 0)
                showPrompt(4, getString(R.string.s_information_disabled));
            else {
                startActivity(ReleaseConsultingActivity.buildSimpleIntent(getActivity(), newsVo));
                dismiss();
            }
        }
        else if (tag.contains("api/user/get_user_info")) {
            UserInfoIdVo userVo = (UserInfoIdVo) vo;
            UserInfoVo user = WrapperApplication.getUserInfo();
            user.auth_status = userVo.auth_status;
            WrapperApplication.setUserInfo(user);
        } else if (tag.contains("api/v197.live/get_user_open_live_authority.html")) {// 开启直播权限
            LiveAuthVo liveVo = (LiveAuthVo) vo;
            // Checks CAMERA and RECORD_AUDIO with request code 0x20. This fragment is passed as
            // the callback, and havePermission and applyPermission are its PermissionCallback
            // methods.
            if (liveVo.state == 1)//跳转直播 权限申请
                PermissionHelper.requestPermissions(getActivity().getPackageManager(), 0x20, this, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            else {//失败页
                showFailureDialog();
                dismiss();
            }
        } else if (tag.contains("api/social_circle/get_disable_social_circle_state.html")) {// 社群是否被禁用 ,
            // Kept in a field; only disable_state is read here.
            disableVo = (DisableVo) vo;
            //0正常发布 1被禁用
            if (disableVo.disable_state == 1) {
                showAppDisabledDialog();
            } else {
                requestDayMaxLimit();//查询用户今日发布列表数量限制
            }
        } else if (tag.contains("api/v182.social_circle/get_user_day_max_limit.html")) {// 用户今日发布列表数量限制 ,
            DayMaxLimitVo limitVo = (DayMaxLimitVo) vo;
            // With is_submit 0 the server's tip is shown as a toast and the fragment stays open.
            if (limitVo.is_submit == 0) {
                showToast(getActivity(), limitVo.tip);
            } else {
                // The compression setting from the limit reply is passed on to the release screen.
                jumpToRelease(limitVo.video_compression);
            }
        }
    }

    private void jumpToRelease(String video_compression) {
        // socialCircleType 0 opens the release screen in mode 1, and any other value opens it in
        // mode 2.
        if (socialCircleType == 0) {
            startActivity(ReleaseSocialCircleActivity.createIntent(getActivity(), video_compression, 1, true));
        } else {
            startActivity(ReleaseSocialCircleActivity.createIntent(getActivity(), video_compression, 2, true));
        }
        dismiss();
    }

    /**
     * 申请相机权限成功
     */
    @Override
    public void havePermission(int requestCode) {
        // Opens the live screen and closes this fragment.
        startActivity(LiveActivity.createIntent(getContext()));
        dismiss();
    }

    /**
     * 没有相机权限
     */
    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        // Turns the explanation dialog back on in case an earlier close event turned it off.
        authorityDialogEnabled = true;
        // With app_verify 0 the system request and the delayed explanation run every time.
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester().requestPermissions(getActivity(), permissions, requestCode);
            showAuthorityDialog(getString(R.string.s_s1pyds), getString(R.string.s_sq_pzvideo));
        } else {
            // Otherwise the MMKV values "CAMERA_STR" and "CAMERA_STR_TIME" gate a repeat request.
            // If a request is recorded and no more than AppConfig.permissionRetryInterval
            // milliseconds have passed since the stored time, only a toast is shown. A missing
            // time reads as 0, so the elapsed value is then the whole current epoch time.
            boolean isRequested = mmkv.decodeBool("CAMERA_STR", false);
            long preTime = mmkv.decodeLong("CAMERA_STR_TIME", 0);
            if (isRequested) {
                if (System.currentTimeMillis() - preTime > AppConfig.permissionRetryInterval) {
                    new PermissionRequester().requestPermissions(getActivity(), permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_s1pyds), getString(R.string.s_sq_pzvideo));
                } else {
                    showToast(getContext(), getString(R.string.s_camera_permissions));
                }
            } else {
                // With no request recorded, the permission is requested and the explanation
                // scheduled, as in the app_verify 0 case.
                new PermissionRequester().requestPermissions(getActivity(), permissions, requestCode);
                showAuthorityDialog(getString(R.string.s_s1pyds), getString(R.string.s_sq_pzvideo));
            }
        }
    }
}
