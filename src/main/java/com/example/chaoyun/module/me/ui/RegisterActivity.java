/*
 * Runs a phone-number registration form. A shared text watcher copies every input into string
 * fields after each edit, and click handlers check those strings before posting requests through
 * the presenter. showContentView routes each response by matching its URL. On load it asks for the
 * registration auth status, and for app configs only when none are cached; these decide whether
 * the real-name/ID rows and the inviter row are shown. When show_auth is 1, ID verification must
 * succeed before registering. Area codes are fetched once and shown in a wheel dialog, and the
 * pick goes to the user or inviter phone according to bindingMobileVo.type, which is set before
 * the dialog opens.
 */
package com.example.chaoyun.module.me.ui;

import app.cache.download.SoftKeyboardWatcher;
import app.cache.download.UiUtils;
import app.network.endpoints.AppConfig;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.cache.download.UiUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.AreaCodeVo;
import com.example.chaoyun.module.me.vo.AuthStatusVo;
import com.example.chaoyun.module.me.vo.BindingMobileVo;
import com.example.chaoyun.module.me.vo.IdCardVerifyVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.winds.widget.usage.TitleView;

/**
 * Implements the wheel dialog's pick callback, and showAreaCodeDialog also passes onItemPicked to
 * the dialog as a method reference, so each area-code choice comes back through onItemPicked.
 */
public class RegisterActivity extends WrapperMvpActivity<CommonPresenter> implements WheelViewDialog.OnItemPickListener {

    /**
     * BindView fields are filled from R.layout.activity_register by the binding library, and
     * initView already uses them without null checks.
     */
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.tv_forget_title)
    public TextView tvForgetTitle;
    @BindView(R.id.iv_title_left)
    public ImageView ivTitleLeft;
    @BindView(R.id.et_input_phone)
    public EditText etInputPhone;
    @BindView(R.id.tv_phone_title)
    public TextView tvPhoneTitle;
    @BindView(R.id.et_input_code)
    public EditText etInputCode;
    @BindView(R.id.et_input_pwd)
    public EditText etInputPwd;
    @BindView(R.id.iv_open_pwd)
    public ImageView ivOpenPwd;
    @BindView(R.id.et_reenter_password)
    public EditText etReenterPassword;
    @BindView(R.id.iv_open_reenter_pwd)
    public ImageView ivOpenReenterPwd;
    @BindView(R.id.tv_area_code_inviter)
    public TextView tvAreaCodeInviter;
    @BindView(R.id.et_inviter_mobile)
    public EditText etInviterMobile;

    @BindView(R.id.ll_inviter_mobile)
    public LinearLayout llInviter_mobile;

    /**
     * Unlike the bound fields, these two are looked up by id in initView; the keyboard listener
     * shifts layoutContent and hides or shows layoutBottom.
     */
    public View layoutContent;
    public View layoutBottom;
    /**
     * Holds layoutBottom's height converted by UiUtils.px2dp, read in a runnable posted after
     * layout; it stays 0 until that runnable has run.
     */
    public int keyboardHeight;
    /**
     * True while the real-name, ID-number or inviter field has focus, and set false when one of
     * them loses it; onKeyboardShown changes the layout only while this is true.
     */
    public boolean infoFieldFocused;
    @BindView(R.id.iv_t_agreement)
    public ImageView ivTAgreement;
    @BindView(R.id.et_enter_number)
    public EditText etEnterNumber;
    @BindView(R.id.tv_certification)
    public TextView tvCertification;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.ll_enter_id_number)
    public LinearLayout llEnterIdNumber;
    @BindView(R.id.ll_enter_your_real_name)
    public LinearLayout llEnterYourRealName;
    @BindView(R.id.et_enter_your_real_name)
    public EditText etEnterYourRealName;

    /**
     * Each message's what is the seconds left. A positive value shows it, queues an empty message
     * with what minus one after 1000 ms, and keeps the button disabled; 0 restores the text and
     * re-enables it. For example, sending 59 shows 59, 58 … 1 about a second apart, and the button
     * comes back after roughly 59 seconds.
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what > 0) {
                //倒计时
                tvGetCode.setText(String.format(getString(R.string.s_reacquire), String.valueOf(msg.what)));
                //延时后发送消息
                countdownHandler.sendEmptyMessageDelayed(--msg.what, 1000);
                tvGetCode.setEnabled(false);
            } else {
                //倒计时完毕置为可点击状态
                tvGetCode.setText(getString(R.string.s_get_code));
                // Drops every queued message on this handler, which would also end any second
                // countdown chain still pending.
                countdownHandler.removeCallbacksAndMessages(null);
                tvGetCode.setEnabled(true);
            }
        }
    };
    /**
     * Which phone an area-code pick applies to; pickAreaCode stores the value in
     * bindingMobileVo.type before the dialog opens.
     */
    public static final int TYPE_USER_PHONE = 0, TYPE_INVITER_PHONE = 1;
    /**
     * Keeps a wheel position and a country code without the "+" for the user phone and the inviter
     * phone separately; userPhoneSelectedCountryCode is sent with both the code and register
     * requests.
     */
    public BindingMobileVo bindingMobileVo = new BindingMobileVo(TYPE_USER_PHONE);
    /**
     * These strings are snapshots written by readInputFields and stay null until the first edit;
     * TextUtils.isEmpty treats null as empty, so untouched fields fail the checks the same way as
     * empty ones.
     */
    public String phone;
    public String verifyCode;
    public String password;
    public String confirmPassword;
    public String inviterMobile;
    public SoftKeyboardWatcher softKeyboardHelper;
    /**
     * App configs, cached or fetched; open_invite controls the inviter row and, together with
     * invite_must, whether an inviter phone is required.
     */
    public ConfigsVo configs;
    /**
     * Display strings such as "+44", filled once from the country-code response; an empty list
     * means it has not loaded yet.
     */
    public List<String> areaCodes = new ArrayList<>();
    /**
     * Null until the auth-status response arrives; while null, submitRegister skips the real-name
     * and ID checks.
     */
    public AuthStatusVo authStatus;
    /**
     * Set only by a successful verify response; its request_id is sent with registration, and a
     * later verify replaces it.
     */
    public IdCardVerifyVo idCardVerify;
    public String realName;
    public String idCardNumber;

    /**
     * When an info field has focus and keyboardHeight is greater than visibleHeight, the bottom
     * layout is hidden. Otherwise the content's top margin becomes keyboardHeight minus
     * visibleHeight, which is zero or negative and so moves the content up. For example, 120 and
     * 300 give a margin of -180.
     */
    public SoftKeyboardWatcher.KeyboardListener keyboardListener = new SoftKeyboardWatcher.KeyboardListener() {
        @Override
        public void onKeyboardShown(int visibleHeight) {
            if (infoFieldFocused) {
                if (keyboardHeight > visibleHeight) {
                    layoutBottom.setVisibility(View.GONE);
                } else {
                    int topMargin = keyboardHeight - visibleHeight;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
                    layoutParams.topMargin = topMargin;
                    layoutContent.setLayoutParams(layoutParams);
                }
            }
        }

        // Reverses both changes, and only calls setLayoutParams when the margin is not already 0,
        // so no layout pass is requested when nothing moved.
        @Override
        public void onKeyboardHidden(int visibleHeight) {
            if (layoutBottom.getVisibility() != View.VISIBLE)
                layoutBottom.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                layoutContent.setLayoutParams(layoutParams);
            }
        }
    };

    /**
     * Plain explicit intent with no extras; the phone and pwd extras with result code 16 on
     * success reach only a caller that started this screen for a result.
     */
    public static Intent newIntent(Context ctx) {
        return new Intent(ctx, RegisterActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        tvForgetTitle.setText(getString(R.string.s_register_user));
        titleView.setTitle(getString(R.string.s_registers));
        // These views must be found before the keyboard watcher starts, because its listener
        // dereferences them as soon as it fires.
        layoutContent = findViewById(R.id.layout_content);
        layoutBottom = findViewById(R.id.layout_bottom);
        softKeyboardHelper = new SoftKeyboardWatcher(this);
        softKeyboardHelper.startListening();
        softKeyboardHelper.setListener(keyboardListener);
        // Posting waits until layoutBottom has been measured, since getHeight returns 0 before the
        // first layout pass.
        layoutBottom.post(new Runnable() {
            @Override
            public void run() {
                keyboardHeight = UiUtils.px2dp(layoutBottom.getHeight());
            }
        });
        ivTitleLeft.setImageDrawable(UiUtils.getDrawable(R.mipmap.navigation_icon_close));
        // One watcher on all seven fields refreshes every snapshot after any edit, so each string
        // matches its view whichever field changed.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                readInputFields();
            }
        };
        etInputPhone.addTextChangedListener(textWatcher);
        etInputCode.addTextChangedListener(textWatcher);
        etInputPwd.addTextChangedListener(textWatcher);
        etReenterPassword.addTextChangedListener(textWatcher);
        etInviterMobile.addTextChangedListener(textWatcher);
        etEnterYourRealName.addTextChangedListener(textWatcher);
        etEnterNumber.addTextChangedListener(textWatcher);
        // If no configs are cached, the inviter row keeps its layout visibility until the configs
        // response in showContentView sets it.
        configs = WrapperApplication.getConfigs();
        if (configs != null) {
            if (configs.open_invite == 1) {
                llInviter_mobile.setVisibility(View.VISIBLE);
            } else {
                llInviter_mobile.setVisibility(View.GONE);
            }
        }

        // Each focus listener shows the cursor only in the field that gained focus and hides it in
        // the other six.
        etInputPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etInputPhone.setCursorVisible(true);
                    etInputCode.setCursorVisible(false);
                    etInputPwd.setCursorVisible(false);
                    etReenterPassword.setCursorVisible(false);
                    etInviterMobile.setCursorVisible(false);
                    etEnterYourRealName.setCursorVisible(false);
                    etEnterNumber.setCursorVisible(false);
                }
            }
        });
        etInputCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etInputPhone.setCursorVisible(false);
                    etInputCode.setCursorVisible(true);
                    etInputPwd.setCursorVisible(false);
                    etReenterPassword.setCursorVisible(false);
                    etInviterMobile.setCursorVisible(false);
                    etEnterYourRealName.setCursorVisible(false);
                    etEnterNumber.setCursorVisible(false);
                }
            }
        });
        etInputPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etInputPhone.setCursorVisible(false);
                    etInputCode.setCursorVisible(false);
                    etInputPwd.setCursorVisible(true);
                    etReenterPassword.setCursorVisible(false);
                    etInviterMobile.setCursorVisible(false);
                    etEnterYourRealName.setCursorVisible(false);
                    etEnterNumber.setCursorVisible(false);
                }
            }
        });
        etReenterPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                etInputPhone.setCursorVisible(false);
                etInputCode.setCursorVisible(false);
                etInputPwd.setCursorVisible(false);
                etReenterPassword.setCursorVisible(true);
                etInviterMobile.setCursorVisible(false);
                etEnterYourRealName.setCursorVisible(false);
                etEnterNumber.setCursorVisible(false);
            }
        });

        // The three info-field listeners also keep infoFieldFocused up to date, so the keyboard
        // listener only moves the layout for these lower fields.
        etEnterYourRealName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    infoFieldFocused = true;
                    etInputPhone.setCursorVisible(false);
                    etInputCode.setCursorVisible(false);
                    etInputPwd.setCursorVisible(false);
                    etReenterPassword.setCursorVisible(false);
                    etInviterMobile.setCursorVisible(false);
                    etEnterYourRealName.setCursorVisible(true);
                    etEnterNumber.setCursorVisible(false);
                    etInviterMobile.setCursorVisible(false);
                } else {
                    infoFieldFocused = false;
                }
            }
        });
        etEnterNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    infoFieldFocused = true;
                    etInputPhone.setCursorVisible(false);
                    etInputCode.setCursorVisible(false);
                    etInputPwd.setCursorVisible(false);
                    etReenterPassword.setCursorVisible(false);
                    etEnterYourRealName.setCursorVisible(false);
                    etEnterNumber.setCursorVisible(true);
                    etInviterMobile.setCursorVisible(false);
                } else {
                    infoFieldFocused = false;
                }
            }
        });
        etInviterMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    infoFieldFocused = true;
                    etInputPhone.setCursorVisible(false);
                    etInputCode.setCursorVisible(false);
                    etInputPwd.setCursorVisible(false);
                    etReenterPassword.setCursorVisible(false);
                    etEnterYourRealName.setCursorVisible(false);
                    etEnterNumber.setCursorVisible(false);
                    etInviterMobile.setCursorVisible(true);
                } else {
                    infoFieldFocused = false;
                }
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Auth status is requested on every load; configs are requested only when initView found
        // none in WrapperApplication.
        loadRegisterAuthStatus();
        if (configs == null)
            loadAppConfigs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued countdown messages so none are handled after the views are gone; the null
        // check makes a second call harmless.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    /**
     * Dispatches every bound click. Actions that need input read the snapshot strings, not the
     * views, except the inviter phone in submitRegister.
     */
    @OnClick({R.id.tv_get_code, R.id.ll_area_code, R.id.iv_open_pwd, R.id.iv_open_reenter_pwd, R.id.ll_agreement,
            R.id.ll_area_code_inviter, R.id.tv_privacy_policy, R.id.tv_user_agreemen, R.id.tv_certification,
            R.id.tv_save, R.id.tv_start_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                requestPhoneCode();
                break;
            case R.id.ll_area_code:
                pickAreaCode(TYPE_USER_PHONE);
                break;
            case R.id.iv_open_pwd:
                togglePwdVisibility();
                break;
            case R.id.iv_open_reenter_pwd:
                toggleReenterPwdVisibility();
                break;
            case R.id.ll_agreement:
                // The agreement state lives only in the image's selected flag, and submitRegister
                // checks that flag before posting.
                ivTAgreement.setSelected(!ivTAgreement.isSelected());
                break;
            case R.id.ll_area_code_inviter:
                pickAreaCode(TYPE_INVITER_PHONE);
                break;
            case R.id.tv_privacy_policy:
                // openWebPage joins these relative paths to AppConfig.developBaseUrl without
                // adding a separator.
                openWebPage(getString(R.string.s_privacy_policy), "mobile/aboutus/app_privacy_agreement.html");
                break;
            case R.id.tv_user_agreemen:
                openWebPage(getString(R.string.s_user_agreement), "mobile/aboutus/app_user_agreement.html");
                break;
            case R.id.tv_certification:
                submitIdCardVerify();
                break;
            case R.id.tv_save:
                submitRegister();
                break;
            case R.id.tv_start_login:
                // Finishes without calling setResult, so the caller gets the default
                // RESULT_CANCELED.
                finish();
                break;
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/v190.common/get_app_configs.html")) {
            // Copies the four local_* location fields from the cached configs into the fetched
            // ones before they replace the app-wide copy, so setConfigs keeps those values.
            ConfigsVo configs2 = (ConfigsVo) vo;
            if (configs2 != null) {
                ConfigsVo c = WrapperApplication.getConfigs();
                if (c != null) {
                    configs2.local_city = c.local_city;
                    configs2.local_city_code = c.local_city_code;
                    configs2.local_province = c.local_province;
                    configs2.local_province_code = c.local_province_code;
                }
                WrapperApplication.setConfigs(configs2);
                configs = configs2;
                // After a fetch, the inviter row follows open_invite, as with cached configs.
                if (configs2.open_invite == 1) {
                    llInviter_mobile.setVisibility(View.VISIBLE);
                } else {
                    llInviter_mobile.setVisibility(View.GONE);
                }
            }
        } else if (url.contains("api/phone_code/get_register_phone_code.html")) {
            showToast(getString(R.string.s_verification));
            // The countdown starts here, in the code response, not when the button is clicked.
            countdownHandler.sendEmptyMessage(59);
        } else if (url.contains("api/user/register.html")) {
            showToast(getString(R.string.s_registered_successfully));
            Intent intent = new Intent();
            intent.putExtra("phone", phone);
            intent.putExtra("pwd", password);
            // Hands the caller the registered phone and password under the keys "phone" and "pwd",
            // with result code 16.
            setResult(16, intent);
            finish();
        } else if (url.contains("api/country_phone_code/get_country_phone_code.html")) {
            AreaCodeVo areaCodeVo = (AreaCodeVo) vo;
            // Each code gets a "+" prefix for display; onItemPicked strips that first character
            // again. For example, phone_code 44 is shown as "+44" and stored as "44". A repeated
            // response, from a second tap before the first arrived, is ignored.
            if (areaCodes.size() > 0) {
                return;
            }
            for (int i = 0; i < areaCodeVo.data.size(); i++) {
                areaCodes.add(String.format("+%1$s", areaCodeVo.data.get(i).phone_code));
            }
            showAreaCodeDialog();
        } else if (url.contains("api/user/idcard_verify.html")) {
            // Stores the verify result needed by submitRegister and relabels the button for
            // re-certification; verifying again replaces the stored result.
            idCardVerify = (IdCardVerifyVo) vo;
            showToast(getString(R.string.s_authentication_success));
            tvCertification.setText(getString(R.string.s_recertification));
        } else if (url.contains("api/user/get_reg_auth_status.html")) {
            authStatus = (AuthStatusVo) vo;
            // The rows are made visible only when show_auth is 1; any other value leaves them as
            // the layout defines them.
            if (authStatus.show_auth == 1) {
                llEnterYourRealName.setVisibility(View.VISIBLE);
                llEnterIdNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadRegisterAuthStatus() {
        // Posts with empty request and body params; the response is handled in the
        // get_reg_auth_status branch of showContentView.
        presenter.postData("api/user/get_reg_auth_status.html", new RequestParams().getParams(), new BaseParams().getParams(), AuthStatusVo.class);
    }

    /**
     * Needs the phone and code as well, because both are sent with the ID data. The ID check is a
     * minimum length only: 17 characters get the s_enter_number_wan toast, while 18 or more pass.
     */
    private void submitIdCardVerify() {
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.s_please_enter));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showToast(getString(R.string.s_p_correct));
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            showToast(getString(R.string.s_enter_your_real_name));
            return;
        }
        if (TextUtils.isEmpty(idCardNumber)) {
            showToast(getString(R.string.s_enter_number));
            return;
        }
        if (idCardNumber.length() < 18) {
            showToast(getString(R.string.s_enter_number_wan));
            return;
        }
        presenter.postData("api/user/idcard_verify.html", new RequestParams().getParams(), new BaseParams()
                .put("phone", phone)
                .put("code", verifyCode)
                .put("idcard", idCardNumber)
                .put("user_name", realName)
                .getParams(), IdCardVerifyVo.class);
    }

    private void openWebPage(String title, String apiUrl) {
        WebParameterVo vo = new WebParameterVo();
        vo.title = title;
        // String.format only joins the base URL and the path, so "mobile/aboutus/…" is appended
        // exactly as given.
        vo.loadUrl = String.format("%1$s%2$s", AppConfig.developBaseUrl, apiUrl);
        startActivity(WebViewActivity.createIntent(mActivity, vo, 3));
    }

    /**
     * Reads all seven views every time it is called, so no snapshot depends on which field
     * triggered the watcher.
     */
    private void readInputFields() {
        phone = etInputPhone.getText().toString();
        verifyCode = etInputCode.getText().toString();
        password = etInputPwd.getText().toString();
        confirmPassword = etReenterPassword.getText().toString();
        inviterMobile = etInviterMobile.getText().toString();
        realName = etEnterYourRealName.getText().toString();
        idCardNumber = etEnterNumber.getText().toString();
    }

    /**
     * Only checks that the phone is non-empty. The country code comes from bindingMobileVo and
     * keeps its initial value until the user picks an area code.
     */
    private void requestPhoneCode() {
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.s_enter_phone));
            return;
        }
        presenter.postData("api/phone_code/get_register_phone_code.html", new RequestParams().getParams(), new BaseParams()
                .put("country_code", bindingMobileVo.userPhoneSelectedCountryCode)
                .put("phone", phone)
                .getParams(), BaseVo.class);
    }

    /**
     * Runs the checks in order; the first failure shows a toast and returns. The password must be
     * 6 to 18 characters and score at least 2, so "abc123" (letters and digits) passes, while
     * "abcdefg" scores 1 and fails.
     */
    private void submitRegister() {
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.s_please_enter));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showToast(getString(R.string.s_p_correct));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.s_c_pwd));
            return;
        }
        if (password.length() < 6 || password.length() > 18) {
            showToast(getString(R.string.s_c_pwd));
            return;
        }
        if (checkPasswordStrength(password) < 2) {
            showToast(getString(R.string.s_c_pwd));
            return;
        }
        if (!password.equals(confirmPassword)) {
            showToast(getString(R.string.s_i_pwd));
            return;
        }
        // ID checks apply only when auth is shown, and they also require a stored verify result
        // from an earlier tap on certification.
        if (authStatus != null && authStatus.show_auth == 1) {
            if (TextUtils.isEmpty(realName)) {
                showToast(getString(R.string.s_enter_your_real_name));
                return;
            }
            if (TextUtils.isEmpty(idCardNumber)) {
                showToast(getString(R.string.s_enter_number));
                return;
            }
            if (idCardNumber.length() < 18) {
                showToast(getString(R.string.s_enter_number_wan));
                return;
            }
            if (idCardVerify == null) {
                showToast(getString(R.string.s_your_id_card_first));
                return;
            }
        }
        // The inviter phone is read from the view here rather than from inviterMobile. It is
        // required only when invite_must and open_invite are both 1.
        String iphone = etInviterMobile.getText().toString();
        if (configs != null && configs.invite_must == 1 && configs.open_invite == 1) {
            if (TextUtils.isEmpty(iphone)) {
                showToast(getString(R.string.s_inviters_mobile));
                return;
            }
        }
        if (!ivTAgreement.isSelected()) {
            showToast(getString(R.string.s_please_agreement));
            return;
        }
        // Optional fields use putIfPresent, and request_id falls back to an empty string when no
        // ID verification is stored.
        presenter.postData("api/user/register.html", new RequestParams().getParams(), new BaseParams()
                .put("country_code", bindingMobileVo.userPhoneSelectedCountryCode)
                .put("phone", phone)
                .put("phone_code", verifyCode)
                .put("pwd", password)
                .put("confirm_pwd", confirmPassword)
                .putIfPresent("invite_phone", iphone)
                .putIfPresent("user_name", realName)
                .putIfPresent("idcard", idCardNumber)
                .putIfPresent("request_id", idCardVerify != null ? idCardVerify.request_id : "")
                .getParams(), BaseVo.class);
    }

    /**
     * @param userName 用户输入的值
     * @description 判断字符串强弱程度：含数字、字母、特殊符号各加一分
     */
    private int checkPasswordStrength(String userName) {
        // 初始密码分数为0
        int countLevel = 0;
        // 正则表达式
        Pattern p;
        // 特殊符号的正则表达式
        String patternNumberAndSymbol = "[`~!@#$%^&*()_\\-\\+=\\}\\];:'\"\\|,\\./<>\\[\\{\\\\]";
        // 如果密码中含有数字加score加一分
        boolean regTwo = false;
        // 正则表达式第二部分字母
        String patternLetter = "\"[a-zA-z]\"";
        // 如果密码中含有字母加score加一分
        boolean regThree = false;
        // 如果密码中含有特殊符号加score加一分
        boolean regSymbol = false;
        // Tests one character at a time, and each flag lets its class score only once, so the
        // result is 0 to 3. For example, "Ab1!" scores 3 and "aaaa" scores 1.
        for (int i = 0; i < userName.length(); i++) {
            String regOne = userName.substring(i, i + 1);// 截取当前字符
            if (regOne.matches("[0-9]")) {
                if (!regTwo) {
                    regTwo = true;
                    countLevel++;
                }
            }
            p = Pattern.compile(patternLetter);
            if (regOne.matches("[a-zA-Z]")) {
                if (!regThree) {
                    regThree = true;
                    countLevel++;
                }
            }
            // Only the characters listed in this class count as symbols; '?' and spaces score
            // nothing, so "abc?" scores 1.
            if (regOne.matches(patternNumberAndSymbol)) {
                if (!regSymbol) {
                    regSymbol = true;
                    countLevel++;
                }
            }
        }
        return countLevel;
    }

    private void togglePwdVisibility() {
        // The image's selected flag tracks whether the password is shown: selected switches back
        // to a masked password, unselected switches to visible text.
        if (ivOpenPwd.isSelected()) {
            etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivOpenPwd.setSelected(false);
        } else {
            etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivOpenPwd.setSelected(true);
        }
    }

    private void toggleReenterPwdVisibility() {
        // Same toggle as togglePwdVisibility, for the re-entered password field and its own icon.
        if (ivOpenReenterPwd.isSelected()) {
            etReenterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivOpenReenterPwd.setSelected(false);
        } else {
            etReenterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivOpenReenterPwd.setSelected(true);
        }
    }

    /**
     * Records the target phone before any asynchronous load, so the dialog opened from the
     * response, and the pick that follows, apply to the right phone.
     */
    private void pickAreaCode(int type) {
        bindingMobileVo.type = type;
        if (areaCodes.size() == 0) {
            loadAreaCodes();
        } else {
            showAreaCodeDialog();
        }
    }

    private void loadAreaCodes() {
        presenter.postData("api/country_phone_code/get_country_phone_code.html", new RequestParams().getParams(), new BaseParams().getParams(), AreaCodeVo.class);
    }

    private void showAreaCodeDialog() {
        // Opens the wheel at the last position picked for that phone, so each phone remembers its
        // own choice.
        int currentIndex = bindingMobileVo.type == TYPE_USER_PHONE ? bindingMobileVo.userPhoneWheelViewSelectedPosition : bindingMobileVo.inviterPhoneWheelViewSelectedPosition;
        // onItemPicked is passed as the dialog's listener, along with the cached display list and
        // the starting index.
        DialogFragment dialogFragment = WheelViewDialog.newInstance(
                this::onItemPicked, SelectedAreaDialog.TYPE_CITY, areaCodes, currentIndex);
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialogFragment.show(getSupportFragmentManager(), "PersonalInformationActivity");
    }

    /**
     * substring(1) removes the leading "+" that every entry in areaCodes carries, so "+44" is
     * stored as "44" while the full "+44" is shown in the label.
     */
    @Override
    public void onItemPicked(String item, int position) {
        if (bindingMobileVo.type == TYPE_USER_PHONE) {
            bindingMobileVo.userPhoneWheelViewSelectedPosition = position;
            bindingMobileVo.userPhoneSelectedCountryCode = item.substring(1);
            tvPhoneTitle.setText(item);
        } else {
            bindingMobileVo.inviterPhoneWheelViewSelectedPosition = position;
            bindingMobileVo.inviterPhoneSelectedCountryCode = item.substring(1);
            tvAreaCodeInviter.setText(item);
        }
    }

    private void loadAppConfigs() {
        // Clears the presenter's need-dialog flag before posting the configs request, which passes
        // null instead of body params.
        presenter.setNeedDialog(false);
        presenter.postData("api/v190.common/get_app_configs.html", new RequestParams().getParams(), null, ConfigsVo.class);
    }
}
