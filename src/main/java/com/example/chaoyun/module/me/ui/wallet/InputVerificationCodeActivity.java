/*
 * Collects a phone number and SMS code to verify before the payment password is reset. The user
 * picks a country calling code from a wheel dialog whose list is fetched from the server on first
 * use, requests a code, and then submits. Each request goes through presenter.postData, and its
 * response comes back to showContentView, which branches on the request path. A successful code
 * request starts a 59-second resend countdown in mHandler. A successful check opens
 * SettingPayPwdActivity, and any return from it closes this screen; phone and code mirror the two
 * input fields through a shared text watcher.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.util2.BaseParams;
import app.util2.RequestParams;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.ui.SelectedAreaDialog;
import com.example.chaoyun.module.me.ui.WheelViewDialog;
import com.example.chaoyun.module.me.vo.AreaCodeVo;
import com.example.chaoyun.module.me.vo.BindingMobileVo;
import com.example.chaoyun.module.me.vo.CheckOldPaymentPwdVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

public class InputVerificationCodeActivity
        extends WrapperMvpActivity<CommonPresenter>
        implements WheelViewDialog.OnItemPickListener {



    @BindView(R.id.tv_phone_number)
    public TextView tvPhoneNumber;
    @BindView(R.id.tv_phone_title)
    public TextView tvPhoneTitle;
    @BindView(R.id.et_input_phone)
    public EditText etInputPhone;
    @BindView(R.id.et_input_code)
    public EditText etInputCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;

    /**
     * Value of bindingVo.type meaning the picker is choosing the user's own phone prefix; in this
     * class selectArea is only called with this value.
     */
    public static final int TYPE_USER_PHONE=0;


    /**
     * Display strings such as "+44", filled from the country-code response; an empty list means
     * the codes have not been fetched yet.
     */
    public List<String> countryCodes = new ArrayList<>();
    public BindingMobileVo bindingVo = new BindingMobileVo(0);
    /**
     * Copies of the field texts, null until the first edit; TextUtils.isEmpty treats null and ""
     * alike, so validation works either way.
     */
    public String phone;
    public String code;
    public int type;

    @Override
    public int getViewLayout() {
        return R.layout.activity_input_code;
    }

    @Override
    public void loadData(Bundle instanceState, Intent intent) {

    }

    @Override
    public void initView(Bundle instanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_fill_verification_code));
        // A missing extra defaults to 0; the value is passed on to SettingPayPwdActivity.
        type = getIntent().getIntExtra("type", 0);

        // One watcher serves both fields, so after any edit phone and code both hold the current
        // texts.
        TextWatcher textWatcher = new TextWatcher() {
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

        etInputPhone.addTextChangedListener(textWatcher);
        etInputCode.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.tv_submit, R.id.ll_area_code, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_area_code:
                selectArea(0);
                break;
            case R.id.tv_get_code:
                requestPhoneCode();
                break;
            case R.id.tv_submit:
                submitVerification();
                break;
        }
    }

    public CheckOldPaymentPwdVo checkResult;


    @Override
    public void showContentView(String requestCode, BaseVo baseVo) {
        // The presenter reports each success with the request path as requestCode, so each branch
        // matches on its endpoint.
        if (requestCode.contains("api/country_phone_code/get_country_phone_code.html")) {
            AreaCodeVo areaCodeVo = (AreaCodeVo) baseVo;
            for (int i = 0; i < areaCodeVo.data.size(); i++) {
                // Prefixes each phone_code with "+"; onItemPicked strips it again.
                countryCodes.add(String.format("+%1$s", areaCodeVo.data.get(i).phone_code));
            }
            showPickerDialog();
        }else if (requestCode.contains("api/phone_code/get_reset_payment_pwd_phone_code.html")) {
            // Starts the countdown at 59 seconds; see mHandler.
            mHandler.sendEmptyMessage(59);
        }else if (requestCode.contains("api/user/check_forget_payment_pwd_phone_code.html")) {
            // Result 3 is set before the next screen opens; if that screen returns,
            // onActivityResult replaces it with 1.
            setResult(3);
            checkResult = (CheckOldPaymentPwdVo) baseVo;
            startActivityForResult(SettingPayPwdActivity.newIntent(mActivity, type, 0, checkResult), 1);
        }
    }

    private void requestCountryCodes() {
        presenter.postData("api/country_phone_code/get_country_phone_code.html", new RequestParams().getParams(),
                new BaseParams().getParams(), AreaCodeVo.class);
    }


    private void requestPhoneCode() {
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.s_enter_phone));
            return;
        }
        presenter.postData("api/phone_code/get_reset_payment_pwd_phone_code.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("phone", phone)
                        .put("country_code", bindingVo.userPhoneSelectedCountryCode)
                        .getParams(), CheckOldPaymentPwdVo.class);
    }

    /**
     * Records which number the picker is for, then either fetches the codes on first use or shows
     * the cached list; after a fetch, the picker opens from showContentView once the response
     * arrives.
     */
    private void selectArea(int type) {

        bindingVo.type = type;

        if (countryCodes.size() == 0) {
            requestCountryCodes();
        } else {
            showPickerDialog();
        }

    }



    private void submitVerification() {
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.s_enter_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.s_please_enter_verification_code));
            return;
        }

        // country_code is whatever onItemPicked last stored, or BindingMobileVo's initial value if
        // the user never picked one.
        presenter.postData("api/user/check_forget_payment_pwd_phone_code.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("country_code", bindingVo.userPhoneSelectedCountryCode)
                        .put("phone", phone)
                        .put("phone_code", code).getParams(), CheckOldPaymentPwdVo.class);


    }

    public static Intent createIntent(Context context) {
        return new Intent(context, InputVerificationCodeActivity.class);
    }

    public static Intent createIntent(Context context, int type) {
        return new Intent(context, InputVerificationCodeActivity.class)
                .putExtra("type", type);
    }

    private void readInputs() {
        phone = etInputPhone.getText().toString();
        code = etInputCode.getText().toString();
    }

    @Override
    public void onItemPicked(String item, int positionId) {

        // Example: for item "+44" this stores "44" as the country code, keeps positionId so the
        // wheel reopens there, and shows "+44" as the prefix label.
        if (bindingVo.type == TYPE_USER_PHONE) {
            bindingVo.userPhoneWheelViewSelectedPosition = positionId;
            bindingVo.userPhoneSelectedCountryCode = item.substring(1);
            tvPhoneTitle.setText(item);
        }
    }


    private void showPickerDialog() {
        int selectedPosition;
        // Restores the wheel to the last position picked for the current target.
        if (bindingVo.type == TYPE_USER_PHONE) {
            selectedPosition = this.bindingVo.userPhoneWheelViewSelectedPosition;
        } else {
            selectedPosition = this.bindingVo.inviterPhoneWheelViewSelectedPosition;
        }
        DialogFragment newFragment = WheelViewDialog.newInstance(this, SelectedAreaDialog.TYPE_CITY, countryCodes, selectedPosition);
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        newFragment.show(getSupportFragmentManager(), "PersonalInformationActivity");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from SettingPayPwdActivity, whatever its resultCode, closes this screen with
        // result 1.
        if (requestCode == 1) {
            setResult(1);
            finish();
        }

    }

    // Resend countdown: msg.what holds the remaining seconds
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message's what is the number of seconds left: 59 shows 59 and posts 58 a second
            // later, and so on down to 0. At 0 the label is restored, pending messages are cleared
            // and the button is enabled again; while counting, the button stays disabled.
            if (msg.what <= 0) {
                tvGetCode.setText(getString(R.string.s_get_code));
                mHandler.removeCallbacksAndMessages(null);
                tvGetCode.setEnabled(true);
            } else {
                tvGetCode.setText(String.format(getString(R.string.s_reacquire), String.valueOf(msg.what)));
                // --msg.what decrements before posting, so the next message carries one second
                // less.
                mHandler.sendEmptyMessageDelayed(--msg.what, 1000);
                tvGetCode.setEnabled(false);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the handler no longer updates views after the activity is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
