/*
 * A presenter that handles account-state events: it shows blocking prompt dialogs and runs the
 * logout flows. Each public method first works out a Context from the view, as the class Javadoc
 * says, and then uses it to show a dialog or start an activity. login() and setShielding() share
 * the same cleanup: they clear the member info, empty "im_user_sig", and call the IM manager's
 * logout, whose success callback clears "conversation_last_time". Each dialog is an anonymous
 * BaseBottomDialog that supplies a layout, binds its views and clicks in help(), and makes itself
 * non-cancelable and centred in setDialogParams.
 */
package com.example.chaoyun.basic;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.presenter.BasePresenter;
import app.cache.download.UiUtils;
import app.util2.ConfigCache;


import org.greenrobot.eventbus.EventBus;

import widget.style.auto.layout.util.AutoUtils;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.MainActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.ui.RealActivity;
import com.example.chaoyun.module.me.ui.wallet.InputVerificationCodeActivity;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * Each method here takes its Context from the view: a Context is used as is, otherwise the
 * Fragment's or android.app.Fragment's getContext(). Any other view type fails at the android.app.Fragment cast.
 */
public class CommonPresenter extends BasePresenter {
    /**
     * The only button, tv_i_know, calls ActivityManager.restartPackage on this app's package and
     * then dismisses the dialog.
     */
    private void showAppDisableDialog() {
        Context context;
        if (getView() instanceof Context) {
            context = (Context) getView();
        } else {
            if (getView() instanceof Fragment) {
                Fragment fragment = (Fragment) getView();
                context = fragment.getContext();
            } else {
                android.app.Fragment fragment = (android.app.Fragment) getView();
                context = fragment.getContext();
            }
        }
        // The overrides supply the layout resource, the view and click bindings, and the window
        // parameters for this one dialog.
        BaseBottomDialog dialog = new BaseBottomDialog(context) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_app_disable;
            }

            @Override
            public void help(ViewHolder helper) {
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tv_i_know) {
                            //杀死该应用进程
                            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                            am.restartPackage(context.getPackageName());
                            dismiss();
                        }
                    }
                }, R.id.tv_i_know);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // With both set, neither the back key nor an outside touch closes the dialog, so
                // only a button handled in onClick can dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                // This four-argument call goes to the base class overload, not back into this
                // one-argument override, so there is no recursion; width is
                // getPercentWidthSize(620) and height wraps the content.
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }
        };
        dialog.show();
    }

    private void showPayPwdErrorDialog(final String msg) {
        Context context;
        if (getView() instanceof Context) {
            context = (Context) getView();
        } else {
            if (getView() instanceof Fragment) {
                Fragment fragment = (Fragment) getView();
                context = fragment.getContext();
            } else {
                android.app.Fragment fragment = (android.app.Fragment) getView();
                context = fragment.getContext();
            }
        }
        BaseBottomDialog dialog = new BaseBottomDialog(context) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v5;
            }

            @Override
            public void help(ViewHolder helper) {
                // The title and button texts are fixed, and only the body text comes from msg.
                helper.setText(R.id.tv_prompt_title, "重置支付密码");
                helper.setText(R.id.tv_prompt_content, msg);
                helper.setText(R.id.tv_determine, "立即重置");
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both handled buttons dismiss the dialog; tv_determine first starts
                        // InputVerificationCodeActivity with argument 2, using the Context
                        // captured from the enclosing method.
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_determine:
                                context.startActivity(InputVerificationCodeActivity.createIntent(context, 2));
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }
        };
        dialog.show();
    }

    /**
     * setShielding calls this right after the IM cleanup; its one button opens MainActivity and
     * then dismisses.
     */
    private void showShieldingDialog() {
        Context context;
        if (getView() instanceof Context) {
            context = (Context) getView();
        } else {
            if (getView() instanceof Fragment) {
                Fragment fragment = (Fragment) getView();
                context = fragment.getContext();
            } else {
                android.app.Fragment fragment = (android.app.Fragment) getView();
                context = fragment.getContext();
            }
        }
        BaseBottomDialog dialog = new BaseBottomDialog(context) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_shielding;
            }

            @Override
            public void help(ViewHolder helper) {
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tv_i_know) {
                            context.startActivity(MainActivity.getStartIntent(context));
                            dismiss();
                        }
                    }
                }, R.id.tv_i_know);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }
        };
        dialog.show();
    }

    /**
     * 本地注销
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void login() {
        // Member info is cleared and LoginSuccessEvent(false) is posted before the IM logout
        // starts.
        WrapperApplication.setMemberInfo(null);//清除用户信息
        EventBus.getDefault().post(new LoginSuccessEvent(false));//退出登录成功
        // Empties the stored IM user signature at once, whatever the result of the logout that
        // follows.
        ConfigCache.putStoredValue("im_user_sig", "");
        WrapperApplication.getImManager().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Runs only when the logout succeeds, so a failed logout leaves the stored
                // conversation time in place.
                WrapperApplication.getDefaultMmkv().encode("conversation_last_time", "");//清楚会话时间
            }

            @Override
            public void onError(int code, String desc) {
                String errorMessage = "退出失败, " + code + desc;
            }
        });
        Context context;
        if (getView() instanceof Context) {
            context = (Context) getView();
        } else {
            if (getView() instanceof Fragment) {
                Fragment fragment = (Fragment) getView();
                context = fragment.getContext();
            } else {
                android.app.Fragment fragment = (android.app.Fragment) getView();
                context = fragment.getContext();
            }
        }
        // Runs right after logout() is called and does not wait for either callback, so the login
        // screen can open before the IM logout finishes.
        context.startActivity(LoginActivity.createIntent(context));

    }

    /**
     * 退出登录
     */
    @Override
    public void loginOut() {
        Context context;
        if (getView() instanceof Context) {
            context = (Context) getView();
        } else {
            if (getView() instanceof Fragment) {
                Fragment fragment = (Fragment) getView();
                context = fragment.getContext();
            } else {
                android.app.Fragment fragment = (android.app.Fragment) getView();
                context = fragment.getContext();
            }
        }
        // Unlike login(), this posts no EventBus event and does no IM logout or signature
        // clearing.
        WrapperApplication.setMemberInfo(null);//清除用户信息
        // MainActivity is started first and the clear-task LoginActivity intent second, so the
        // login screen is the last activity launched.
        context.startActivity(MainActivity.getStartIntent(context));
        context.startActivity(LoginActivity.createClearTaskIntent(context));
    }

    @Override
    public void setClientType() {

    }

    /**
     * 封场退出
     */
    @Override
    public void setShielding() {
        // Does the same cleanup as login() but posts no LoginSuccessEvent, and it shows the
        // shielding dialog at once instead of waiting for the logout callback.
        WrapperApplication.setMemberInfo(null);//清除用户信息
        ConfigCache.putStoredValue("im_user_sig", "");
        WrapperApplication.getImManager().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                WrapperApplication.getDefaultMmkv().encode("conversation_last_time", "");//清楚会话时间
            }

            @Override
            public void onError(int code, String desc) {
                String errorMessage = "退出失败, " + code + desc;
            }
        });
        showShieldingDialog();
    }

    /**
     * 显示App被禁用状态 弹框
     */
    @Override
    public void showAppDisable() {
        // Only passes the call on to the private dialog builder.
        showAppDisableDialog();
    }

    @Override
    public void showPayPwdError(String msg) {
        showPayPwdErrorDialog(msg);
    }

    /**
     * 实名认证弹框
     */
    @Override
    public void showRealDialog(String msg) {
        // msg may be null or empty; help() then keeps the layout's own text in
        // tv_complete_real_name.
        Context context;
        if (getView() instanceof Context) {
            context = (Context) getView();
        } else {
            if (getView() instanceof Fragment) {
                Fragment fragment = (Fragment) getView();
                context = fragment.getContext();
            } else {
                android.app.Fragment fragment = (android.app.Fragment) getView();
                context = fragment.getContext();
            }
        }
        BaseBottomDialog dialog = new BaseBottomDialog(context) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_real_name_authentication;
            }

            @Override
            public void help(ViewHolder helper) {
                TextView textView = (TextView) helper.findView(R.id.tv_complete_real_name);
                // TextUtils.isEmpty treats null and "" the same, so either one leaves the default
                // text as it is.
                if (!TextUtils.isEmpty(msg)) {
                    textView.setText(msg);
                }
                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_go_to_certification:
                                // Opens RealActivity with status 0, then dismisses.
                                context.startActivity(RealActivity.createIntentForStatus(context, 0));
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_go_to_certification);

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                // Unlike the other dialogs, the height is fixed at getPercentHeightSize(290)
                // rather than WRAP_CONTENT.
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), AutoUtils.getPercentHeightSize(290), Gravity.CENTER);
            }
        };
        dialog.show();
    }

    /**
     * 绑定手机号
     */
    @Override
    public void bindingPhone() {
    }


    /**
     * 显示升级信息v2
     */
    @Override
    public void showVersionUpdateV2() {
        // The configs are read once, before the dialog is built, and the click listener keeps this
        // reference.
        final ConfigsVo configs = WrapperApplication.getConfigs();
        Context context;
        if (getView() instanceof Context) {
            context = (Context) getView();
        } else {
            if (getView() instanceof Fragment) {
                Fragment fragment = (Fragment) getView();
                context = fragment.getContext();
            } else {
                android.app.Fragment fragment = (android.app.Fragment) getView();
                context = fragment.getContext();
            }
        }
        BaseBottomDialog dialog = new BaseBottomDialog(context) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_version_update;
            }

            @Override
            public void help(ViewHolder helper) {
                TextView tv_up_title = (TextView) helper.findView(R.id.tv_up_title);
                tv_up_title.setText(context.getString(R.string.s_prompt));

                TextView tv_up_text = (TextView) helper.findView(R.id.tv_up_text);
                tv_up_text.setText(context.getString(R.string.s_latest_version_news));

                TextView tv_cancel = (TextView) helper.findView(R.id.tv_cancel);
                tv_cancel.setTextColor(UiUtils.getColor(R.color.textLesser));
                // tv_cancel is hidden but still gets the listener, and its id has no case in the
                // switch, so tapping it would do nothing.
                tv_cancel.setVisibility(View.GONE);

                TextView tv_confirm = (TextView) helper.findView(R.id.tv_confirm);
                tv_confirm.setText(context.getString(R.string.s_i_know));
                tv_confirm.setBackground(null);

                helper.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            // The confirm case never calls dismiss, and the dialog is
                            // non-cancelable with cancel hidden, so it stays on screen after the
                            // download link opens.
                            case R.id.tv_confirm:
                                // ACTION_VIEW hands the parsed download URL to whatever app
                                // handles it; a null android_app_download_url makes Uri.parse
                                // throw.
                                Uri uri = Uri.parse(configs.android_app_download_url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(intent);
                                break;
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_confirm);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                setDialogParams(dialog, AutoUtils.getPercentWidthSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }
        };
        dialog.show();
    }
}
