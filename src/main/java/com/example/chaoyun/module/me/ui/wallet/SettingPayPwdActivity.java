/*
 * Collects a six-digit payment password through a hidden EditText whose length is mirrored by six
 * dot images, then sends it to one of three server paths. In the set and reset flows the digits
 * are entered twice, kept in passwords, and submitted when the completes view is tapped. In the
 * edit flow the first entry is checked against the old password, and a returned check_secret
 * switches the screen into the set flow while mode still picks the edit path. Replies arrive in
 * showContentView or onError, and any success updates the cached user info, sets result 1 and
 * finishes.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.net.request.ApiResult;
import app.util2.BaseParams;
import app.util2.RequestParams;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.CheckOldPaymentPwdVo;

import me.winds.widget.usage.TitleView;

public class SettingPayPwdActivity extends WrapperMvpActivity<CommonPresenter> {
    public static final int STEP_FIRST = 0;
    public static final int STEP_CONFIRM = 1;
    public static final int TYPE_SET = 0;
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_RESET = 2;
    /**
     * Starts at -1 so the first completed entry raises it to STEP_FIRST and the second to
     * STEP_CONFIRM; later entries stay clamped at STEP_CONFIRM.
     */
    public int step = -1;
    public int type;
    /**
     * Read from the same "type" extra as type but never changed afterwards, so submitPassword
     * still picks the edit path after type has become TYPE_SET.
     */
    public int mode;
    /**
     * Supplies check_secret for edit and reset submissions; edit gets it from the old-password
     * check, while reset depends on the value passed through the four-argument newIntent.
     */
    public CheckOldPaymentPwdVo checkOldPaymentPwdVo;
    public String[] passwords = new String[2];
    @BindView(R.id.etPassword)
    public EditText etPassword;
    @BindView(R.id.img01)
    public ImageView img01;
    @BindView(R.id.img02)
    public ImageView img02;
    @BindView(R.id.img03)
    public ImageView img03;
    @BindView(R.id.img04)
    public ImageView img04;
    @BindView(R.id.img05)
    public ImageView img05;
    @BindView(R.id.img06)
    public ImageView img06;
    @BindView(R.id.tv_completes)
    public TextView tvCompletes;
    @BindView(R.id.tv_det)
    public TextView tvDet;
    @BindView(R.id.tv_spp_title)
    public TextView tvSppTitle;
    @BindView(R.id.tv_forgot_password)
    public TextView tvForgotPassword;

    public ImageView[] dots;
    public int startSource;

    public static Intent newIntent(Context context, int checkType, int startSource) {
        return new Intent(context, SettingPayPwdActivity.class).putExtra("type", checkType).putExtra("startSource", startSource);
    }

    /**
     * Variant that also carries a CheckOldPaymentPwdVo, which TYPE_RESET needs because this screen
     * only requests a check_secret in the edit flow.
     */
    public static Intent newIntent(Context context, int checkType, int startSource, CheckOldPaymentPwdVo checkOldPaymentPwdVo) {
        return new Intent(context, SettingPayPwdActivity.class).putExtra("type", checkType).putExtra("startSource", startSource).putExtra("checkOldPaymentPwdVo", checkOldPaymentPwdVo);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        type = getIntent().getIntExtra("type", 0);
        mode = getIntent().getIntExtra("type", 0);
        startSource = getIntent().getIntExtra("startSource", 0);
        checkOldPaymentPwdVo = (CheckOldPaymentPwdVo) getIntent().getSerializableExtra("checkOldPaymentPwdVo");
        if (type == TYPE_EDIT) {
            tvDet.setText(getString(R.string.s_verify_identity));
            tvSppTitle.setText(getString(R.string.s_change_payment_password));
        }
        if (startSource == 1) {
            tvForgotPassword.setVisibility(View.VISIBLE);
        }
        // Order matches input positions: dot i is visible only while the text has more than i
        // characters, so three typed digits show the first three dots.
        dots = new ImageView[]{img01, img02, img03, img04, img05, img06};
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clearing work is posted 100 ms later, so the dot loop below first shows all
                // six dots; the later delete re-enters this callback with length 0 and hides them.
                if (s.length() == 6) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Trace for set or reset: the first entry moves step from -1 to 0,
                            // stores passwords[0] and clears the field; the second moves step to 1
                            // and stores passwords[1] but leaves the digits shown for the
                            // completes tap; retyping then overwrites passwords[1] because step
                            // stays clamped at 1.
                            if (type == TYPE_SET || type == TYPE_RESET) {
                                step++;
                                step = step < STEP_CONFIRM ? step : STEP_CONFIRM;
                                passwords[step] = s.toString();
                                if (step == STEP_FIRST) {
                                    tvDet.setText(getString(R.string.s_please_fill_again_confirm));
                                    tvCompletes.setVisibility(View.VISIBLE);
                                    s.delete(0, 6);
                                }
                            } else {
                                // Edit flow before verification: the digits go to the server and
                                // the field is cleared whatever the answer; toString runs before
                                // delete, so the full value is sent.
                                checkOldPassword(s.toString());
                                s.delete(0, 6);
                            }
                        }
                    }, 100);
                }
                for (int i = 0; i < dots.length; ++i) {
                    if (i < s.length()) {
                        dots[i].setVisibility(View.VISIBLE);
                    } else {
                        dots[i].setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        showKeyboard();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String method, BaseVo result) {
        // Dispatches on the request path contained in method; the old-password reply hides the
        // forgot link and hands the secret to onOldPasswordChecked.
        if (method.contains("api/user/check_old_payment_pwd.html")) {
            tvForgotPassword.setVisibility(View.GONE);
            checkOldPaymentPwdVo = (CheckOldPaymentPwdVo) result;
            onOldPasswordChecked();
        } else if (method.contains("api/user/set_payment_password.html")) {
            showToast(getString(R.string.s_set_success));
            // Each of the three success branches marks the payment password as set in the cached
            // user info and returns result 1 to the launching screen before closing.
            UserInfoVo vo = WrapperApplication.getUserInfo();
            vo.was_set_payment_pwd = 1;
            WrapperApplication.setUserInfo(vo);
            setResult(1);
            finish();
        } else if (method.contains("api/user/edit_payment_password.html")) {
            showToast(getString(R.string.s_modify_success));
            UserInfoVo vo = WrapperApplication.getUserInfo();
            vo.was_set_payment_pwd = 1;
            WrapperApplication.setUserInfo(vo);
            setResult(1);
            finish();
        } else if (method.contains("api/user/reset_payment_password.html")) {
            showToast(getString(R.string.s_modify_success));
            UserInfoVo vo = WrapperApplication.getUserInfo();
            vo.was_set_payment_pwd = 1;
            WrapperApplication.setUserInfo(vo);
            setResult(1);
            finish();
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_setting_pay_pwd;
    }

    private void onOldPasswordChecked() {
        // An empty check_secret leaves the screen in verify mode with a cleared field, so the user
        // can try again; a non-empty one sets type to TYPE_SET, so the next two entries follow the
        // set-and-confirm path.
        if (!TextUtils.isEmpty(checkOldPaymentPwdVo.check_secret)) {
            tvDet.setText(getString(R.string.s_setting_payment_password));
            tvSppTitle.setText(getString(R.string.s_set_payment_password));
            type = TYPE_SET;
            showKeyboard();
        }
    }

    private void checkOldPassword(String password) {
        presenter.postData("api/user/check_old_payment_pwd.html", new RequestParams().getParams(), new BaseParams()
                .put("old_payment_pwd", password)
                .getParams(), CheckOldPaymentPwdVo.class);
    }

    private void showKeyboard() {
        // Waits 200 ms and forces focusability before requesting focus so the soft keyboard opens
        // on the hidden EditText; used on start, after verification and when ll_aaaa is tapped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etPassword.setFocusable(true);
                etPassword.setFocusableInTouchMode(true);
                etPassword.requestFocus();
                ((InputMethodManager) mActivity
                        .getSystemService(Activity.INPUT_METHOD_SERVICE))
                        .showSoftInput(etPassword, 0);
            }
        }, 200);
    }

    private void submitPassword() {
        // Checks run in order: missing first entry, short confirmation, then mismatch, each
        // showing a toast and returning before any request.
        if (TextUtils.isEmpty(passwords[0])) {
            showToast(getString(R.string.s_payment_password));
            return;
        }
        if (passwords[1].length() < 6) {
            showToast(getString(R.string.s_input_sex_s));
            return;
        }
        if (!passwords[0].equals(passwords[1])) {
            showToast(getString(R.string.s_two_passwords_not_match));
            return;
        }

        // Uses mode, not type: set sends pwd and confirm_pwd, while edit and reset send
        // check_secret with payment_pwd and confirm_payment_pwd to their own paths.
        if (this.mode == TYPE_SET) {
            presenter.postData("api/user/set_payment_password.html", new RequestParams().getParams(), new BaseParams()
                    .put("pwd", passwords[0])
                    .put("confirm_pwd", passwords[1])
                    .getParams(), BaseVo.class);
        } else if (this.mode == TYPE_EDIT) {
            presenter.postData("api/user/edit_payment_password.html", new RequestParams().getParams(), new BaseParams()
                    .put("check_secret", checkOldPaymentPwdVo.check_secret)
                    .put("payment_pwd", passwords[0])
                    .put("confirm_payment_pwd", passwords[1])
                    .getParams(), BaseVo.class);
        } else if (this.mode == TYPE_RESET) {
            presenter.postData("api/user/reset_payment_password.html", new RequestParams().getParams(), new BaseParams()
                    .put("check_secret", checkOldPaymentPwdVo.check_secret)
                    .put("payment_pwd", passwords[0])
                    .put("confirm_payment_pwd", passwords[1])
                    .getParams(), BaseVo.class);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 from the forgot-password screen closes this screen as well; the request code is
        // not checked.
        if (resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onError(ApiResult result) {
        super.onError(result);
        // Only old-password check failures show the server message here; other errors get the base
        // class handling alone.
        if (result != null && !TextUtils.isEmpty(result.getUrl()) && result.getUrl().contains("api/user/check_old_payment_pwd.html")) {
            showToast(result.getMessage());
        }
    }

    @OnClick({R.id.tv_completes, R.id.tv_forgot_password, R.id.ll_aaaa})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_completes:
                // Ignored until the confirmation entry exists, so passwords[1] is set whenever
                // submitPassword runs.
                if (step == STEP_CONFIRM) {
                    submitPassword();
                }
                break;
            case R.id.tv_forgot_password:
                // 忘记支付密码
                startActivityForResult(InputVerificationCodeActivity.createIntent(mActivity, 2), 1);
                break;
            case R.id.ll_aaaa:
                showKeyboard();
                break;
        }
    }
}
