/*
 * Drives the "me" profile tab of a multi-page UI. refreshView paints cached member and config data
 * from WrapperApplication straight away, then two presenter POSTs fetch the full user info and the
 * certification status; both responses return through showContentView, which tells them apart by
 * URL and stores them in userInfoVo and userInfoIdVo. Visibility callbacks, onResume, event-bus
 * events and activity results all re-run those fetches so the page tracks login, settings and
 * certification changes. The pendingCertification flag ties a tap on the certification row to the
 * next status response, which then chooses which screen to open.
 */
package com.example.chaoyun.module.me;

import app.network.endpoints.AppConfig;
import app.util2.BaseParams;
import app.util2.IconShapeHelper;
import app.util2.RequestParams;
import app.cache.core.ImageLoader;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseStateFragment;
import app.cache.download.CommonUtils;
import app.cache.download.UiUtils;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.dialog.RealNameAuthenticationDialog;
import com.example.chaoyun.module.found.ui.FoundActivity;
import com.example.chaoyun.module.home.ui.AdvertiserMemberActivity;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.massmailing.ui.MassAssistantActivity;
import com.example.chaoyun.module.me.ui.AboutAppActivity;
import com.example.chaoyun.module.me.ui.CollectActivity;
import com.example.chaoyun.module.me.ui.MessageActivity;
import com.example.chaoyun.module.me.ui.PersonalInformationActivity;
import com.example.chaoyun.module.me.ui.QrMeActivity;
import com.example.chaoyun.module.me.ui.RealActivity;
import com.example.chaoyun.module.me.ui.RealShowDataActivity;
import com.example.chaoyun.module.me.ui.SelectedLanguageActivity;
import com.example.chaoyun.module.me.ui.SettingActivity;
import com.example.chaoyun.module.me.ui.ShippingAddressActivity;
import com.example.chaoyun.module.me.ui.UserHomeActivity;
import com.example.chaoyun.module.me.ui.social.ui.SocialCircleActivity;
import com.example.chaoyun.module.me.ui.wallet.InvitationActivity;
import com.example.chaoyun.module.me.ui.wallet.WalletActivityV2;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.module.me.vo.UserInfoIdVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.event.GeneralEvent;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import org.greenrobot.eventbus.Subscribe;

/**
 * The base fragment supplies presenter, context and the lifecycle hooks loadData and initViews;
 * the views below are bound by ButterKnife from fragment_me_v2.
 */
public class MeFragmentV2 extends BaseStateFragment<CommonPresenter> {
    @BindView(R.id.iv_head)
    public SelectableRoundedImageView ivHead;
    @BindView(R.id.iv_head2)
    public SelectableRoundedImageView ivHead2;
    @BindView(R.id.iv_selector_huiyuan)
    public ImageView ivSelectorHuiYuan;
    @BindView(R.id.iv_selector_gender)
    public ImageView ivSelectorGender;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_user_id)
    public TextView tvUserId;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_collect_count)
    public TextView tvCollectCount;
    @BindView(R.id.tv_msg)
    public TextView tvMsg;
    @BindView(R.id.tv_language)
    public TextView tvLanguage;

    @BindView(R.id.tv_collect_number)
    public TextView tvCollectNumber;
    @BindView(R.id.ll_found)
    public LinearLayout llFound;

    @BindView(R.id.rl_head)
    public RelativeLayout rlLoggin;

    @BindView(R.id.rl_not_logged_in)
    public LinearLayout rlNotLoggedIn;
    @BindView(R.id.tv_gnjc)
    public TextView tv_gnjc;

    @BindView(R.id.sv_me_fragment)
    public NestedScrollView sv_me_fragment;
    @BindView(R.id.iv_me_qr)
    public ImageView iv_me_qr;
    @BindView(R.id.tv_unauthorized)
    public TextView tvUnauthorized;
    @BindView(R.id.view_unauthorized)
    public View viewUnauthorized;
    @BindView(R.id.ll_certification)
    public LinearLayout llCertification;
    @BindView(R.id.ll_invitation)
    public LinearLayout llInvitation;
    @BindView(R.id.ll_wallet)
    public LinearLayout llWallet;
    @BindView(R.id.ll_social_circle)
    public LinearLayout ll_social_circle;
    @BindView(R.id.tv_social_circle_name)
    public TextView tv_social_circle_name;
    @BindView(R.id.ll_mass_assistant)
    public LinearLayout ll_mass_assistant;
    /**
     * Copied from WrapperApplication in refreshView; bindUserInfo reads it later, so with no
     * configs the mass-assistant row stays hidden.
     */
    public ConfigsVo configsVo;
    /**
     * Last full user-info response, also pushed into WrapperApplication; null until the first
     * response arrives.
     */
    public UserInfoVo userInfoVo;
    public boolean pendingCertification;// 是否执行认证操作
    public boolean visibleToUser;// 是否可见
    /**
     * Last certification-status response; null until it arrives, which the avatar-badge click
     * handler checks before using it.
     */
    public UserInfoIdVo userInfoIdVo;
    /**
     * Cached member read in refreshView; when null, the name, number, avatar and language texts
     * keep whatever they showed before.
     */
    public MemberVo memberVo;
    @BindView(R.id.gy_cc)
    public TextView gy_cc;

    /**
     * Takes no arguments; all data is loaded from the application cache and the network after
     * creation.
     */
    public static MeFragmentV2 newInstance() {
        MeFragmentV2 fragment = new MeFragmentV2();
        return fragment;
    }

    /**
     * Requests the full profile; the ".html" URL is what showContentView matches to route the
     * reply into userInfoVo. Does nothing when logged out or before the presenter exists, and z
     * controls whether the presenter shows its loading dialog.
     */
    private void fetchUserInfo(boolean z) {
        if (WrapperApplication.hasMemberInfo()) {
            if (presenter != null) {
                presenter.setNeedDialog(z);
                presenter.postData("api/user/get_user_info.html", new RequestParams().getParams(), new BaseParams().putUserId().getParams(), UserInfoVo.class);
            }
        }
    }

    /**
     * Requests the certification status from the same path without ".html" and without a user id
     * in the body; the reply lands in userInfoIdVo. Same login and presenter guards as
     * fetchUserInfo.
     */
    private void fetchUserInfoId(boolean z) {
        if (WrapperApplication.hasMemberInfo()) {
            if (presenter != null) {
                presenter.setNeedDialog(z);
                presenter.postData("api/user/get_user_info", new RequestParams().getParams(), new BaseParams().getParams(), UserInfoIdVo.class);
            }
        }
    }

    /**
     * 绑定用户数据
     *
     */
    private void bindUserInfo() {

        // adver_status -1 hides the member badge entirely; any other value shows it, and only 1
        // draws it in the selected state.
        ivSelectorHuiYuan.setVisibility(userInfoVo.adver_status
                == -1 ? View.GONE : View.VISIBLE);
        ivSelectorHuiYuan.setSelected(userInfoVo.adver_status ==
                1);

        // gender 0 hides the icon; 1 selects it and other non-zero values show it unselected.
        ivSelectorGender.setVisibility(userInfoVo.gender == 0 ? View.GONE : View.VISIBLE);
        ivSelectorGender.setSelected(userInfoVo.gender == 1);

        ivSelectorHuiYuan.setSelected(userInfoVo.adver_status == 1);

        // Province and city are joined with one space, e.g. "Guangdong Shenzhen".
        tvAddress.setText(String.format("%1$s %2$s", userInfoVo.province, userInfoVo.city));
        tvCollectCount.setText(String.valueOf(userInfoVo.collection_count));
        // The login check is repeated because a response can arrive after logout; both rows are
        // then forced hidden. Mass assistant needs two switches: the user's im_qunfa_open and the
        // configured im_open_status, both equal to 1.
        if (WrapperApplication.hasMemberInfo()) {
            ll_social_circle.setVisibility(userInfoVo.social_circle_open == 1 ? View.VISIBLE : View.GONE);
            tv_social_circle_name.setText(userInfoVo.social_circle_name);
            ll_mass_assistant.setVisibility(userInfoVo.im_qunfa_open == 1 && configsVo != null && configsVo.im_open_status == 1 ? View.VISIBLE : View.GONE);
        } else {
            ll_social_circle.setVisibility(View.GONE);
            ll_mass_assistant.setVisibility(View.GONE);
        }
    }

    /**
     * Fills everything that can be shown without a network reply; callers follow it with fetches
     * that bring in the rest.
     */
    private void refreshView() {
        tv_gnjc.setText(String.format("%1$s%2$s", getString(R.string.app_name), getString(R.string.s_function_introduced)));
        gy_cc.setText(String.format("%1$s%2$s", getString(R.string.s_about), getString(R.string.app_name)));
        // Runs first so the logged-in and logged-out blocks are correct even when memberVo is null
        // below.
        updateLoginState();
        memberVo = WrapperApplication.getMemberInfo();
        if (memberVo != null) {
            ImageLoader.loadImageWithPlaceholder(this.context, this.ivHead, memberVo.header_image, TextData.getImageHead());
            this.tvUserName.setText(this.memberVo.nick_name);
            this.tvUserId.setText(String.format(getString(R.string.s_app_number), this.memberVo.app_number));
            this.tvLanguage.setText(CommonUtils.getLanguage());
        }
        // Notification text reflects the system setting at the time of the call; onActivityResult
        // repeats this line when returning from the message screen.
        tvMsg.setText(getString(CommonUtils.areNotificationsEnabled2() ? R.string.s_been_open : R.string.s_did_not_open));
        IconShapeHelper.applyIconShapeWithRadius(ivHead, 4);
        IconShapeHelper.applyIconShapeWithRadius(ivHead2, 4);
        ivHead2.setImageResource(TextData.getImageHead());
        // Each switch below shows its entry only when the config value is exactly 1; with no
        // configs the layout's own visibility is kept.
        configsVo = WrapperApplication.getConfigs();
        if (configsVo != null) {
            llWallet.setVisibility(configsVo.open_qianbao == 1 ? View.VISIBLE : View.GONE);
            llInvitation.setVisibility(configsVo.open_invite == 1 ? View.VISIBLE : View.GONE);
            llFound.setVisibility(configsVo.show_find_menu == 1 ? View.VISIBLE : View.GONE);
            iv_me_qr.setVisibility(configsVo.im_open_status == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Bottom dialog shown when the user taps the member badge without being certified; its buttons
     * route by the status held in userInfoIdVo, which the caller has already checked is non-null.
     */
    private void showPasswordErrorDialog() {
        new BaseBottomDialog(getContext()) {
            @Override
            public void help(ViewHolder holder) {
                // The message is a fixed string followed by the configured adver_name.
                holder.setText(R.id.tv_payment_password_error, MeFragmentV2.this.getString(R.string.s_can_they_become) + WrapperApplication.getConfigs().adver_name);
                holder.setText(R.id.tv_forget_passwords, MeFragmentV2.this.getString(R.string.s_cancel));
                holder.setText(R.id.tv_retry, MeFragmentV2.this.getString(R.string.s_go_to_certification));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_retry:
                                // Status 0 and statuses 2 or 3 open the same RealActivity intent,
                                // but 2 and 3 also suppress the transition animation. These
                                // launches ask for no result, unlike the path in showContentView
                                // that uses request code 21.
                                int auth_status = userInfoIdVo.auth_status;
                                switch (auth_status) {
                                    case 0:// 去认证
                                        startActivity(RealActivity
                                                .createIntentForStatus(MeFragmentV2.this.getContext(), userInfoIdVo.auth_status));
                                        break;
                                    case 1:// 已认证
                                        startActivity(RealShowDataActivity
                                                .newIntent(MeFragmentV2.this.getContext()));
                                        break;
                                    case 2:
                                    case 3:
                                        startActivity(RealActivity
                                                .createIntentForStatus(MeFragmentV2.this.getContext(), userInfoIdVo.auth_status));
                                        getActivity().overridePendingTransition(0, 0);
                                        break;
                                    case 4:// 认证中
                                        MeFragmentV2.this.showToast(MeFragmentV2.this.getString(R.string.s_verification_progress));
                                        break;
                                }
                                // falls through: the dialog is closed after either button
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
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
                // Size is given in AutoUtils design units, 620 by 290, scaled to the screen and
                // centred.
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(290), Gravity.CENTER);
            }
        }.show();
    }

    /**
     * The path is appended to AppConfig.developBaseUrl exactly as given, so
     * "mobile/aboutus/version_list.html" becomes base URL plus that text with no separator added;
     * the title and the flag 3 go to WebViewActivity unchanged.
     */
    private void openWebPage(String title, String path) {
        WebParameterVo webParameterVo = new WebParameterVo();
        webParameterVo.title = title;
        webParameterVo.loadUrl = String.format("%1$s%2$s", AppConfig.developBaseUrl, path);
        startActivity(WebViewActivity.createIntent(context, webParameterVo, 3));
    }

    /**
     * Swaps the profile header for the login prompt. On logout it also hides the social-circle and
     * mass-assistant rows, since bindUserInfo only runs when a response arrives and would not
     * clear them itself.
     */
    public void updateLoginState() {
        if (WrapperApplication.hasMemberInfo()) {//登陆状态
            rlLoggin.setVisibility(View.VISIBLE);
            rlNotLoggedIn.setVisibility(View.GONE);
        } else {//未登录状态
            rlLoggin.setVisibility(View.GONE);
            rlNotLoggedIn.setVisibility(View.VISIBLE);
            ll_social_circle.setVisibility(View.GONE);
            ll_mass_assistant.setVisibility(View.GONE);
        }
    }

    /**
     * First load shows the loading dialog only for the profile request; the status request runs
     * silently alongside it.
     */
    @Override
    public void loadData(Bundle savedInstanceState) {
        this.fetchUserInfo(true);
        this.fetchUserInfoId(false);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        refreshView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Branches on the result code alone: 1 repaints cached data and refetches the profile, 4 only
     * rereads the notification setting, and 21 sets the pending flag and refetches status so the
     * certification flow continues.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            refreshView();
            fetchUserInfo(false);
        } else if (resultCode == 4 && tvMsg != null) {
            tvMsg.setText(getString(CommonUtils.areNotificationsEnabled2() ? R.string.s_been_open : R.string.s_did_not_open));
        } else if (resultCode == 21) {
            pendingCertification = true;
            fetchUserInfoId(true);
        }
    }

    /**
     * Only general_status 1 triggers a refresh; other values are ignored.
     */
    @Subscribe
    public void onGeneralEvent(GeneralEvent event) {
        if (event.general_status == 1) {
            this.fetchUserInfo(false);
        }
    }

    /**
     * Login and logout both repaint and refetch; a fresh login also scrolls back to the top so the
     * new header is in view.
     */
    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        this.refreshView();
        this.fetchUserInfo(false);
        this.fetchUserInfoId(false);
        if (event.isLogin){
            sv_me_fragment.scrollTo(0,0);
        }
    }

    @Override
    public void onResume() {
        // visibleToUser is set by setUserVisibleHint, so a resume while this tab is hidden skips
        // the network call.
        if (visibleToUser) {
            this.fetchUserInfo(false);
        }
        super.onResume();
    }

    @OnClick({
            R.id.iv_me_qr,
            R.id.ll_user_id,
            R.id.iv_selector_huiyuan,
            R.id.ll_certification,
            R.id.rl_not_logged_in,
            R.id.ll_wallet,
            R.id.ll_found,
            R.id.ll_invitation,
            R.id.ll_works,
            R.id.ll_collect,
            R.id.ll_service_agreement,
            R.id.ll_about,
            R.id.ll_setting,
            R.id.ll_msg,
            R.id.ll_geren_xinxi,
            R.id.ll_address,
            R.id.ll_function_is_introduced,
            R.id.ll_language,
            R.id.ll_social_circle,
            R.id.ll_mass_assistant,
            R.id.ll_personalIn_formation,
            2131299823})
    public void onViewClicked(View view) {
        // Most entries fall back to the clear-task login screen when there is no member; messages,
        // discover, QR code, language, social circle and mass assistant open without that check.
        switch (view.getId()) {
            case R.id.ll_personalIn_formation://个人信息
            case R.id.ll_geren_xinxi://个人信息
                if (WrapperApplication.hasMemberInfo()) {
                    // Request code 1, so a result code of 1 from this screen refreshes the page in
                    // onActivityResult.
                    startActivityForResult(PersonalInformationActivity.getIntent(context), 1);
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(context));
                }
                break;
            case R.id.ll_msg://消息通知
                startActivityForResult(MessageActivity.newIntent(context), 4);
                break;
            case R.id.ll_collect://收藏
                if (WrapperApplication.hasMemberInfo()) {
                    startActivity(CollectActivity.newIntent(context, 0));
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(context));
                }
                break;
            case R.id.ll_address://收货地址
                if (WrapperApplication.hasMemberInfo()) {
                    startActivity(ShippingAddressActivity.newIntent(context));
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(context));
                }
                break;
            case R.id.ll_found:
                startActivity(FoundActivity.createIntent(context));
                break;
            case R.id.ll_function_is_introduced:
                if (WrapperApplication.hasMemberInfo()) {
                    openWebPage(getString(R.string.s_function_introduced), "mobile/aboutus/version_list.html");
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(context));
                }
                break;
            case R.id.ll_service_agreement:
                if (WrapperApplication.hasMemberInfo()) {
                    openWebPage(getString(R.string.s_software), "mobile/aboutus/app_user_agreement.html");
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(context));
                }
                break;
            case R.id.ll_about://关于app
                if (WrapperApplication.hasMemberInfo()) {
                    startActivity(AboutAppActivity.newIntent(context));
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(context));
                }
                break;
            case R.id.ll_setting://设置
                if (WrapperApplication.hasMemberInfo()) {
                    startActivityForResult(SettingActivity.newIntent(context), 1);
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(context));
                }
                break;
            case R.id.iv_me_qr://聊天二维码
            case R.id.ll_user_id:
                startActivity(QrMeActivity.createIntent(context));
                break;
            case R.id.ll_language://切换语言
                startActivity(SelectedLanguageActivity.createIntent(context,1));
                break;
            case R.id.iv_selector_huiyuan:
                // The certification status comes from the id request. Until both user-info
                // responses arrive, only a failure message is shown.
                if (userInfoIdVo != null && userInfoVo != null) {
                    // Only certified users reach the advertiser screen; it is started for a result
                    // so a returned code 1 refreshes the badge.
                    if (userInfoIdVo.auth_status == 1) {
                        switch (userInfoVo.adver_status) {
                            case 0:
                            case 2:
                            case 3:
                                startActivityForResult(AdvertiserMemberActivity.newIntent(context), 1);
                                break;
                            case 1:
                                startActivityForResult(AdvertiserMemberActivity.newIntent(context), 1);
                                break;
                        }
                    } else {
                        showPasswordErrorDialog();
                    }
                } else {
                    showToast(getString(R.string.s_for_failure));
                }
                break;
            case R.id.ll_works:
                if (WrapperApplication.hasMemberInfo()) {
                    // The user id is read from the profile cached by showContentView; launching
                    // with no transition animation keeps the switch instant.
                    UserHomeActivity.start(context, WrapperApplication.getUserInfo().user_id);
                    getActivity().overridePendingTransition(0, 0);
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(context));
                }
                break;
            case R.id.rl_not_logged_in://未登录的状态去登陆
                startActivity(LoginActivity.createClearTaskIntent(context));
                break;
            case R.id.ll_wallet://钱包
                if (!WrapperApplication.hasMemberInfo()) {
                    startActivity(LoginActivity.createClearTaskIntent(context));
                } else {
                    // When system_auth_must is 1 the wallet needs the cached profile to exist and
                    // have auth_status 1; otherwise a bottom dialog asks for real-name
                    // certification. With the switch off, any logged-in user opens the wallet.
                    if (WrapperApplication.getConfigs().system_auth_must == 1) {
                        if (WrapperApplication.getUserInfo() != null && WrapperApplication.getUserInfo().auth_status == 1) {
                            startActivity(WalletActivityV2.newIntent(context));
                        } else {
                            DialogFragment dialog = RealNameAuthenticationDialog.newInstance(getString(R.string.s_wallet_ss));
                            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                            dialog.show(getFragmentManager(), "RewardDialog");
                        }
                    } else {
                        startActivity(WalletActivityV2.newIntent(context));
                    }
                }
                break;
            case R.id.ll_invitation://邀请好友
                if (WrapperApplication.hasMemberInfo()) {
                    startActivity(InvitationActivity.newIntent(context));
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(context));
                }
                break;
            // The click itself opens nothing; it marks the request as user-initiated and fetches
            // status with a dialog, and showContentView chooses the screen when the reply comes.
            case R.id.ll_certification:
                pendingCertification = true;
                fetchUserInfoId(true);
                break;
            case R.id.ll_social_circle://社群
                // Passes the circle name from the last profile reply.
                startActivity(SocialCircleActivity.getIntent(context, userInfoVo.social_circle_name));
                break;
            case R.id.ll_mass_assistant://群发助手
                startActivity(MassAssistantActivity.newIntent(context));
                break;

        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (ivHead != null) {// fragment 状态是否存在
                refreshView();
            }
            fetchUserInfoId(false);
            fetchUserInfo(false);
        }
    }

    /**
     * Order of the checks matters: the profile URL "api/user/get_user_info.html" also contains
     * "api/user/get_user_info", so testing the shorter path first would send profile replies down
     * the status branch and cast them to the wrong type.
     */
    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/user/get_user_info.html")) {
            userInfoVo = (UserInfoVo) vo;
            // Storing the profile globally is what later wallet and works clicks read through
            // WrapperApplication.getUserInfo.
            WrapperApplication.setUserInfo(userInfoVo);
            bindUserInfo();
        } else if (url.contains("api/user/get_user_info")) {
            userInfoIdVo = (UserInfoIdVo) vo;
            // Status 0 hides the certification row, 1 shows it with white text and the certified
            // background, and every other value shows it with main text colour, the unauthorized
            // marker and a white background.
            switch (userInfoIdVo.auth_status) {
                case 0:
                    llCertification.setVisibility(View.GONE);
                    break;
                case 1:
                    llCertification.setVisibility(View.VISIBLE);
                    tvUnauthorized.setTextColor(Color.parseColor("#FFFFFF"));
                    viewUnauthorized.setVisibility(View.GONE);
                    tvUnauthorized.setText(getString(R.string.s_certified));
                    llCertification.setBackground(getResources().getDrawable(R.drawable.shape_round_border_v4));
                    break;
                default:
                    llCertification.setVisibility(View.VISIBLE);
                    tvUnauthorized.setTextColor(UiUtils.getColor(R.color.textMain));
                    viewUnauthorized.setVisibility(View.VISIBLE);
                    tvUnauthorized.setText(getString(R.string.unauthorized));
                    llCertification.setBackground(getResources().getDrawable(R.drawable.shape_bg_white));
            }
            // Acts only on a reply the user asked for: statuses 2 and 3 open RealActivity with
            // request code 21, 1 shows the stored data, and 4 shows an in-progress toast.
            if (pendingCertification) {
                switch (userInfoIdVo.auth_status) {
                    case 2:
                    case 3:
                        startActivityForResult(RealActivity.createIntentForStatus(context, userInfoIdVo.auth_status), 21);
                        break;
                    case 1:// 已认证
                        startActivity(RealShowDataActivity.newIntent(context));
                        break;
                    case 4:// 认证中
                        showToast(getString(R.string.s_verification_progress));
                        break;
                }
            }
            // Cleared after every status reply, so later background refreshes from visibility or
            // events never open screens on their own.
            pendingCertification = false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me_v2;
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }
}
