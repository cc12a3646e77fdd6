/*
 * Keeps the user on a waiting screen after payment and closes it with result code 21 once the
 * account's auth status passes 2 or the countdown ends. countdownHandler reposts itself once a
 * second with one less, shows the value in tvDjs and at some values calls requestUserInfo, whose
 * reply reaches showContentView. Both exit paths store true under "rotation" in the default MMKV
 * store before finishing.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.util2.BaseParams;
import app.util2.RequestParams;
import app.net.request.ApiResult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.UserInfoIdVo;

import me.winds.widget.usage.TitleView;

public class RealPaySuccessActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.tv_djs)
    public TextView tvDjs;
    /**
     * Read from the "batchcode" extra that getIntent(Context, String) adds; it is null when the
     * screen is started through createIntent.
     */
    public String batchCode;

    public static Intent createIntent(Context context) {
        return new Intent(context, RealPaySuccessActivity.class);
    }

    public static Intent getIntent(Context context, String batch_code) {
        return new Intent(context, RealPaySuccessActivity.class).putExtra("batchcode", batch_code);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        mTitleView.setTitle(getString(R.string.s_is_pay));
        batchCode = getIntent().getStringExtra("batchcode");
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_real_pay_successs;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // The message's what field is the counter itself, so the first tick shows 88 and a later
        // tick shows 0, and the message carrying 0 closes the screen about 89 seconds after this
        // call.
        countdownHandler.sendEmptyMessage(89);
    }

    /**
     * The empty body replaces the inherited back handling, so the back key does not leave this
     * screen.
     */
    @Override
    public void onBackPressedSupport() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    @Override
    public void onError(ApiResult error) {
        super.onError(error);
        // A failed poll queues an immediate tick of 90 without removing the ticks already pending.
        countdownHandler.sendEmptyMessage(90);

    }

    @Override
    public void showContentView(String requestUrl, BaseVo response) {
        if (requestUrl.contains("api/user/get_user_info")) {
            UserInfoIdVo userInfoIdVo = (UserInfoIdVo) response;
            String authStatusLog = "userInfoIdVo.auth_status =" + userInfoIdVo.auth_status;
            // Only a status above 2 ends the wait; any lower status leaves the countdown running
            // until the next poll.
            if (userInfoIdVo.auth_status > 2) {
                WrapperApplication.getDefaultMmkv().encode("rotation", true);
                countdownHandler.removeCallbacksAndMessages(null);
                setResult(21);
                finish();
            }
        }
    }

    private void requestUserInfo() {
        presenter.setNeedDialog(false);
        presenter.postData("api/user/get_user_info", new RequestParams().getParams(), new BaseParams().getParams(), UserInfoIdVo.class);
    }

    // Counts down once per second; polls the user info on every tick containing a 0 or 5
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                countdownHandler.removeCallbacksAndMessages(null);
                setResult(21);
                WrapperApplication.getDefaultMmkv().encode("rotation", true);
                finish();

            } else {
                // The pre-decrement writes back into msg.what, so the posted and shown values
                // match; starting from 89, polls fire at 85, 80, 75, 70, 65, 60, at every value
                // from 59 to 50, and so on down to 0.
                countdownHandler.sendEmptyMessageDelayed(--msg.what, 1000);
                String data = String.valueOf(msg.what);
                tvDjs.setText(data);
                if (data.contains("0") || data.contains("5")) {
                    requestUserInfo();
                }
            }
        }
    };


}
