/*
 * Runs the screen that resets the login password with an SMS code sent to the account's phone
 * number. initView fills the phone from the logged-in user and hooks one watcher to the code and
 * both password fields, which keeps the code, pwd and reenterPwd fields current. Taps arrive in
 * onViewClicked, and requests go out through presenter.postData. Each successful reply returns to
 * showContentView, which picks its branch by URL: it starts the messageHandler countdown, finishes
 * the screen, or fills the area-code list and opens the wheel dialog. The code picked from that
 * wheel is stored in bindingVo and sent as country_code in both phone requests.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.util2.BaseParams;
import app.util2.RequestParams;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.ui.SelectedAreaDialog;
import com.example.chaoyun.module.me.ui.WheelViewDialog;
import com.example.chaoyun.module.me.vo.AreaCodeVo;
import com.example.chaoyun.module.me.vo.BindingMobileVo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

public class LoginPwdActivity extends WrapperMvpActivity<CommonPresenter> implements WheelViewDialog.OnItemPickListener {

    @BindView(R.id.tv_phone_number)
    public TextView tvPhoneNumber;
    @BindView(R.id.tv_phone_title)
    public TextView tvPhoneTitle;
    @BindView(R.id.ll_area_code)
    public LinearLayout llAreaCode;
    @BindView(R.id.et_input_phone)
    public TextView etInputPhone;
    @BindView(R.id.et_input_code)
    public EditText etInputCode;
    @BindView(R.id.tv_get_code)
    public BaseTextView tvGetCode;
    @BindView(R.id.et_input_pwd)
    public EditText etInputPwd;
    @BindView(R.id.iv_open_pwd)
    public ImageView ivOpenPwd;
    @BindView(R.id.et_reenter_password)
    public EditText etReenterPassword;
    @BindView(R.id.iv_open_reenter_pwd)
    public ImageView ivOpenReenterPwd;

    public static final int TYPE_USER_PHONE = 0;  //手机号还是推荐人
    public static final int TYPE_INVITER_PHONE = 0;  //手机号还是推荐人
    public static final int TYPE_INVITER_PHONE_AREA = 1;  //手机号还是推荐人

    /**
     * phone comes from the account; code, pwd and reenterPwd stay null until their field first
     * changes, and TextUtils.isEmpty treats that null as empty.
     */
    public String phone;
    public String code;
    public String pwd;
    public String reenterPwd;


    /**
     * Read from the "type" extra written by createIntent, defaulting to 0.
     */
    public int type;

    // 验证码倒计时，msg.what 为剩余秒数
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                tvGetCode.setText(getString(R.string.s_get_code));
                // Drops any tick still queued, so the button is re-enabled with no countdown left
                // running.
                messageHandler.removeCallbacksAndMessages(null);
                tvGetCode.setEnabled(true);
            } else {
                tvGetCode.setText(String.format(getString(R.string.s_reacquire), String.valueOf(msg.what)));
                // The pre-decrement changes msg.what before reposting. Starting from 59, the label
                // shows 59, and one second later the next message carries 58. After 59 ticks it
                // reaches 0 and the first branch runs.
                messageHandler.sendEmptyMessageDelayed(--msg.what, 1000);
                tvGetCode.setEnabled(false);
            }
        }
    };


    /**
     * Holds the picked country code and the wheel positions for each type;
     * userPhoneSelectedCountryCode becomes country_code in the code and reset requests.
     */
    public BindingMobileVo bindingVo = new BindingMobileVo(0);

    /**
     * Filled once from the area-code reply, each entry prefixed with "+"; an empty list means no
     * list has arrived yet.
     */
    public List<String> areaCodes = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_up_login_pwd));
        type = getIntent().getIntExtra("type", 0);
        phone = WrapperApplication.getUserInfo().phone;
        etInputPhone.setText(phone);
        // A single watcher serves all three fields, so a change in any one re-reads all three.
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                readInputs();
            }
        };
        etInputCode.addTextChangedListener(watcher);
        etInputPwd.addTextChangedListener(watcher);
        etReenterPassword.addTextChangedListener(watcher);
    }
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }
    private void readInputs() {
        code = etInputCode.getText().toString();
        pwd = etInputPwd.getText().toString();
        reenterPwd = etReenterPassword.getText().toString();
    }

    public static Intent createIntent(Context context, int type) {
        return new Intent(context, LoginPwdActivity.class).putExtra("type", type);
    }

    /**
     * Fetches the list on first use, and the reply then opens the wheel; later taps open the wheel
     * straight from the cached list.
     */
    private void showAreaPicker(int type) {
        bindingVo.type = type;
        if (areaCodes.size() == 0)
            requestAreaCodes();
        else
            showAreaWheel();
    }

    /**
     * 获取推荐人/手机区号
     */
    private void requestAreaCodes() {
        // The reply is handled in showContentView, which builds areaCodes and then shows the
        // wheel.
        presenter.postData("api/country_phone_code/get_country_phone_code.html", new RequestParams().getParams(), new BaseParams().getParams(), AreaCodeVo.class);
    }

    /**
     * 获取验证码
     */
    private void requestPhoneCode() {
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.s_enter_phone));
        } else
            presenter.postData("api/phone_code/get_reset_pwd_phone_code.html", new RequestParams().getParams(),
                    new BaseParams().put("country_code", bindingVo.userPhoneSelectedCountryCode).put("phone", phone).getParams(), BaseVo.class);
    }

    /**
     * 提交
     */
    private void submitReset() {
        // Checks run in order, and the first failure shows a toast and returns, so the user sees
        // one message at a time.
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.s_enter_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.s_please_enter_verification_code));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast(getString(R.string.s_set_pwd));
            return;
        }
        // Accepts lengths 6 to 18 inclusive; both this check and the empty check above show the
        // same prompt.
        if (pwd.length() < 6 || pwd.length() > 18) {
            showToast(getString(R.string.s_set_pwd));
            return;
        }
        // A password must mix at least two character classes: "abc123" scores 2 and passes, while
        // "abcdef" scores 1 and fails.
        if (getPasswordStrength(pwd) < 2) {
            showToast(getString(R.string.s_no_format));
            return;
        }
        if (TextUtils.isEmpty(reenterPwd)) {
            showToast(getString(R.string.s_ges_input_new_pwd));
            return;
        }
        if (getPasswordStrength(reenterPwd) < 2) {
            showToast(getString(R.string.s_no_format));
            return;
        }
        if (!pwd.equals(reenterPwd)) {
            showToast(getString(R.string.s_i_pwd));
            return;
        }
        // On success, showContentView shows a toast and closes the screen.
        presenter.postData("api/user/reset_password.html", new RequestParams().getParams(), new BaseParams().put("country_code", bindingVo.userPhoneSelectedCountryCode).put("phone", phone)
                .put("phone_code", code)
                .put("pwd", pwd)
                .put("confirm_pwd", reenterPwd)
                .getParams(), BaseVo.class);
    }


    @OnClick({R.id.iv_open_pwd, R.id.tv_get_code, R.id.ll_area_code, R.id.iv_open_reenter_pwd, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_area_code:  //区号
                showAreaPicker(TYPE_USER_PHONE);
                break;
            case R.id.iv_open_pwd:
                togglePwdVisibility();
                break;
            case R.id.iv_open_reenter_pwd:
                toggleReenterVisibility();
                break;
            case R.id.tv_get_code:  //获取验证
                requestPhoneCode();
                break;
            case R.id.tv_submit: // 提交
                submitReset();
                break;
        }
    }

    /**
     * 获取密码强度
     */
    private int getPasswordStrength(String pwd) {
        int strength = 0;
        int hasd=0;
        int hasz=0;
        int hasx=0;
        for(int i=0;i<pwd.length();i++){
            // Each single-character substring is tested against every class, and the has* flags
            // let each class add to the score only once.
            String pw=pwd.substring(i,i+1);

            if(pw.matches("[0-9]")){
                if(hasd==0)
                    strength++;
                hasd=1;
            }
            Pattern zm = Pattern.compile("\"[a-zA-z]\"");
            if(pw.matches("[a-zA-Z]")){
                if(hasz==0)
                    strength++;
                hasz=1;
            }
            // Only the symbols listed here count; a space or a non-ASCII character adds nothing to
            // the score.
            if(pw.matches("[`~!@#$%^&*()_\\-\\+=\\}\\];:'\"\\|,\\./<>\\[\\{\\\\]")){
                if(hasx==0)
                    strength++;
                hasx=1;
            }
        }
        return strength;
    }

    private void togglePwdVisibility() {
        // The icon's selected state tracks whether the text is visible; resetting the input type
        // switches between masked and plain display.
        if (ivOpenPwd.isSelected()) {
            etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivOpenPwd.setSelected(false);
        } else {
            etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivOpenPwd.setSelected(true);
        }
    }

    private void toggleReenterVisibility() {
        if (ivOpenReenterPwd.isSelected()) {
            etReenterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivOpenReenterPwd.setSelected(false);
        } else {
            etReenterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivOpenReenterPwd.setSelected(true);
        }
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        // The replies share one callback, so the URL substring decides which request succeeded.
        if (url.contains("api/phone_code/get_reset_pwd_phone_code.html")) {  //获取验证码
            showToast(getString(R.string.s_verification));
            // Starts the countdown at 59 seconds; the handler disables the button until it reaches
            // 0.
            messageHandler.sendEmptyMessage(59);
        } else if (url.contains("api/user/reset_password.html")) {  //重置密码
            showToast(getString(R.string.s_modify_success), R.mipmap.successful);
            finish();
        } else if (url.contains("api/country_phone_code/get_country_phone_code.html")) {  //区号
            AreaCodeVo areaCodeVo = (AreaCodeVo) baseVo;
            // A second tap before the answer asks again; only the first answer fills the list.
            if (areaCodes.size() > 0) {
                return;
            }
            for (int i = 0; i < areaCodeVo.data.size(); i++) {
                // The "+" added here is stripped again in onItemPicked before the code is sent.
                areaCodes.add(String.format("+%1$s", areaCodeVo.data.get(i).phone_code));
            }
            showAreaWheel();
        }
    }

    private void showAreaWheel() {
        // Reopens the wheel at the position last picked for the current type.
        int selectedPosition = (bindingVo.type == TYPE_USER_PHONE) ? bindingVo.userPhoneWheelViewSelectedPosition : bindingVo.inviterPhoneWheelViewSelectedPosition;
        DialogFragment area = WheelViewDialog.newInstance(this::onItemPicked, SelectedAreaDialog.TYPE_CITY, areaCodes, selectedPosition);
        area.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        area.show(getSupportFragmentManager(), "PersonalInformationActivity");
    }

    @Override
    public void onItemPicked(String str, int selectedIndex) {
        if (bindingVo.type == TYPE_USER_PHONE) {
            bindingVo.userPhoneWheelViewSelectedPosition = selectedIndex;
            // Removes the leading "+" added when the list was built: "+44" becomes "44".
            bindingVo.userPhoneSelectedCountryCode = str.substring(1);
            tvPhoneTitle.setText(str);
        }
    }

    @Override
    public void onDestroy() {
        // Clears queued countdown ticks so the handler does not update views after the activity is
        // destroyed.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_login_pwd;
    }
}
