/*
 * Shows the account-security screen, where a user cancels their account after confirming an SMS
 * code. Tapping the cancel entry opens a bottom dialog: its send button requests a code and its
 * confirm button posts the typed code. Both requests go through the presenter, and the results
 * return in showContentView, which branches on the request path. A code response starts a
 * 59-second countdown on countdownHandler that keeps the send button disabled. A cancel response
 * clears the stored login, the IM signature and the IM session, then finishes with a result code.
 * sendCodeView and sendPhoneView are assigned only when the dialog is built, so the responses that
 * write to them presume the dialog has been shown.
 */
package com.example.chaoyun.module.me.ui;

import widget.style.auto.layout.util.AutoUtils;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.download.CommonUtils;
import app.network.endpoints.AppConfig;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.util2.SharedPrefs;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import me.winds.widget.usage.TitleView;

public class CancellationAccountActivity extends WrapperMvpActivity<CommonPresenter> {

  public TextView sendCodeView;
  public TextView sendPhoneView;

  /**
   * Uses the message's what as the number of seconds left, and each message showing n reposts
   * itself with n-1 one second later. For example, sending 59 shows 59 at once and 58 a second
   * later. After 59 seconds a message with 0 restores the get-code text and re-enables the button.
   */
  public Handler countdownHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg.what <= 0) {
        sendCodeView.setText(getString(R.string.s_get_code));
        // Drops any tick still queued so that no later message overwrites the restored text.
        countdownHandler.removeCallbacksAndMessages(null);
        sendCodeView.setEnabled(true);
      } else {
        sendCodeView.setText(String.format(getString(R.string.s_reacquire), String.valueOf(msg.what)));
        // The pre-decrement makes the reposted message carry one second less than the one being
        // handled.
        countdownHandler.sendEmptyMessageDelayed(--msg.what, 1000);
        sendCodeView.setEnabled(false);
      }
    }
  };

  @Override
  public int getViewLayout() {
    return R.layout.activity_cancellation_account;
  }

  @Override
  public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {

    titleView.setTitle(getString(R.string.s_account_security));
  }

  @Override
  public void loadData(Bundle savedInstanceState, Intent intent) {


  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Drops pending ticks so that none of them reach sendCodeView after the activity is destroyed.
    if (countdownHandler != null) {
      countdownHandler.removeCallbacksAndMessages(null);
      countdownHandler = null;
    }
  }

  @OnClick({R.id.tv_zhuxiao, R.id.ll_zhuxiaoxieyi})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_zhuxiao:
        //注销
        showInputCodeDialog();
        break;
      case R.id.ll_zhuxiaoxieyi:
        //协议
        WebParameterVo webParameterVo = new WebParameterVo();
        webParameterVo.title = getString(R.string.s_logout_agreement_s);
        // The format joins the base URL and the relative page path with no separator added, so
        // developBaseUrl must end with a slash.
        webParameterVo.loadUrl = String.format("%1$s%2$s", AppConfig.developBaseUrl, "mobile/user/destory_account_agreement.html");
        startActivity(WebViewActivity.createIntent(mActivity, webParameterVo, 3));
        break;
    }
  }

  private void cancelAccount(String inputCode) {
    // Empty input only shows a toast, and no request is sent.
    if (TextUtils.isEmpty(inputCode)) {
      showToast(getString(R.string.s_please_enter_verification_code));
      return;
    }

    // The user id and phone come from the current user info, and the response arrives in
    // showContentView, matched by this path.
    presenter.postData("api/user/destory_account.html", new RequestParams().getParams(),
        new BaseParams()
            .put("user_id", WrapperApplication.getUserInfo().user_id)
            .put("phone", WrapperApplication.getUserInfo().phone)
            .put("phone_code", inputCode)
            .getParams(), BaseVo.class);
  }

  private void showInputCodeDialog() {
    new BaseBottomDialog(mActivity) {

      @Override
      public int getLayoutRes() {
        return R.layout.dialog_input_code;
      }

      @Override
      public void help(ViewHolder holder) {

        sendPhoneView = (TextView) holder.findView(R.id.tv_send_phone);
        sendCodeView = (TextView) holder.findView(R.id.vp_tv_send_code);

        sendPhoneView.setText(String.format(CancellationAccountActivity.this.getString(R.string.s_number_sent),
            CommonUtils.maskPhone(WrapperApplication.getUserInfo().phone)));

       EditText  et_input_yzm = (EditText) holder.findView(R.id.et_input_yzm);


        // One listener serves all three ids listed after it and splits the work by view id.
        holder.setOnClickListeners(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            switch (v.getId()) {
              case R.id.iv_close:
                // Stops the countdown when the dialog closes, leaving the send button with
                // whatever text and enabled state it had at that moment.
                countdownHandler.removeCallbacksAndMessages(null);
                dismiss();
                break;
              case R.id.vp_tv_send_code:
                requestSmsCode();
                break;
              case R.id.tv_confirm_code:
                cancelAccount(et_input_yzm.getText().toString());
                break;
            }
          }
        }, R.id.iv_close, R.id.vp_tv_send_code, R.id.tv_confirm_code);

      }

      @Override
      public void setDialogParams(Dialog dialog) {
        setDialogParams(dialog, AutoUtils.getPercentWidthSize(650),
            AutoUtils.getPercentHeightSize(500), Gravity.CENTER);
      }
    }.show();
  }

  private void requestSmsCode() {
    presenter.postData("api/phone_code/get_destory_phone_code.html", new RequestParams().getParams(),
        new BaseParams()
            .put("country_code", WrapperApplication.getUserInfo().country_code)
            .put("phone", WrapperApplication.getUserInfo().phone)
            .getParams(), BaseVo.class);
  }

  @Override
  public void showContentView(String contentUrl, BaseVo data) {

    // contains matches the path anywhere in the returned URL, so each branch depends on neither
    // path containing the other.
    if (contentUrl.contains("api/phone_code/get_destory_phone_code.html")) {

      sendPhoneView.setText(String.format(getString(R.string.s_number_sent),
          CommonUtils.maskPhone(WrapperApplication.getUserInfo().phone)));
      // Shows 59 immediately, and the button is re-enabled 59 seconds later.
      countdownHandler.sendEmptyMessage(59);

    } else if (contentUrl.contains("api/user/destory_account.html")) {
      showToast(getString(R.string.s_cancellation_success));
      // 登出api 成功，就清掉app的登录资料
      WrapperApplication.setUserInfo(null);
      EventBus.getDefault().post(new LoginSuccessEvent(false));
      SharedPrefs.putStoredValue("im_user_sig", "");
      // finish runs without waiting for this callback, and a logout failure is only logged.
      WrapperApplication.getImManager().logout(new V2TIMCallback() {
        @Override
        public void onError(int code, String desc) {
          String message = "\u9000\u51fa\u5931\u8d25, " + code + desc;
          Log.e("CancellationAccount", message);
        }

        @Override
        public void onSuccess() {}
      });
      // The calling activity receives result code 35 through its activity result.
      setResult(35);
      finish();
    }
  }

  /**
   * Needs no extras, because the screen reads the current user from WrapperApplication.
   */
  public static Intent newIntent(Context context) {
    return new Intent(context, CancellationAccountActivity.class);
  }
}
