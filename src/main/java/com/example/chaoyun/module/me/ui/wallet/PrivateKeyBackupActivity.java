/*
 * Shows a newly created wallet key for backup and submits it with a password the user picks.
 * loadData posts the create request, and showContentView passes the resulting CreateKeyVo to
 * onKeyCreated. That method stores the key, fills the two key views and starts a background
 * download of a QR bitmap. A TextWatcher on both password fields keeps pwd and rePwd current, so
 * submitBackup validates those cached values instead of reading the fields. A successful backup
 * post opens the success screen, sets result 1 and finishes; a failed one shows a toast.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.cache.download.BitmapUtils;
import app.cache.download.ClipboardUtil;
import app.cache.download.SoftKeyboardWatcher;
import app.net.request.ApiResult;
import app.util2.BaseParams;
import app.util2.RequestParams;


import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.CreateKeyVo;
import com.tencent.mmkv.MMKV;

import java.util.regex.Pattern;

import me.winds.widget.usage.TitleView;

public class PrivateKeyBackupActivity extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.et_input_private_key)
    TextView tvInputPrivateKey;
    @BindView(R.id.et_input_pwd)
    EditText etInputPwd;
    @BindView(R.id.et_input_r_pwd)
    EditText etInputRPwd;
    @BindView(R.id.iv_open_pwd)
    ImageView ivOpenPwd;
    @BindView(R.id.iv_open_r_pwd)
    ImageView ivOpenRPwd;
    @BindView(R.id.iv_open_agree)
    ImageView ivOpenAgree;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_key)
    TextView tvKey;
    /**
     * Set only by onKeyCreated. It stays null until the create request succeeds; until then the
     * agreement link does nothing and submitBackup returns without a message.
     */
    private CreateKeyVo createKeyVo;
    /**
     * Read from the "qianbao_id" extra in initView and sent with both requests.
     */
    private String walletId;
    private String qrContent;
    /**
     * Cached copies of the two password fields, refreshed by readPasswords after every edit. They
     * are null before the first edit, which submitBackup treats as an empty password.
     */
    private String pwd;
    private String rePwd;
    private MMKV kvStore;
    private View layoutContent;
    private View layoutBottom;
    /**
     * Measured height of layoutBottom, captured by a post in initView once layout has run; it is 0
     * until then.
     */
    private int bottomHeight;
    /**
     * Mirrors whether etInputRPwd has focus; onKeyboardShown moves the layout only while this is
     * true.
     */
    private boolean inputRPwdFocused;

    /**
     * Builds the launch intent, putting the id under "qianbao_id", the key that initView reads
     * back.
     */
    public static Intent getIntent(Context activity, String qianbaoId) {
        return new Intent(activity, PrivateKeyBackupActivity.class)
                .putExtra("qianbao_id", qianbaoId);
    }

    // While the repeat-password field has focus, keep it above the soft keyboard
    private SoftKeyboardWatcher.KeyboardListener keyboardListener = new SoftKeyboardWatcher.KeyboardListener() {
        @Override
        public void onKeyboardShown(int height) {
            if (inputRPwdFocused) {
                // If the bottom bar is taller than the keyboard, the bar is hidden. Otherwise the
                // content gets a top margin of bottomHeight - height, which is zero or negative
                // and pulls the content up. For example, a 200 px bar with an 800 px keyboard
                // gives a margin of -600.
                if (bottomHeight > height) {
                    layoutBottom.setVisibility(View.GONE);
                } else {
                    int marginTop = bottomHeight - height;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
                    layoutParams.topMargin = marginTop;
                    layoutContent.setLayoutParams(layoutParams);
                }
            }
        }

        @Override
        public void onKeyboardHidden(int height) {
            // Undoes both changes made in onKeyboardShown, and resets the layout params only when
            // the margin is non-zero.
            if (layoutBottom.getVisibility() != View.VISIBLE) {
                layoutBottom.setVisibility(View.VISIBLE);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutContent.getLayoutParams();
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0;
                layoutContent.setLayoutParams(layoutParams);
            }
        }
    };
    private SoftKeyboardWatcher keyboardWatcher;

    /**
     * One handler for all six clickable views wired by the generated binding, dispatched on view
     * id.
     */
    @OnClick({R.id.et_input_private_key, R.id.iv_open_pwd, R.id.iv_open_r_pwd, R.id.iv_open_agree, R.id.tv_save, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                // Before the create request returns there is no agreement text, so the click does
                // nothing.
                if (createKeyVo == null) {
                    break;
                }
                startActivity(GeneralAgreementActivity.newIntentWithAgreement(mActivity, 1, createKeyVo.backup_agreement));

                break;
            case R.id.et_input_private_key:
                // Tapping the displayed key copies its current text to the clipboard.
                ClipboardUtil.copyToClipboard(tvInputPrivateKey.getText().toString());

                break;
            case R.id.iv_open_pwd:
                toggleKeyPwdVisibility();
                break;
            case R.id.iv_open_r_pwd:
                toggleRPwdVisibility();
                break;
            case R.id.iv_open_agree:
                ivOpenAgree.setSelected(!ivOpenAgree.isSelected());
                break;
            case R.id.tv_save:
                submitBackup();
                break;
        }
    }

    /**
     * Switches between masked and visible input and stores the state in the icon's selected flag;
     * selected means the password is shown.
     */
    private void toggleKeyPwdVisibility() {
        if (ivOpenPwd.isSelected()) {
            etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivOpenPwd.setSelected(false);
        } else {
            etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivOpenPwd.setSelected(true);
        }

    }

    private void readPasswords() {
        this.pwd = etInputPwd.getText().toString();
        this.rePwd = etInputRPwd.getText().toString();
    }

    // Number of character classes (digits, symbols, letters) present in the password
    private int calcPasswordStrength(String password) {
        boolean hasDigit = false;
        boolean hasLetter = false;
        boolean hasSymbol = false;
        // Each character is tested on its own against the three classes, and characters in none of
        // them, such as spaces or non-ASCII letters, add nothing. For example, "abc123" sets
        // letter and digit for a result of 2, while "abcdef" gives 1.
        for (int i = 0; i < password.length(); i++) {
            String s = password.substring(i, i + 1);
            if (s.matches("[0-9]")) {
                if (!hasDigit)
                    hasDigit = true;
            }
            Pattern.compile("\"[a-zA-z]\"");
            if (s.matches("[a-zA-Z]")) {
                if (!hasLetter)
                    hasLetter = true;
            }
            if (s.matches("[`~!@#$%^&*()_\\-\\+=\\}\\];:'\"\\|,\\./<>\\[\\{\\\\]")) {
                if (!hasSymbol)
                    hasSymbol = true;
            }
        }
        // The result ranges from 0 to 3.
        int num = 0;
        if (hasDigit) {
            num++;

        }
        if (hasSymbol) {
            num++;

        }
        if (hasLetter) {
            num++;

        }
        return num;
    }

    /**
     * Same toggle as toggleKeyPwdVisibility, applied to the repeat field.
     */
    private void toggleRPwdVisibility() {
        if (ivOpenRPwd.isSelected()) {
            etInputRPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivOpenRPwd.setSelected(false);
        } else {
            etInputRPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivOpenRPwd.setSelected(true);
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty password,
     * fewer than two character classes, mismatch with the repeat, agreement box not selected. The
     * reply is handled by showContentView or onError, matched on this URL.
     */
    private void submitBackup() {
        if (TextUtils.isEmpty(this.pwd)) {
            showToast(getString(R.string.s_please_enter_key));
            return;
        }
        int passwordStrength = calcPasswordStrength(this.pwd);
        if (passwordStrength < 2) {
            showToast(getString(R.string.s_c_pwd));
            return;
        }
        if(!this.pwd.equals(this.rePwd)) {
            showToast(getString(R.string.s_i_pwd));
            return;
        }
        if (!ivOpenAgree.isSelected()) {
            showToast(getString(R.string.s_read_and_agree_qukuail));
            return;
        }
        // No toast here, because without the created key there is nothing to back up.
        if (createKeyVo == null) {
            return;
        }
        // Sends the key returned by the create request, with the password as "help_word" and the
        // wallet id.
        presenter.postData("api/v196.blockchain/bc_backup_privatekey.html", new RequestParams().getParams(), new BaseParams()
                .put("private_key", createKeyVo.private_key)
                .put("help_word", this.pwd)
                .put("qianbao_id", this.walletId)
                .getParams(), BaseVo.class);

    }

    /**
     * Stores the create response. The QR content is the image address followed by "&private_key="
     * and the key. A plain worker thread fetches and saves it so the network call stays off the
     * main thread, and the views are filled without waiting for it.
     */
    private void onKeyCreated(CreateKeyVo vo) {
        this.createKeyVo = vo;
        qrContent = vo.private_key_img + "&private_key=" + vo.private_key;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtils.downloadBitmap(qrContent );
                BitmapUtils.saveBitmap(bitmap);

            }
        }).start();
        tvInputPrivateKey.setText(vo.private_key);
        tvKey.setText(vo.private_key);


    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_private_backup));
        walletId = getIntent().getStringExtra("qianbao_id");
        layoutContent = findViewById(R.id.layout_content);
        layoutBottom = findViewById(R.id.layout_bottom);
        // The watcher reports keyboard height changes to keyboardListener.
        keyboardWatcher = new SoftKeyboardWatcher(this);
        keyboardWatcher.startListening();
        keyboardWatcher.setListener(keyboardListener);
        // The height is read in a post because the view has not been measured yet while initView
        // runs.
        layoutBottom.post(new Runnable() {
            @Override
            public void run() {
                bottomHeight = layoutBottom.getHeight();

            }
        });
        TextWatcher inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields share this watcher, so editing either one refreshes both cached
                // passwords.
                readPasswords();


            }
        };
        etInputPwd.addTextChangedListener(inputWatcher);
        etInputRPwd.addTextChangedListener(inputWatcher);
        etInputRPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputRPwdFocused = true;

                } else {
                    inputRPwdFocused = false;
                }
            }
        });

    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Starts the create request; its result reaches onKeyCreated through showContentView.
        requestCreateWallet();
    }

    private void requestCreateWallet() {
        presenter.postData("api/v196.blockchain/bc_create_origin_wallet.html", new RequestParams().getParams(), new BaseParams()
                .put("qianbao_id", walletId)
                .getParams(), CreateKeyVo.class);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from a child screen is passed on to this screen's caller before this
        // screen closes.
        if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    @Override
    public void onError(ApiResult apiResult) {
        super.onError(apiResult);
        // Only backup failures get the extra toast; create failures are left to the base class
        // handling.
        if (apiResult != null && !TextUtils.isEmpty(apiResult.getUrl()) && apiResult.getUrl().contains("api/v196.blockchain/bc_backup_privatekey.html")) {
            showToast(getString(R.string.s_backup_failure));

        }
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        super.showContentView(url, result);
        // Responses are told apart by a substring of their URL, the same strings used in the two
        // postData calls.
        if (url.contains("api/v196.blockchain/bc_create_origin_wallet.html")) {
            onKeyCreated((CreateKeyVo) result);
        } else if (url.contains("api/v196.blockchain/bc_backup_privatekey.html")) {
            // After a successful backup, the success screen is started, result 1 is set for the
            // caller, and this screen closes.
            PrivateKeyBackupActivity.this.startActivityForResult(OpenSuccessActivity.createIntent(mActivity), 1);
            setResult(1);
            finish();
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_private_key_backup;
    }
}
