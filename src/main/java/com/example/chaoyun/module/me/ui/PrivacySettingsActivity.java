/*
 * Shows privacy settings: a privacy-mode switch, a targeted-advertising switch and a
 * phone-visibility choice. The silent enhance-config request decides which rows appear, and then
 * the IM manager is asked for the signed-in user's info, which sets the phone label and the
 * privacy switch (level 1 means on). Changing privacy mode first writes the level to the IM
 * profile through setPhoneVisibility; only on success does it flip privacyModeOn, animate, and
 * post yinshen to the server. The phone choice writes vPhoneM the same way. Targeted advertising
 * is kept locally in MMKV, and both switch animations slide by a distance computed from widths
 * measured after layout.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.util2.RequestParams;
import app.util2.BaseParams;
import widget.style.auto.layout.util.AutoUtils;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.winds.widget.autolayout.AutoConstraintLayout;
import me.winds.widget.usage.TitleView;

/**
 * 隐私设置
 */
public class PrivacySettingsActivity extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.ll_yinsi)
    public LinearLayout llYinSi;
    @BindView(R.id.ll_check_my_phone)
    public LinearLayout ll_check_my_phone;
    @BindView(R.id.iv_privacy_mode)
    public ImageView iv_privacy_mode;
    @BindView(R.id.cl_privacy_mode)
    public AutoConstraintLayout cl_privacy_mode;
    /**
     * Bound to iv_targeted_advertising; this is the knob that animateTargetedAdvertising slides.
     */
    @BindView(R.id.iv_targeted_advertising)
    public ImageView iv_privacy_modeiv_targeted_advertising;
    @BindView(R.id.cl_targeted_advertising)
    public AutoConstraintLayout cl_targeted_advertising;
    @BindView(R.id.tv_check_my_phone)
    public TextView tv_check_my_phone;

    /**
     * Set from the config response and also shared through WrapperApplication.setEnhanceConfig.
     */
    public EnhanceConfigVo enhanceConfig;
    /**
     * Mirrors the IM profile level: set true only when loadSelfPhoneVisibility reads level 1, and
     * flipped only after setSelfInfo succeeds.
     */
    public boolean privacyModeOn = false;
    /**
     * Overwritten in initView from MMKV, where it defaults to true.
     */
    public boolean targetedAdvertisingOn = true;
    /**
     * The widths are filled by measureSwitchWidths, and travel = privacyModeWidth -
     * privacyIconWidth - scaleSize(7); a 120-pixel track, a 40-pixel knob and a scale of 7 give
     * 73. Both switches use these privacy-mode widths.
     */
    public int privacyModeWidth;
    public int privacyIconWidth;
    public int privacyModeTravel;

    /**
     * MMKV key holding the targeted-advertising state across launches.
     */
    public static final String TARGETED_ADVERTISING_KEY = "Targeted_Advertising";

    public static Intent createIntent(Context context) {
        return new Intent(context, PrivacySettingsActivity.class);
    }

    /**
     * 布局资源Id
     *
     * @return layout
     */
    @Override
    public int getViewLayout() {
        return R.layout.activity_privacy_settings;
    }

    /**
     * 初始化
     *
     * @param savedInstanceState 保存的数据
     * @param titleView          TitleView
     * @param intent             Intent
     */
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_privacy_settings));
        // The widths are read in post() runnables; if the animation ran before them, both would
        // still be 0 and the travel would come out negative.
        measureSwitchWidths();
        //读取定向广告状态，默认开启
        targetedAdvertisingOn = WrapperApplication.getDefaultMmkv().decodeBool(TARGETED_ADVERTISING_KEY, true);
        // 延迟启动动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //定向广告
                animateTargetedAdvertising();
            }
        }, 100);
    }


    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Loads the config without a loading dialog; its reply drives row visibility and the IM
        // lookup.
        requestEnhanceConfig(false);
    }

    private void requestEnhanceConfig(boolean showDialog) {
        // The dialog flag is set before each post so it applies to that request.
        presenter.setNeedDialog(showDialog);
        presenter.postData("api/im/get_enhance_config.html",
                new RequestParams().getParams(), null, EnhanceConfigVo.class);
    }

    /**
     * Runs only after the IM level write succeeds, so privacyModeOn already holds the new state;
     * it sends 1 for on and 0 for off.
     */
    private void postPrivacyVisibility() {
        presenter.setNeedDialog(true);
        presenter.postData("api/im/post_set_yinshen.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("yinshen", privacyModeOn ? 1 : 0)
                        .getParams(),
                BaseVo.class);
    }


    /**
     * 测量开关宽度
     */
    private void measureSwitchWidths() {
        // post() defers each read until the view is attached and laid out, so getWidth returns the
        // measured size.
        cl_privacy_mode.post(new Runnable() {
            @Override
            public void run() {
                privacyModeWidth = cl_privacy_mode.getWidth();
            }
        });
        iv_privacy_mode.post(new Runnable() {
            @Override
            public void run() {
                privacyIconWidth = iv_privacy_mode.getWidth();
            }
        });
    }

    /**
     * Animates from 0 to travel when on, or from travel to 0 when off, over 200 ms, then sets the
     * container's open state to match.
     */
    private void animateTargetedAdvertising() {
        int movableDistance = AutoUtils.scaleSize(7);
        privacyModeTravel = privacyModeWidth - privacyIconWidth - movableDistance;
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_privacy_modeiv_targeted_advertising, "translationX",
                targetedAdvertisingOn ? 0 : privacyModeTravel,
                targetedAdvertisingOn ? privacyModeTravel : 0);
        animator.setDuration(200);
        animator.start();
        cl_targeted_advertising.setOpen(targetedAdvertisingOn);
    }

    /**
     * Also called after the IM lookup, so the initial switch position is set by this same
     * animation.
     */
    private void animatePrivacyMode() {
        int movableDistance = AutoUtils.scaleSize(7);
        privacyModeTravel = privacyModeWidth - privacyIconWidth - movableDistance;

        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_privacy_mode, "translationX",
                privacyModeOn ? 0 : privacyModeTravel,
                privacyModeOn ? privacyModeTravel : 0);
        animator.setDuration(200);
        animator.start();

        cl_privacy_mode.setOpen(privacyModeOn);


    }


    private void showVisibilityDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_privacy_settings;
            }

            @Override
            public void setDialogParams(Dialog view) {
                // The bottom sheet spans the full width, fits its content height, and closes on an
                // outside touch.
                view.setCanceledOnTouchOutside(true);
                super.setDialogParams(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }

            @Override
            public void help(ViewHolder holder) {
                // Cancel is registered too; it matches no case and only dismisses.
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str;
                        switch (v.getId()) {
                            case R.id.tv_all_users_can_view_it:
                                // Each choice stores "0", "1" or "2" as vPhoneM through type 1;
                                // the dialog closes before the IM call replies.
                                str = "0";
                                setPhoneVisibility(1, str);
                                break;
                            case R.id.tv_all_cannot_be_viewed:
                                str = "1";
                                setPhoneVisibility(1, str);
                                break;
                            case R.id.tv_all_friends_can_view:
                                str = "2";
                                setPhoneVisibility(1, str);
                                break;
                        }
                        dismiss();
                    }
                }, R.id.tv_all_users_can_view_it,
                        R.id.tv_all_cannot_be_viewed,
                        R.id.tv_all_friends_can_view,
                        R.id.tv_cancel);
            }
        }.show();
    }

    /**
     * Only types 1 and 2 are passed: type 1 writes val as the vPhoneM custom-info bytes, and type
     * 2 parses val as the profile level.
     */
    private void setPhoneVisibility(int type, String val) {
        HashMap<String, byte[]> customInfo = new HashMap<>();
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        if (type == 1) {
            customInfo.put("vPhoneM", val.getBytes());
            info.setCustomInfo(customInfo);
        } else if (type == 2) {
            // Integer.valueOf would throw on non-numeric text; onViewClicked only passes "0" or
            // "1".
            info.setLevel(Integer.valueOf(val));
        }
        WrapperApplication.getImManager().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Type 1 only updates the phone label and returns; the privacy toggle below runs
                // for type 2 only.
                if (type == 1) {
                    showToast(getString(R.string.s_set_success));
                    switch (val) {
                        case "0":
                            tv_check_my_phone.setText(getString(R.string.s_all_users_can_view_it));
                            break;
                        case "1":
                            tv_check_my_phone.setText(getString(R.string.s_all_cannot_be_viewed));
                            break;
                        case "2":
                            tv_check_my_phone.setText(getString(R.string.s_all_friends_can_view));
                            break;
                    }
                    return;
                }
                // Flipped only now, after the IM write succeeded; a failed write leaves the switch
                // unchanged and only shows the error toast.
                privacyModeOn = !privacyModeOn;
                animatePrivacyMode();
                //上传服务器数据
                postPrivacyVisibility();
            }

            @Override
            public void onError(int i, String s) {
                String str = "修改备注失败 错误" + s;
                showToast(str);
            }
        });
    }

    private void loadSelfPhoneVisibility() {
        // Queries only the currently logged-in IM user.
        List<String> list = Collections.singletonList(WrapperApplication.getImManager().getLoginUser());
        WrapperApplication.getImManager().getUsersInfo(list, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> resList) {
                // An empty result leaves the label and the switch at their layout defaults.
                if (resList.size() == 0) {
                    return;
                }
                V2TIMUserFullInfo info = resList.get(0);
                Map<String, byte[]> cusInfo = info.getCustomInfo();
                String vPhoneM;
                if (cusInfo.get("vPhoneM") != null) {
                    // Decodes with the default charset, the same one setPhoneVisibility used with
                    // getBytes().
                    vPhoneM = new String(cusInfo.get("vPhoneM"));
                } else {
                    vPhoneM = "";
                }
                int level = info.getLevel();
                // A missing or empty vPhoneM reads as all users may view; an unknown value leaves
                // the label untouched.
                if (TextUtils.isEmpty(vPhoneM)) {
                    tv_check_my_phone.setText(getString(R.string.s_all_users_can_view_it));
                } else {
                    if (vPhoneM.equals("0")) {
                        tv_check_my_phone.setText(getString(R.string.s_all_users_can_view_it));
                    } else if (vPhoneM.equals("1")) {
                        tv_check_my_phone.setText(getString(R.string.s_all_cannot_be_viewed));
                    } else if (vPhoneM.equals("2")) {
                        tv_check_my_phone.setText(getString(R.string.s_all_friends_can_view));
                    }
                }
                // Only ever sets true; any other level leaves privacyModeOn as it was, which is
                // false on first load.
                if (level == 1) {
                    privacyModeOn = true;
                }
                animatePrivacyMode();
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    public void showContentView(String action, BaseVo baseVo) {
        super.showContentView(action, baseVo);
        if (action.contains("api/im/get_enhance_config.html")) {
            this.enhanceConfig = (EnhanceConfigVo) baseVo;
            // Makes the fetched config available to the rest of the app.
            WrapperApplication.setEnhanceConfig(enhanceConfig);
            UserInfoVo userInfo = WrapperApplication.getUserInfo();
            // The phone row follows the cached user info's im_view_phone_open, and the
            // privacy-mode row follows the config's im_yinshen_open; 1 shows each row.
            ll_check_my_phone.setVisibility(userInfo.im_view_phone_open == 1 ? View.VISIBLE : View.GONE);
            llYinSi.setVisibility(enhanceConfig.im_yinshen_open == 1 ? View.VISIBLE : View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 100);
            //从IM获取当前的隐私设置
            loadSelfPhoneVisibility();
        } else if (action.contains("api/im/post_set_yinshen.html")) {
            // Reached after postPrivacyVisibility succeeds on the server.
            showToast(getString(R.string.s_set_success));
        }
    }

    @OnClick({R.id.iv_privacy_mode, R.id.cl_privacy_mode, R.id.iv_targeted_advertising, R.id.cl_targeted_advertising,
            R.id.ll_check_my_phone})
    public void onViewClicked(View view) {
        // The container and the knob of each switch trigger the same action.
        switch (view.getId()) {
            case R.id.cl_privacy_mode:
            case R.id.iv_privacy_mode:
                // Requests the opposite level, "1" when off and "0" when on; privacyModeOn changes
                // only in the success callback.
                String str = privacyModeOn ? "0" : "1";
                setPhoneVisibility(2, str);
                break;
            case R.id.cl_targeted_advertising:
            case R.id.iv_targeted_advertising:
                // Advertising flips at once with no server call and is saved, so the next initView
                // restores it.
                targetedAdvertisingOn = !targetedAdvertisingOn;
                animateTargetedAdvertising();
                // 保存状态到MMKV
                WrapperApplication.getDefaultMmkv().encode(TARGETED_ADVERTISING_KEY, targetedAdvertisingOn);
                showToast(getString(targetedAdvertisingOn ? R.string.s_has_been_enabled : R.string.s_have_been_disabled));
                break;
            case R.id.ll_check_my_phone:
                showVisibilityDialog();
                break;
        }
    }
}
