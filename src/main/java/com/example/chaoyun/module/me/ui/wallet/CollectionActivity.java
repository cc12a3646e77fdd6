/*
 * Lets the user send money to the person whose QR data came in the launching intent. On load it
 * fetches the recipient's avatar and nickname. The amount field is normalized as it is typed, and
 * an optional note comes from a dialog. Confirming checks the amount, refuses a transfer to
 * oneself and requires a payment password, then fetches the server time. That reply opens a
 * six-digit password dialog whose completion posts the transfer. Every successful reply returns
 * through showContentView, which routes by URL, so the steps run in that order and share amount,
 * instructions, serverVo and payPassword as fields.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.util2.RequestParams;
import app.util2.EncryptedParams;
import app.util2.BaseParams;
import app.ui.base.BaseBottomDialog;
import app.valrabex.core.adapter.ViewHolder;
import app.cache.core.ImageLoader;
import app.net.request.ApiResult;
import app.cache.download.NumberFormatUtil;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.QrVo;
import com.example.chaoyun.module.me.vo.GetServerVo;
import com.example.chaoyun.module.me.vo.TransitionUserInfoVo;

import me.winds.widget.usage.TitleView;

public class CollectionActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.iv_mgc_img)
    public ImageView iv_mgc_img;
    @BindView(R.id.et_input_mgc_name)
    public TextView et_input_mgc_name;
    @BindView(R.id.et_input_transfer_amounts)
    public EditText et_input_transfer_amounts;
    @BindView(R.id.iv_con_del_change)
    public ImageView iv_con_del_change;
    @BindView(R.id.tv_instructions)
    public TextView tv_instructions;
    @BindView(R.id.add_transfer_instructions)
    public TextView add_transfer_instructions;
    /**
     * Recipient data read from the "qrvo" extra in initView; its user_id names the recipient in
     * both requests and is compared against the signed-in user before a transfer.
     */
    public QrVo qrVo;
    /**
     * Maximum count of characters from the decimal point to the end, point included, so a value of
     * 3 keeps two decimal places.
     */
    public int decimalDigits = 3;
    /**
     * Parsed value of the amount field, kept current by the watcher; set to 0 for empty text or a
     * lone "0", and it must be above 0 for confirmTransfer to go on.
     */
    public double amount;
    /**
     * Note entered in the instructions dialog; null until confirmed there, and sent as "title"
     * with the transfer.
     */
    public String instructions;
    public EditText passwordInput;
    /**
     * Current text of the password field, copied on every change; createTransition reads it once
     * six characters are typed.
     */
    public String payPassword;
    /**
     * Server time reply; showContentView must set it before createTransition reads its timestamp.
     */
    public GetServerVo serverVo;

    /**
     * Builds the launch intent; the QrVo goes in as a serializable extra under "qrvo", the key
     * initView reads back.
     */
    public static Intent newIntent(Context context, QrVo qrVo) {
        return new Intent(context, CollectionActivity.class).putExtra("qrvo", qrVo);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_collection;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        title.setTitle(getString(R.string.s_transfer));//转账
        qrVo = (QrVo) getIntent().getSerializableExtra("qrvo");
        et_input_transfer_amounts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims extra decimals: num counts the point and everything after it. For "12.345"
                // the point is at index 2, so num is 6-2=4, which is above 3. Text from index 5 is
                // deleted, leaving "12.34". The deletion calls this watcher again, and that pass
                // parses the shorter text.
                if (s.toString().indexOf(".") != -1) {
                    int num = s.toString().length() - (s.toString().indexOf("."));
                    if (num > decimalDigits) {
                        s.delete(s.toString().indexOf(".") + decimalDigits, s.toString().length());
                        return;
                    }
                }

                // Collapses a doubled leading zero: "00" becomes "0" and "00." becomes "0.", each
                // edit calling the watcher again.
                if (s.toString().equals("00")) {
                    s.delete(0, 1);
                    return;
                }
                if (s.toString().equals("00.")) {
                    s.delete(0, 1);
                    return;
                }
                // A lone point is completed to "0.", so Double.valueOf below never receives ".".
                if (s.toString().equals(".")) {
                    s.insert(0, "0");
                    return;
                }
                // A single zero sets amount to 0 and returns before the clear icon's visibility is
                // updated.
                if (s.toString().equals("0")) {
                    amount = 0;
                    return;
                }
                // The clear icon is shown only while the field has text.
                int len = s.toString().length();
                if (len <= 0) {
                    iv_con_del_change.setVisibility(View.GONE);
                } else {
                    iv_con_del_change.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(s.toString()) || s.toString().length() == 0) {
                    amount = 0;
                    return;
                }
                // Example: "12.5" sets amount to 12.5, the value confirmTransfer checks and
                // createTransition sends.
                amount = Double.valueOf(s.toString());
            }
        });
    }

    @Override
    public void loadData(Bundle instanceState, Intent intent) {
        // Requests the recipient's profile; showContentView handles the reply and fills the avatar
        // and nickname.
        presenter.postData(
                "api/user_money/get_transition_user_info.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("user_id", qrVo.user_id)
                        .getParams(), TransitionUserInfoVo.class);
    }

    @Override
    public void onError(ApiResult result) {
        super.onError(result);
        // Only error code 30004 from the transfer request gets its server message shown here, and
        // only when that message is non-empty; other errors get only the base handling above.
        if (result.getUrl().contains("api/user_money/create_qrcode_transition.html") && result.getCode() == 30004) {
            if (!TextUtils.isEmpty(result.getMessage())) {
                showToast(result.getMessage());
            }
        }
    }

    @OnClick({R.id.iv_con_del_change, R.id.tv_transfers, R.id.add_transfer_instructions})
    public void onViewClicked(View view) {
        // Dispatches the three views the view binding wires to this method.
        switch (view.getId()) {
            case R.id.iv_con_del_change://重写输入
                et_input_transfer_amounts.setText("");
                break;
            case R.id.tv_transfers://确认转账
                confirmTransfer();
                break;
            case R.id.add_transfer_instructions://添加转账说明
                showInstructionsDialog();
                break;
        }
    }

    /**
     * Shows a dialog prefilled with the current note. Confirming stores the text in instructions,
     * shows it on the form and relabels the add button. An empty entry keeps the dialog open and
     * shows a prompt.
     */
    private void showInstructionsDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_add_transfer_instructions;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.et_input_receiver_visible, instructions);
                final EditText receiverInput = (EditText) holder.findView(R.id.et_input_receiver_visible);
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel://取消
                                dismiss();
                                break;
                            case R.id.tv_determine://确定
                                instructions = receiverInput.getText().toString();
                                if (TextUtils.isEmpty(instructions)) {
                                    showToast(getString(R.string.s_p_input_transfer_instructions));//请输入转账说明
                                    return;
                                }
                                tv_instructions.setVisibility(View.VISIBLE);
                                tv_instructions.setText(instructions);
                                add_transfer_instructions.setText(getString(R.string.s_modify));//修改
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                // Calls the four-argument setDialogParams, not this method, sizing the dialog to a
                // scaled width of 620 and a wrapped height, centered.
                setDialogParams(dialog, AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }
        }.show();
    }

    //确认转账
    private void confirmTransfer() {
        // Checks run in order: a positive amount, a recipient other than the signed-in user, then
        // a set payment password. Only when all pass is the server time requested, and its reply
        // opens the password dialog.
        if (amount <= 0) {
            showToast(getString(R.string.s_p_input_transfer_amount));//请输入转账金额
            return;
        }
        if (qrVo.user_id.equals(WrapperApplication.getUserInfo().user_id)) {
            showToast(getString(R.string.s_no_ziji), R.mipmap.bukeyon);
            return;
        }
        UserInfoVo vo = WrapperApplication.getUserInfo();
        // When user info is null, this check is passed over and the flow goes on to the
        // server-time request.
        if (vo != null && vo.was_set_payment_pwd == 0) {
            showPasswordErrorDialog();
            return;
        }
        presenter.setNeedDialog(true);
        // The timestamp from this reply goes into both the plain and the encrypted transfer
        // fields, so this request must complete before a password is taken.
        presenter.postData("api/common/get_server_time.html", new RequestParams().getParams(), null, GetServerVo.class);
    }

    /**
     * Tells the user no payment password is set; the left button only closes, and the right one
     * opens InputVerificationCodeActivity with argument 0 and closes the dialog.
     */
    private void showPasswordErrorDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_payment_password_error, getString(R.string.s_setting_payment_passwords));
                holder.setText(R.id.tv_forget_passwords, getString(R.string.cancel));
                holder.setText(R.id.tv_retry, getString(R.string.s_to_set_up));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_forget_passwords:
                                dismiss();
                                break;
                            case R.id.tv_retry:
                                startActivity( InputVerificationCodeActivity.createIntent(CollectionActivity.this.mActivity, 0));
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_forget_passwords, R.id.tv_retry);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(320), Gravity.CENTER);
            }
        }.show();
    }

    //确认支付
    private void showPasswordInputDialog() {
        // Collects the six-digit payment password; reaching six characters closes the dialog and
        // submits the transfer.
        new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v4;
            }

            @Override
            public void help(ViewHolder holder) {

                // Fee and rate rows are hidden, and the amount is shown formatted to two decimals.
                holder.setGone(R.id.ll_poundage);
                holder.setGone(R.id.ll_rate);
                holder.setText(R.id.tv_title, getString(R.string.s_transfer));//转账
                holder.setText(R.id.tv_pay_money, NumberFormatUtil.format2Decimals(amount));

                // One dot image per password digit, in order.
                final ImageView[] pwdImages = {
                        (ImageView) holder.findView(R.id.img01),
                        (ImageView) holder.findView(R.id.img02),
                        (ImageView) holder.findView(R.id.img03),
                        (ImageView) holder.findView(R.id.img04),
                        (ImageView) holder.findView(R.id.img05),
                        (ImageView) holder.findView(R.id.img06)
                };
                //主动弹出输入法
                passwordInput = (EditText) holder.findView(R.id.etPassword);
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
                passwordInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        payPassword = s.toString();
                        // Submission waits 200 ms after the sixth character, then dismisses and
                        // calls createTransition, which reads the payPassword set just above.
                        if (s.length() == 6) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //输入完6位
                                    dismiss();
                                    createTransition();
                                }
                            }, 200);
                        }
                        // Example: with three characters typed, images 0 to 2 are visible and 3 to
                        // 5 invisible.
                        for (int i = 0; i < pwdImages.length; i++) {
                            //当长度大于i的时候就显示图标，否者隐藏
                            if (i < s.length()) {
                                pwdImages[i].setVisibility(View.VISIBLE);
                            } else {
                                pwdImages[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
                // Asks for the keyboard on the password field right away, besides the toggle in
                // the show listener.
                InputMethodManager imm = (InputMethodManager) CollectionActivity.this.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(passwordInput, 0);
                holder.setText(R.id.iv_terms_payment, getString(R.string.s_change));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = v.getId();
                        // Close only dismisses; no transfer is sent, and payPassword keeps
                        // whatever was typed.
                        if (i == R.id.iv_close) {//取消
                            dismiss();
                            return;

                        }
                    }
                }, R.id.iv_close);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Touching outside does not close this dialog.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);

                // The keyboard is toggled when the dialog appears and hidden on dismiss, using the
                // activity window's token.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) CollectionActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) CollectionActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(CollectionActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }
        }.show();
    }

    /**
     * Posts the transfer with recipient, amount, note, server timestamp and password as plain
     * fields, plus rand_str, an encrypted JSON built from the user id and the same recipient,
     * timestamp, amount and password. serverVo must already be set by the server-time reply.
     * Success is handled in showContentView, and code 30004 in onError.
     */
    private void createTransition() {
        presenter.setNeedDialog(true);
        presenter.postData("api/user_money/create_qrcode_transition.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("to_user_id", qrVo.user_id)
                        .put("money", amount)
                        .put("title", instructions)
                        .put("timestamp", serverVo.timestamp)
                        .put("pay_pwd", payPassword)
                        .put("rand_str", new EncryptedParams().putUserId()
                                .put("to_user_id", qrVo.user_id)
                                .put("timestamp", serverVo.timestamp)
                                .put("money", amount)
                                .put("pay_pwd", payPassword).toEncryptedJson()
                        ).getParams(), BaseVo.class);
    }


    @Override
    public void showContentView(String url, BaseVo messageVo) {
        // Routes each successful reply by URL. The profile reply fills the recipient header. The
        // server-time reply stores serverVo and opens the password dialog. A completed transfer
        // shows a success message and closes the activity.
        if (url.contains("api/user_money/get_transition_user_info.html")) {
            TransitionUserInfoVo userInfoVo = (TransitionUserInfoVo) messageVo;
            ImageLoader.display(mActivity, iv_mgc_img, userInfoVo.user_info.header_image);
            et_input_mgc_name.setText(userInfoVo.user_info.nick_name);
        } else if (url.contains("api/common/get_server_time.html")) {
            serverVo = (GetServerVo) messageVo;
            showPasswordInputDialog();
        } else if (url.contains("api/user_money/create_qrcode_transition.html")) {
            showToast(getString(R.string.s_transfer_success));//转账成功
            finish();
        }
    }
}
