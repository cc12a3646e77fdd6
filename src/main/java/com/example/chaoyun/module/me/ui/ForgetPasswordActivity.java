/*
 * Lets a user reset a forgotten password by phone: the user picks a country calling code, requests
 * an SMS code, then submits that code with a new password typed twice. Every text change copies
 * all four inputs into the String fields through readInputs, and the click handlers check those
 * copies before posting through the presenter. Replies come back to showContentView, which tells
 * them apart by URL: a code reply starts the countdown in countdownHandler, a reset reply closes
 * the screen, and an area-code reply fills areaCodes and opens the picker. A SoftKeyboardWatcher
 * moves the layout while the re-enter field has focus.
 */
package com.example.chaoyun.module.me.ui;

import app.cache.download.SoftKeyboardWatcher;
import app.util2.RequestParams;
import app.util2.BaseParams;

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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.AreaCodeVo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import me.winds.widget.usage.TitleView;

/**
 * Implements WheelViewDialog.OnItemPickListener so that the area-code picker opened by
 * showAreaCodeDialog reports the chosen entry back to onItemPicked.
 */
public class ForgetPasswordActivity extends WrapperMvpActivity<CommonPresenter> implements WheelViewDialog.OnItemPickListener {

    @BindView(R.id.tv_phone_title)
    public TextView tvPhoneTitle;
    @BindView(R.id.et_input_phone)
    public EditText etInputPhone;
    @BindView(R.id.et_input_code)
    public EditText etInputCode;
    @BindView(R.id.et_input_pwd)
    public EditText etInputPwd;
    @BindView(R.id.et_reenter_password)
    public EditText etReenterPassword;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.iv_open_pwd)
    public ImageView ivOpenPwd;
    @BindView(R.id.iv_open_reenter_pwd)
    public ImageView ivOpenReenterPwd;
    @BindView(R.id.tv_save)
    public TextView tvSave;

    /**
     * Country code sent with both requests; it starts as 86 and onItemPicked replaces it with the
     * picked entry minus its leading plus sign.
     */
    public String areaCode = "86";
    /**
     * Display strings such as +86 for the picker. The list stays empty until the area-code reply
     * arrives, and its emptiness decides whether a tap on the area row fetches the list or shows
     * the picker.
     */
    public List<String> areaCodes = new ArrayList<>();
    /**
     * Copies of the four inputs, refreshed by readInputs on every text change; they are null until
     * the first edit, which TextUtils.isEmpty treats the same as empty.
     */
    public String phone;
    public String verificationCode;
    public String password;
    public String reenteredPassword;
    /**
     * Measured height of bottomLayout, set by the runnable posted in initView; it is 0 until that
     * runs.
     */
    public int bottomLayoutHeight;
    public View contentLayout;
    public View bottomLayout;
    /**
     * True only while the re-enter field holds focus; onKeyboardShown acts only in that state.
     */
    public boolean reenterFocused;
    public SoftKeyboardWatcher keyboardHelper;
    /**
     * Index passed to the picker so that it reopens on the last choice.
     */
    public int selectedAreaIndex;

    @SuppressLint("HandlerLeak")
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 0) {
                tvGetCode.setText(getString(R.string.s_get_code));
                // Drops any tick still queued before the button is enabled again.
                countdownHandler.removeCallbacksAndMessages(null);
                tvGetCode.setEnabled(true);
            } else {
                tvGetCode.setText(String.format(getString(R.string.s_reacquire), String.valueOf(msg.what)));
                // Pre-decrement: the label already shows msg.what, and the queued message carries
                // one less.
                countdownHandler.sendEmptyMessageDelayed(--msg.what, 1000);
                tvGetCode.setEnabled(false);
            }
        }
    };
    // Shifts the content up while the reenter field is focused so the keyboard does not cover it
    public SoftKeyboardWatcher.KeyboardListener keyboardListener = new SoftKeyboardWatcher.KeyboardListener() {
        @Override
        public void onKeyboardShown(int i) {
            // With keyboard height i: if the bottom area is taller than the keyboard, hiding it
            // frees enough room; otherwise the content is pulled up by a negative top margin. For
            // example, a 300 px bottom area and an 800 px keyboard give topMargin -500.
            if (reenterFocused) {
                if (bottomLayoutHeight > i) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
                    layoutParams.topMargin = bottomLayoutHeight - i;
                    contentLayout.setLayoutParams(layoutParams);
                }
            }
        }

        @Override
        public void onKeyboardHidden(int i) {
            // Undoes both changes that onKeyboardShown can make, whichever field has focus now, so
            // the layout returns to its resting state.
            if (bottomLayout.getVisibility() != View.VISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                contentLayout.setLayoutParams(layoutParams);
            }
        }
    };

    /**
     * Builds the launch intent; this screen reads no extras from it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ForgetPasswordActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // These two containers are looked up directly because they are not bound fields, and the
        // keyboard listener needs both.
        contentLayout = findViewById(R.id.layout_content);
        bottomLayout = findViewById(R.id.layout_bottom);
        keyboardHelper = new SoftKeyboardWatcher(this);
        keyboardHelper.startListening();
        keyboardHelper.setListener(keyboardListener);
        // The height is read in a posted runnable because the view has not been measured yet while
        // initView runs.
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                bottomLayoutHeight = bottomLayout.getHeight();
            }
        });
        // One watcher is shared by all four fields. After any edit every value is read again, so
        // the String fields match what is on screen.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                readInputs();
            }
        };
        etInputPhone.addTextChangedListener(watcher);
        etInputCode.addTextChangedListener(watcher);
        etInputPwd.addTextChangedListener(watcher);
        etReenterPassword.addTextChangedListener(watcher);
        // Each focus listener shows the cursor only in the field that gained focus and hides it in
        // the other three.
        etInputPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    etInputPhone.setCursorVisible(true);
                    etInputCode.setCursorVisible(false);
                    etInputPwd.setCursorVisible(false);
                    etReenterPassword.setCursorVisible(false);
                }
            }
        });
        etInputCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    etInputPhone.setCursorVisible(false);
                    etInputCode.setCursorVisible(true);
                    etInputPwd.setCursorVisible(false);
                    etReenterPassword.setCursorVisible(false);
                }
            }
        });
        etInputPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    etInputPhone.setCursorVisible(false);
                    etInputCode.setCursorVisible(false);
                    etInputPwd.setCursorVisible(true);
                    etReenterPassword.setCursorVisible(false);
                }
            }
        });
        // Besides the cursor, this listener tracks focus in reenterFocused, which the keyboard
        // listener checks.
        etReenterPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    reenterFocused = true;
                    etInputPhone.setCursorVisible(false);
                    etInputCode.setCursorVisible(false);
                    etInputPwd.setCursorVisible(false);
                    etReenterPassword.setCursorVisible(true);
                } else {
                    reenterFocused = false;
                }
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }


    /**
     * Snapshot read by requestPhoneCode and submitReset, which check these fields rather than the
     * EditTexts.
     */
    private void readInputs() {
        phone = etInputPhone.getText().toString();
        verificationCode = etInputCode.getText().toString();
        password = etInputPwd.getText().toString();
        reenteredPassword = etReenterPassword.getText().toString();
    }

    /**
     * Needs only a phone number, sent together with areaCode. The countdown starts only when the
     * success reply reaches showContentView, so a failed request leaves the button enabled.
     */
    private void requestPhoneCode() {
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.s_enter_phone));
            return;
        }
        presenter.postData("api/phone_code/get_reset_pwd_phone_code.html", new RequestParams().getParams(), new BaseParams()
                .put("country_code", areaCode)
                .put("phone", phone)
                .getParams(), BaseVo.class);
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: phone, code,
     * password present, length 6 to 18, at least two character classes, and a matching second
     * entry. For example, abc123 passes with letters and digits, while abcdefgh fails the class
     * check.
     */
    private void submitReset() {
        if (TextUtils.isEmpty(phone)) {
            showToast(getString(R.string.s_enter_phone));
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            showToast(String.format("%1$s%2$s", getString(R.string.s_please), getString(R.string.s_enter_code)));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(String.format("%1$s%2$s", getString(R.string.s_please), getString(R.string.s_set_pwd)));
            return;
        }
        if (password.length() < 6 || password.length() > 18) {
            showToast(getString(R.string.s_c_pwd));
            return;
        }
        if (getPasswordStrength(password) < 2) {
            showToast(getString(R.string.s_c_pwd));
            return;
        }
        if (!password.equals(reenteredPassword)) {
            showToast(getString(R.string.s_i_pwd));
            return;
        }
        // Both password entries are sent, although they are already known to be equal at this
        // point.
        presenter.postData("api/user/reset_password.html", new RequestParams().getParams(), new BaseParams()
                .put("country_code", areaCode)
                .put("phone", phone)
                .put("phone_code", verificationCode)
                .put("pwd", password)
                .put("confirm_pwd", reenteredPassword)
                .getParams(), BaseVo.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending ticks so none arrive after destruction, then nulls the handler.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    @OnClick({R.id.ll_area_code, R.id.tv_get_code, R.id.tv_save, R.id.iv_open_pwd, R.id.iv_open_reenter_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_area_code:
                // The first tap fetches the list and returns; the reply handler opens the picker
                // once the list is filled.
                if (areaCodes.size() == 0) {
                    fetchAreaCodes();
                    return;
                }
                showAreaCodeDialog();
                break;
            case R.id.tv_get_code:
                requestPhoneCode();
                break;
            case R.id.tv_save:
                submitReset();
                break;
            case R.id.iv_open_pwd:
                togglePwdVisibility();
                break;
            case R.id.iv_open_reenter_pwd:
                toggleReenterPwdVisibility();
                break;
        }
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        if (url.contains("api/phone_code/get_reset_pwd_phone_code.html")) {
            showToast(getString(R.string.s_verification));
            // Starts the countdown described on countdownHandler at 59.
            countdownHandler.sendEmptyMessage(59);
        } else if (url.contains("api/user/reset_password.html")) {
            showToast(getString(R.string.s_pwd_c_success));
            finish();
        } else if (url.contains("api/country_phone_code/get_country_phone_code.html")) {
            // The cast relies on fetchAreaCodes posting this URL with AreaCodeVo.class as the
            // reply type.
            AreaCodeVo codeVo = (AreaCodeVo) vo;
            // Each code gets a "+" prefix, which onItemPicked removes. Entries are appended only
            // while the list is empty, so a repeated response is ignored.
            if (areaCodes.size() > 0) {
                return;
            }
            for (int i = 0; i < codeVo.data.size(); i++) {
                areaCodes.add(String.format("+%1$s", codeVo.data.get(i).phone_code));
            }
            showAreaCodeDialog();
        }
    }

    // Counts how many character classes (digits, letters, symbols) the password uses
    private int getPasswordStrength(String password) {
        // Each class counts once no matter how often it appears, so the result is 0 to 3. For
        // example, Ab1! gives 3 and 123456 gives 1.
        int types = 0;
        boolean hasDigit = false;
        boolean hasWord = false;
        boolean hasOther = false;
        for (int i = 0; i < password.length(); i++) {
            String curChar = password.substring(i, i + 1);
            if (curChar.matches("[0-9]") && (!hasDigit)) {
                hasDigit = true;
            }
            Pattern.compile("\"[a-zA-z]\"");
            if (curChar.matches("[a-zA-Z]") && (!hasWord)) {
                hasWord = true;
            }
            // The symbol class is this fixed punctuation list. A character outside digits, ASCII
            // letters and this list, such as a space, adds to no class.
            if (curChar.matches("[`~!@#$%^&*()_\\-\\+=\\}\\];:'\"\\|,\\./<>\\[\\{\\\\]") && (!hasOther)) {
                hasOther = true;
            }
        }
        if (hasDigit) types++;
        if (hasOther) types++;
        if (hasWord) types++;
        return types;
    }

    /**
     * The icon's selected state records which of the two input types is set, so each tap swaps the
     * type and the state together.
     */
    private void togglePwdVisibility() {
        if (ivOpenPwd.isSelected()) {
            etInputPwd.setInputType(129);
            ivOpenPwd.setSelected(false);
        } else {
            etInputPwd.setInputType(0x90);
            ivOpenPwd.setSelected(true);
        }
    }

    /**
     * The same toggle for the re-enter field, tracked separately by its own icon.
     */
    private void toggleReenterPwdVisibility() {
        if (ivOpenReenterPwd.isSelected()) {
            etReenterPassword.setInputType(129);
            ivOpenReenterPwd.setSelected(false);
        } else {
            etReenterPassword.setInputType(0x90);
            ivOpenReenterPwd.setSelected(true);
        }
    }

    /**
     * Posts with empty parameters; the reply is parsed as AreaCodeVo and handled in
     * showContentView.
     */
    private void fetchAreaCodes() {
        presenter.postData("api/country_phone_code/get_country_phone_code.html", new RequestParams().getParams(), new BaseParams().getParams(), AreaCodeVo.class);
    }

    /**
     * Expects areaCodes to be filled already. It opens the wheel picker at selectedAreaIndex as a
     * dialog with no title and the bottom dialog style.
     */
    private void showAreaCodeDialog() {
        DialogFragment fragment = WheelViewDialog.newInstance(this, SelectedAreaDialog.TYPE_CITY, areaCodes, selectedAreaIndex);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        fragment.show(getSupportFragmentManager(), "PersonalInformationActivity");
    }

    @Override
    public void onItemPicked(String t, int index) {
        selectedAreaIndex = index;
        areaCode = t.substring(1);
        tvPhoneTitle.setText(t);
    }
}
