/*
 * Shows the user's profile page. Cached member data and the app configuration fill the header and
 * decide which menu rows appear. Four POST requests through the shared presenter fetch user info,
 * certification status, a custom menu entry and, in home mode 5, an extra profile. Every response
 * comes back through showContentView, which picks a branch by URL, stores the result and updates
 * the views. Visibility changes, onResume, activity results and EventBus events send those
 * requests again, so the page follows login, logout and edits made on other screens. Row taps open
 * other screens, send users with no stored member to login, and gate some entries on the fetched
 * auth status.
 */
package com.example.chaoyun.module.me;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseStateFragment;
import app.cache.core.ImageLoader;
import app.cache.download.CommonUtils;
import app.cache.download.UiUtils;
import app.util2.BaseParams;
import app.util2.IconShapeHelper;
import app.util2.RequestParams;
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
import com.example.chaoyun.module.me.ui.AnchorHomeActivity;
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
import com.example.chaoyun.module.me.vo.CustomerMenuVo;
import com.example.chaoyun.module.me.vo.MemberVo;
import com.example.chaoyun.module.me.vo.UserInfoIdVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.event.GeneralEvent;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.example.chaoyun.videoplayer.vo.SYUserInfoVo;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import org.greenrobot.eventbus.Subscribe;

public class MeFragment extends BaseStateFragment<CommonPresenter> {
    @BindView(R.id.tv_user_id_no)
    public TextView tv_user_id_no;
    @BindView(R.id.rl_head)
    public RelativeLayout rlLoggin;
    @BindView(R.id.rl_not_logged_in)
    public LinearLayout rlNotLoggedIn;
    @BindView(R.id.iv_head)
    public SelectableRoundedImageView ivHead;
    @BindView(R.id.iv_head2)
    public SelectableRoundedImageView ivHead2;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.tv_user_id)
    public TextView tvUserId;
    public TextView tv_works;
    @BindView(R.id.iv_selector_huiyuan)
    public ImageView ivSelectorHuiYuan;
    @BindView(R.id.iv_selector_gender)
    public ImageView ivSelectorGender;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_collect_number)
    public TextView tvCollectNumber;
    @BindView(R.id.tv_collect_count)
    public TextView tvCollectCount;
    @BindView(R.id.view_unauthorized)
    public View viewUnauthorized;
    @BindView(R.id.tv_unauthorized)
    public TextView tvUnauthorized;
    @BindView(R.id.ll_certification)
    public LinearLayout llCertification;
    @BindView(R.id.tv_language)
    public TextView tvLanguage;
    @BindView(R.id.tv_msg)
    public TextView tvMsg;
    @BindView(R.id.ll_invitation)
    public LinearLayout llInvitation;
    @BindView(R.id.ll_wallet)
    public LinearLayout llWallet;
    @BindView(R.id.ll_found)
    public LinearLayout llFound;
    @BindView(R.id.iv_me_qr)
    public ImageView iv_me_qr;
    @BindView(R.id.ll_works)
    public LinearLayout ll_works;
    /**
     * Cached member snapshot, read again from WrapperApplication on every refreshMemberView; the
     * header avatar, name and app number come from it.
     */
    public MemberVo memberInfo;
    /**
     * Holds the last value passed to setUserVisibleHint; onResume fetches again only while this is
     * true, so a hidden page sends no requests.
     */
    public boolean userVisible;
    /**
     * Last user-info response. It stays null until that response arrives, and renderUserInfo, the
     * member-icon tap and the social-circle tap all read it.
     */
    public UserInfoVo userInfo;
    /**
     * Set just before a certification-status request made for the user; the next status response
     * uses it to open the matching screen, then clears it.
     */
    public boolean pendingCertification;
    /**
     * Last certification-status response; its auth_status drives both the badge and the navigation
     * in showContentView and showPasswordErrorDialog.
     */
    public UserInfoIdVo userInfoId;
    /**
     * Refreshed in refreshMemberView; requestSiyuUserInfo and renderUserInfo read this copy, so
     * while it is null the extra profile request is skipped.
     */
    public ConfigsVo configs;
    @BindView(R.id.sv_me_fragment)
    public NestedScrollView sv_me_fragment;

    @BindView(R.id.ll_social_circle)
    public LinearLayout ll_social_circle;

    @BindView(R.id.ll_mass_assistant)
    public LinearLayout ll_mass_assistant;

    @BindView(R.id.ll_ady)
    public LinearLayout ll_ady;

    @BindView(R.id.iv_custom_menu)
    public ImageView iv_custom_menu;

    @BindView(R.id.tv_custom_menu_title)
    public TextView tv_custom_menu_title;

    @BindView(R.id.tv_social_circle_name)
    public TextView tv_social_circle_name;

    /**
     * Set by the custom menu response; the ll_ady tap reads its title and web_url, so that
     * response must have arrived before the tap.
     */
    public CustomerMenuVo customerMenu;
    @BindView(R.id.ll_sy_grzy)
    public LinearLayout ll_sy_grzy;


    public static BaseStateFragment newInstance() {
        return new MeFragment();
    }

    /**
     * Fetches certification status from the URL without the .html suffix, and with no user id
     * added; isShow decides whether the presenter shows a loading dialog. Nothing is sent when no
     * member is stored or the presenter is null, and then a pending certification flag stays set.
     */
    private void requestUserInfoId(boolean isShow) {
        if (WrapperApplication.hasMemberInfo()) {
            if (presenter != null) {
                presenter.setNeedDialog(isShow);
                presenter.postData("api/user/get_user_info", new RequestParams().getParams(), new BaseParams().getParams(), UserInfoIdVo.class);
            }
        }
    }

    /**
     * Sent whether or not a member is logged in, always without a loading dialog.
     */
    private void requestCustomerMenu() {
        if (presenter != null) {
            presenter.setNeedDialog(false);
            presenter.postData("api/common/get_customer_menu.html", new RequestParams().getParams(), new BaseParams().getParams(), CustomerMenuVo.class);
        }
    }

    /**
     * Adds the user id through putUserId and targets the .html URL; that suffix is how
     * showContentView tells this response apart from the certification one.
     */
    private void requestUserInfo(boolean isShow) {
        if (WrapperApplication.hasMemberInfo()) {
            if (presenter != null) {
                presenter.setNeedDialog(isShow);
                presenter.postData("api/user/get_user_info.html", new RequestParams().getParams(), new BaseParams().putUserId().getParams(), UserInfoVo.class);
            }
        }
    }

    /**
     * Runs only in home mode 5 with a stored member. The response is stored globally and then
     * triggers requestUserInfo, so renderUserInfo runs after this profile exists for the
     * ll_sy_grzy tap.
     */
    private void requestSiyuUserInfo() {

        if (configs != null && configs.app_home_mode == 5) {
            if (WrapperApplication.hasMemberInfo()) {
                presenter.setNeedDialog(false);
                presenter.postData("api/siyu/get_siyu_user_info.html", new RequestParams().getParams(), null, SYUserInfoVo.class);
            }
        }

    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        // Fills views from cached data only; network requests start in loadData.
        refreshMemberView();
    }

    /*判断登录状态*/
    public void updateLoginState() {
        // When no member is stored, the social circle and mass assistant rows are hidden here,
        // because the user-info request that would otherwise set them skips itself.
        if (WrapperApplication.hasMemberInfo()) {
            rlLoggin.setVisibility(View.VISIBLE);
            rlNotLoggedIn.setVisibility(View.GONE);
        } else {
            rlLoggin.setVisibility(View.GONE);
            rlNotLoggedIn.setVisibility(View.VISIBLE);
            ll_social_circle.setVisibility(View.GONE);
            ll_mass_assistant.setVisibility(View.GONE);
        }
    }

    //刷新界面数据
    private void refreshMemberView() {
        String str = " 当前包名" + activity.getPackageName();
        updateLoginState();
        memberInfo = WrapperApplication.getMemberInfo();
        // With no member, the name, number and language keep whatever they showed before; only the
        // login containers change.
        if (memberInfo != null) {
            ImageLoader.loadImageWithPlaceholder(activity, ivHead, memberInfo.header_image, TextData.getImageHead());
            tvUserName.setText(memberInfo.nick_name);
            tv_user_id_no.setText(memberInfo.app_number);
            tvUserId.setText("App号：");
            tvLanguage.setText(CommonUtils.getLanguage());
        }
        // Notification status is read from the system each time, whether or not a member is logged
        // in.
        tvMsg.setText(getString(CommonUtils.areNotificationsEnabled2() ? R.string.s_been_open : R.string.s_did_not_open));
        IconShapeHelper.applyIconShapeWithRadius(ivHead, 4);
        IconShapeHelper.applyIconShapeWithRadius(ivHead2, 4);


        // ivHead2 always gets the default head drawable rather than a loaded picture.
        ivHead2.setImageResource(TextData.getImageHead());
        configs = WrapperApplication.getConfigs();
        // Each flag shows its row only when it equals 1. With no configs, the rows keep their
        // layout visibility. im_open_status also gates the QR tap in onViewClicked.
        if (configs != null) {
            llWallet.setVisibility(configs.open_qianbao == 1 ? View.VISIBLE : View.GONE);
            llInvitation.setVisibility(configs.open_invite == 1 ? View.VISIBLE : View.GONE);
            llFound.setVisibility(configs.show_find_menu == 1 ? View.VISIBLE : View.GONE);
            iv_me_qr.setVisibility(configs.im_open_status == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Only the user-info request shows a loading dialog; the other three run silently.
        // Responses may come back in any order, and showContentView sorts them by URL.
        requestUserInfo(true);
        requestUserInfoId(false);
        requestCustomerMenu();
        requestSiyuUserInfo();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode only and ignores requestCode; codes 55 and 1 both reload cached
        // member data and quietly fetch user info again.
        if (resultCode == 55) {
            refreshMemberView();
            requestUserInfo(false);
        } else if (resultCode == 4) {//修改了消息设置
            // After code 4, reads notification status again; the null check skips this when tvMsg
            // is not bound.
            if (tvMsg != null)
                tvMsg.setText(getString(CommonUtils.areNotificationsEnabled2() ? R.string.s_been_open : R.string.s_did_not_open));
        } else if (resultCode == 21) {//身份认证结果
            // Code 21 marks the status request as pending, so its response sends the user to the
            // screen that matches the new auth_status.
            pendingCertification = true;
            requestUserInfoId(true);
        } else if (resultCode == 1) {
            refreshMemberView();
            requestUserInfo(false);
        }
    }

    @Subscribe
    public void onGeneralEvent(GeneralEvent generalEvent) {
        // Only general_status 1 is acted on; it quietly fetches user info again.
        if (generalEvent.general_status == 1) {
            requestUserInfo(false);
        }
    }

    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        // Runs on login and on logout. Both refresh the cached views and send requests again, and
        // those requests skip themselves when no member is stored.
        refreshMemberView();
        requestUserInfo(false);
        requestUserInfoId(false);
        // After login the page scrolls to the top. After logout the works row is hidden here,
        // because renderUserInfo no longer runs to hide it.
        if (event.isLogin) {
            sv_me_fragment.scrollTo(0, 0);
        } else {
            ll_works.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Fetches again only when this fragment is the visible page, going by the flag kept by
        // setUserVisibleHint.
        if (userVisible) {

            requestUserInfo(false);
            requestSiyuUserInfo();
        }

        super.onResume();
    }


    public void refresh() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored first so that onResume sees the current visibility.
        userVisible = isVisibleToUser;
        // ivHead is null until views are bound. refreshMemberView writes to views, so it waits for
        // them, while the requests below need only the presenter.
        if (isVisibleToUser && this.ivHead != null) {
            refreshMemberView();
        }
        if (isVisibleToUser) {
            requestUserInfoId(false);
            requestUserInfo(false);
            requestSiyuUserInfo();

        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Branches by substring, so the order of checks matters. The user-info URL ending in .html
        // also contains api/user/get_user_info; checking the shorter certification URL first would
        // send user-info responses into the wrong cast.
        if (url.contains("api/siyu/get_siyu_user_info.html")) {
            // Stored before user info is requested again, so renderUserInfo and the ll_sy_grzy tap
            // can read it.
            WrapperApplication.setSyUserInfo((SYUserInfoVo) vo);
            requestUserInfo(false);

        } else if (url.contains("api/user/get_user_info.html")) {
            // Kept both here and globally; the wallet tap reads auth_status from the global copy.
            userInfo = (UserInfoVo) vo;
            WrapperApplication.setUserInfo(userInfo);
            renderUserInfo();
        } else if (url.contains("api/user/get_user_info")) {
            userInfoId = (UserInfoIdVo) vo;
            // Sets the badge by auth_status. Values 0, 4 and 5 hide it, and 1 shows the certified
            // style. Any other value, for example 2 or 3, shows the unauthorized style with the
            // marker view visible.
            switch (userInfoId.auth_status) {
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
                case 4:
                case 5:
                    llCertification.setVisibility(View.GONE);
                    break;
                default:
                    tvUnauthorized.setTextColor(UiUtils.getColor(R.color.textMain));
                    viewUnauthorized.setVisibility(View.VISIBLE);
                    tvUnauthorized.setText(getString(R.string.unauthorized));
                    llCertification.setBackground(getResources().getDrawable(R.drawable.shape_bg_white));
                    llCertification.setVisibility(View.VISIBLE);
            }
            // Navigates only for a status request the user asked for. For example, auth_status 3
            // opens RealActivity for a result and auth_status 4 shows an in-progress toast, while
            // 0 or 5 change only the badge.
            if (pendingCertification) {

                switch (userInfoId.auth_status) {
                    case 1:
                        startActivity(RealShowDataActivity.newIntent(activity));
                        break;
                    case 2:
                    case 3:
                        startActivityForResult(RealActivity.createIntentForStatus(activity, userInfoId.auth_status), 21);
                        break;
                    case 4:
                        showToast(getString(R.string.s_verification_progress));
                        break;
                }
            }

            // Cleared after every status response, including background ones, so a later silent
            // refresh never opens a screen.
            pendingCertification = false;
        } else if (url.contains("api/common/get_customer_menu.html")) {
            customerMenu = (CustomerMenuVo) vo;
            // The row shows only when customer_menu_open is 1, but the picture and title are
            // loaded either way.
            ll_ady.setVisibility(customerMenu.customer_menu_open == 1 ? View.VISIBLE : View.GONE);
            ImageLoader.loadUrl(activity, iv_custom_menu, customerMenu.customer_menu_picture);
            tv_custom_menu_title.setText(customerMenu.customer_menu_title);
        }

    }

    private void renderUserInfo() {
        // adver_status -1 hides the member icon; 1 shows it selected, and any other value shows it
        // unselected.
        ivSelectorHuiYuan.setVisibility(userInfo.adver_status == -1 ? View.GONE : View.VISIBLE);
        ivSelectorHuiYuan.setSelected(userInfo.adver_status == 1);
        // gender 0 hides the gender icon and 1 selects it; gender 2, for example, shows the icon
        // unselected.
        ivSelectorGender.setVisibility(userInfo.gender == 0 ? View.GONE : View.VISIBLE);
        ivSelectorGender.setSelected(userInfo.gender == 1);
        ivSelectorHuiYuan.setSelected(userInfo.adver_status == 1);
        // Joins province and city with one space; province A and city B become "A B".
        tvAddress.setText(String.format("%1$s %2$s", userInfo.province, userInfo.city));
        tvCollectCount.setText(String.valueOf(userInfo.collection_count));
        // Account rows are set from the response only while a member is stored; otherwise they are
        // forced hidden.
        if (WrapperApplication.hasMemberInfo()) {
            ll_social_circle.setVisibility(userInfo.social_circle_open == 1 ? View.VISIBLE : View.GONE);
            tv_social_circle_name.setText(userInfo.social_circle_name);
            // Mass assistant needs both the user flag and the app-wide im_open_status. This reads
            // the configs field, so refreshMemberView must have run first.
            ll_mass_assistant.setVisibility(userInfo.im_qunfa_open == 1 && configs.im_open_status == 1 ? View.VISIBLE : View.GONE);
            ll_works.setVisibility(userInfo.show_zuopin_menu == 1 ? View.VISIBLE : View.GONE);
            if (getContext().getPackageName().equals("")) {
                if (WrapperApplication.getConfigs().app_verify == 1) {
                    ll_works.setVisibility(View.GONE);
                }
            }
            // Home mode 5 overrides the show_zuopin_menu result: the works row is hidden and the
            // extra personal page row is shown.
            if (WrapperApplication.getConfigs().app_home_mode == 5) {
                ll_works.setVisibility(View.GONE);
                ll_sy_grzy.setVisibility(View.VISIBLE);
            }
        } else {
            ll_social_circle.setVisibility(View.GONE);
            ll_mass_assistant.setVisibility(View.GONE);
        }
    }

    public boolean lazyLoad() {
        return true;
    }

    private void showPromptDialog() {
        // One-button notice: only the confirm view has a listener, and it dismisses the dialog;
        // tapping outside also cancels. Width scales from 620 design units, and height -2 is the
        // wrap-content layout value.
        new BaseBottomDialog(activity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_prompt_content, MeFragment.this.getString(R.string.s_yygbqr));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tv_determine) {
                            dismiss();
                        }
                    }
                }, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), -2, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v3;
            }
        }.show();
    }

    private void showPasswordErrorDialog() {
        // Uses the password-error layout as a certification prompt: the forget-password view
        // becomes cancel and the retry view becomes go-to-certification.
        new BaseBottomDialog(getContext()) {

            @Override
            public void help(ViewHolder holder) {
                // The message ends with the configured advertiser name, read from the global
                // configs when the dialog is built.
                holder.setText(R.id.tv_payment_password_error, MeFragment.this.getString(R.string.s_can_they_become) + WrapperApplication.getConfigs().adver_name);
                holder.setText(R.id.tv_forget_passwords, MeFragment.this.getString(R.string.s_cancel));
                holder.setText(R.id.tv_retry, MeFragment.this.getString(R.string.s_go_to_certification));

                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            case R.id.tv_retry://前去认证
                                // Routes like the pending branch of showContentView, but starts
                                // RealActivity without a result for auth_status 0, 2 and 3, so no
                                // code 21 comes back. Statuses 2 and 3 also turn off the
                                // transition animation. The dialog is dismissed whatever the
                                // status.
                                switch (userInfoId.auth_status) {
                                    case 0:
                                        MeFragment.this.startActivity(RealActivity.createIntentForStatus(MeFragment.this.getContext(), userInfoId.auth_status));
                                        break;
                                    case 1:
                                        MeFragment.this.startActivity(RealShowDataActivity.newIntent(MeFragment.this.getContext()));
                                        break;
                                    case 2:
                                    case 3:
                                        MeFragment.this.startActivity(RealActivity.createIntentForStatus(MeFragment.this.getContext(), userInfoId.auth_status));
                                        MeFragment.this.getActivity().overridePendingTransition(0, 0);
                                        break;
                                    case 4:
                                        MeFragment.this.showToast(MeFragment.this.getString(R.string.s_verification_progress));
                                        break;
                                }
                                dismiss();
                                break;

                        }
                    }

                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Fixed size of 620 by 290 design units, centred.
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(290), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }
        }.show();
    }

    @OnClick({R.id.rl_not_logged_in, R.id.ll_address, R.id.ll_collect, R.id.ll_unauthorized,
            R.id.ll_personalIn_formation, R.id.ll_wallet, R.id.ll_setting,
            R.id.ll_language, R.id.ll_msg, R.id.ll_invitation,
            R.id.ll_found, R.id.ll_user_id, R.id.ll_social_circle,
            R.id.ll_ady, R.id.ll_works, R.id.iv_selector_huiyuan, R.id.ll_mass_assistant, R.id.ll_certification, R.id.iv_me_qr, R.id.ll_sy_grzy})
    public void onViewClicked(View view) {
        // Rows that need an account send users with no stored member to a clear-task login screen
        // instead.
        switch (view.getId()) {
            case R.id.ll_sy_grzy:
                // Reads the profile stored by the extra profile response; only home mode 5 makes
                // this row visible.
                startActivity(AnchorHomeActivity.getMeIntent(activity, WrapperApplication.getSyUserInfo().user_id, true));
                break;
            case R.id.ll_mass_assistant:
                startActivity(MassAssistantActivity.newIntent(activity));

                break;
            case R.id.ll_certification:
                // Marks the request as pending, so the status response decides which certification
                // screen opens.
                pendingCertification = true;
                requestUserInfoId(true);


                break;
            // The QR icon falls through to the app-number row; both open the QR screen only when
            // im_open_status is 1.
            case R.id.iv_me_qr:

            case R.id.ll_user_id://我的app号


                if (WrapperApplication.getConfigs().im_open_status == 1) {
                    startActivity(QrMeActivity.createIntent(activity));
                }


                break;
            case R.id.ll_msg://消息设置
                // Started for a result, so code 4 refreshes the notification text on return.
                startActivityForResult(MessageActivity.newIntent(activity), 4);
                break;
            case R.id.ll_found://发现
                startActivity(FoundActivity.createIntent(activity));
                break;
            case R.id.ll_invitation://邀请好友
                if (WrapperApplication.hasMemberInfo()) {
                    startActivity(InvitationActivity.newIntent(activity));
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(activity));
                }


                break;
            case R.id.ll_wallet://钱包
                if (WrapperApplication.hasMemberInfo()) {
                    // With system_auth_must 1, the wallet needs auth_status 1 on the global user
                    // info. Missing info or any other status shows the real-name dialog instead.
                    if (WrapperApplication.getConfigs().system_auth_must == 1) {

                        if (WrapperApplication.getUserInfo() != null && WrapperApplication.getUserInfo().auth_status == 1) {
                            startActivity(WalletActivityV2.newIntent(activity));

                        } else {
                            DialogFragment dialog = RealNameAuthenticationDialog.newInstance(getString(R.string.s_wallet_ss));
                            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
                            dialog.show(getFragmentManager(), "RewardDialog");
                        }
                    } else {
                        startActivity(WalletActivityV2.newIntent(activity));
                    }
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(activity));
                }

                break;
            case R.id.ll_setting://设置
                if (WrapperApplication.hasMemberInfo()) {
                    // Started with request code 1; onActivityResult refreshes only when the
                    // returned result code is 1 or 55.
                    startActivityForResult(SettingActivity.newIntent(activity), 1);
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(activity));
                }

                break;
            case R.id.rl_not_logged_in://登录

                startActivity(LoginActivity.createClearTaskIntent(activity));
                break;
            case R.id.ll_address://收货地址
                if (WrapperApplication.hasMemberInfo()) {
                    startActivity(ShippingAddressActivity.newIntent(activity));
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(activity));
                }

                break;

            case R.id.ll_collect://收 藏
                if (WrapperApplication.hasMemberInfo()) {
                    startActivity(CollectActivity.newIntent(activity, 0));
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(activity));
                }

                break;
            case R.id.ll_personalIn_formation:
                if (!WrapperApplication.hasMemberInfo()) {
                    startActivity(LoginActivity.createClearTaskIntent(activity));
                } else {
                    startActivityForResult(PersonalInformationActivity.getIntent(activity), 1);
                }
                break;
            case R.id.ll_language://语言选择
                // Not started for a result; the language label updates on the next
                // refreshMemberView.
                startActivity(SelectedLanguageActivity.createIntent(activity, 1));
                break;


            case R.id.ll_ady:
                // Builds the web page from the stored custom menu, so the menu response must have
                // arrived.
                WebParameterVo webParameterVo = new WebParameterVo();
                webParameterVo.title = customerMenu.customer_menu_title;
                webParameterVo.loadUrl = customerMenu.web_url;
                startActivity(WebViewActivity.createIntent(activity, webParameterVo, 2));

                break;

            case R.id.iv_selector_huiyuan://会员信息
                // The member icon needs the auth status from requestUserInfoId and the user info.
                // Until both responses arrive, the tap only shows a failure toast.
                if (userInfoId != null && userInfo != null) {

                    // Certified users open the advertiser member screen for any adver_status from
                    // 0 to 3; everyone else gets the certification prompt dialog.
                    if (userInfoId.auth_status == 1) {
                        switch (userInfo.adver_status) {

                            case 0:
                            case 2:
                            case 3:

                                startActivityForResult(AdvertiserMemberActivity.newIntent(activity), 1);

                                break;
                            case 1:
                                startActivityForResult(AdvertiserMemberActivity.newIntent(activity), 1);
                                break;
                        }


                    } else {
                        showPasswordErrorDialog();
                    }
                } else {
                    showToast(getString(R.string.s_for_failure));
                }


                break;

            case R.id.ll_social_circle:

                // Passes the circle name from the last user info; the row becomes visible only
                // after that response.
                startActivity(SocialCircleActivity.getIntent(activity, userInfo.social_circle_name));
                break;

            case R.id.ll_works://我的作品
                if (WrapperApplication.hasMemberInfo()) {

                    // Uses the id from the global user info and turns off the transition animation
                    // after starting.
                    UserHomeActivity.start(activity, WrapperApplication.getUserInfo().user_id);
                    getActivity().overridePendingTransition(0, 0);
                } else {
                    startActivity(LoginActivity.createClearTaskIntent(activity));
                }


                break;

        }
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }
}
