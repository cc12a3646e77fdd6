/*
 * Lets the user move an amount out of a hosted wallet. The intent supplies the balance and a
 * blockchain entry, loadData requests the fee configuration, and the reply sets the rate and the
 * largest amount allowed. Each edit of the amount field is cleaned by a TextWatcher and then
 * priced by updateAmount, which reads withdrawRate and maxConvertible; until the fee reply arrives
 * maxConvertible stays 0, so any positive input takes the over-limit branch. Confirming opens
 * either a six-digit password dialog or a prompt, and a full password triggers submitWithdraw.
 * showContentView and onError route network replies by matching the request path inside the tag or
 * URL.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.net.request.ApiResult;
import app.cache.download.NumberFormatUtil;
import app.util2.BaseParams;
import app.util2.RequestParams;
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.vo.PoundageVo;
import com.example.chaoyun.module.me.vo.WalletVo;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

public class HostingRollOutActivity extends WrapperStatusActivity<CommonPresenter> {


    @BindView(R.id.et_input_number)
    public EditText etInputNumber;//输入框
    @BindView(R.id.tv_most_convertible)
    public BaseTextView tvMostConvertible;//可兑换数量
    @BindView(R.id.tv_service_rate)
    public TextView tvServiceRate;//提现服务费
    @BindView(R.id.tv_actual_transfer)
    public BaseTextView tvActualTransfer;//实际转入
    @BindView(R.id.tv_pass_fee_text)
    public TextView tvPassFeeText;//通币手续费
    @BindView(R.id.tv_pass_fee)
    public BaseTextView tvPassFee;//通币手续费
    /**
     * Assigned at start and reassigned when a started activity returns result code 1; this class
     * only assigns it.
     */
    public UserInfoVo userInfo;

    /**
     * initView reads the entry back with getSerializableExtra and the balance with getDoubleExtra,
     * so these two keys must stay in step with it.
     */
    public static Intent newIntent(Context context, double wallet, WalletVo.BlockchainListDTO blockchainListDTO) {
        return new Intent(context, HostingRollOutActivity.class).putExtra("sys_wallet", wallet).putExtra("blockchainListDTO", blockchainListDTO);
    }

    /**
     * Must be present in the intent, since wallet_unit, qianbao_id and pay_password are read from
     * it directly in initView, updateAmount, the click handler and both requests.
     */
    public WalletVo.BlockchainListDTO blockchainInfo;
    public double walletBalance = 0;//个人钱包
    /**
     * Set only by applyFeeConfig, as the balance less the fee on the whole balance; it stays 0
     * until that reply arrives.
     */
    public double maxConvertible = 0;//最大可提现
    public double withdrawRate = 0;//提现费率
    public double feeAmount = 0;//手续费数量
    /**
     * Reset to 0 at the start of every updateAmount call, and left at 0 when the input is over the
     * limit.
     */
    public double actualAmount = 0;//实际
    /**
     * Parsed from the amount field on each accepted edit and sent as money by submitWithdraw.
     */
    public double inputAmount;// 输入数量
    /**
     * Mirrors the password field after every edit and is sent as pay_pass.
     */
    public String paymentPassword;
    public String cachedText;

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        titleView.setTitle(getString(R.string.s_roll_out));
        userInfo = WrapperApplication.getUserInfo();
        // Read before the watcher and the label setup below, which both dereference it.
        blockchainInfo = (WalletVo.BlockchainListDTO) getIntent().getSerializableExtra("blockchainListDTO");
        etInputNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each branch edits s and returns; changing the Editable inside afterTextChanged
                // runs this watcher again, so updateAmount only runs on the pass that leaves the
                // text unchanged.
                if (s.toString().indexOf(".") != s.toString().lastIndexOf(".")) {//出现两个小数点时，删除最后输入的字符
                    // Example: typing a dot after "1.2" gives "1.2.", and dropping the last
                    // character gives back "1.2".
                    s.delete(s.toString().length() - 1, s.toString().length());
                    return;
                }
                if (s.toString().indexOf(".") != -1 && s.toString().length() - s.toString().indexOf(".") > 6) {//小数最多5位
                    // Example: "1.123456" has its dot at index 1 and length 8, so 8 - 1 = 7 > 6
                    // and the text is cut from index 7 to "1.12345".
                    s.delete(s.toString().indexOf(".") + 6, s.toString().length());
                    return;
                }
                if (s.toString().equals("00")) {//不能以两个0开头
                    // Removing the first character turns "00" into "0" and "00." into "0."; only
                    // these exact strings are matched.
                    s.delete(0, 1);
                    return;
                }
                if (s.toString().equals("00.")) {//不能以两个0开头
                    s.delete(0, 1);
                    return;
                }
                if (s.toString().equals(".")) {
                    // The insert gives "0.", which re-enters the watcher and is priced as 0.
                    s.insert(0, "0");
                    return;
                }
                updateAmount(s.toString());
            }
        });
        // Defaults to 0 when the extra is missing.
        walletBalance = getIntent().getDoubleExtra("sys_wallet", 0);
        tvMostConvertible.setText(String.format(getString(R.string.s_most_convertible), NumberFormatUtil.format4Decimals(walletBalance),blockchainInfo.wallet_unit));
        // Starts the total at 0.0000 and the rate label at 0%, since withdrawRate is still 0 here;
        // applyFeeConfig rewrites the rate label later.
        tvActualTransfer.setText(String.format(getString(R.string.s_cloud_currency), "0.0000",blockchainInfo.wallet_unit));
        tvServiceRate.setText(String.format(getString(R.string.s_service_rate), NumberFormatUtil.format4Decimals(withdrawRate * 100) + "%"));
    }


    /**
     * Empty text counts as 0, and Double.valueOf accepts forms such as "0." that the watcher can
     * leave. An amount above maxConvertible only swaps the limit label to s_available_cloud and
     * leaves the total label as it was; otherwise the limit label is restored and the total is
     * input plus withdrawRate times input. Example: rate 0.01 and input 50 give feeAmount 0.5 and
     * actualAmount 50.5.
     */
    private void updateAmount(String value) {
        actualAmount = 0;
        if (!TextUtils.isEmpty(value)) inputAmount = Double.valueOf(value);
        else inputAmount = 0;
        // Strict greater-than, so an amount equal to maxConvertible is priced normally; tv_all
        // fills exactly that value.
        if (inputAmount > maxConvertible) { //输入金额，大于最大可提现，可兑换数量文案描述切换；
            tvMostConvertible.setText(String.format(getString(R.string.s_available_cloud), blockchainInfo.wallet_unit));
            return;
        }
        tvMostConvertible.setText(String.format(getString(R.string.s_most_convertible), NumberFormatUtil.format4Decimals(walletBalance),blockchainInfo.wallet_unit));


        feeAmount = withdrawRate * inputAmount;
        actualAmount = inputAmount + feeAmount;
        tvActualTransfer.setText(String.format(getString(R.string.s_cloud_currency), NumberFormatUtil.format4Decimals(actualAmount),blockchainInfo.wallet_unit));

    }


    @Override
    public int getViewLayout() {
        return R.layout.activity_hosting_roll_out;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Only the fee configuration is fetched here; the balance comes from the intent.
        requestFeeConfig();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is the same code this screen sets after a successful withdrawal; here it
        // refreshes the cached user info.
        if (resultCode == 1) {
            userInfo = WrapperApplication.getUserInfo();
        }
    }

    @OnClick({R.id.tv_confirm_transfer, R.id.tv_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                // String.valueOf gives text such as "99.0", which then passes through the watcher
                // and updateAmount like typed input; before the fee reply this is "0.0".
                etInputNumber.setText(String.valueOf(maxConvertible));
                break;
            case R.id.tv_confirm_transfer:
                // Only pay_password equal to 1 opens the password entry; any other value shows the
                // prompt dialog.
                if (blockchainInfo.pay_password == 1) {
                    showPasswordDialog();
                } else {
                    showSetPasswordDialog();
                }
                break;
        }
    }

    /**
     * The reply comes back through showContentView, matched on this path, and feeds
     * applyFeeConfig.
     */
    private void requestFeeConfig() {
        presenter.postData("api/v196.blockchain/bc_get_fee_config.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("qianbao_id", blockchainInfo.qianbao_id)
                        .getParams(),
                PoundageVo.class);
    }

    private void showSetPasswordDialog() {
        new BaseBottomDialog(mActivity) {


            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_dialog_title, HostingRollOutActivity.this.getString(R.string.s_set_payment_password_));
                // Both buttons only dismiss the prompt.
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_clear:
                            case R.id.tv_commit:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_clear, R.id.tv_commit);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Centres the dialog at a width scaled by AutoUtils, with height fitted to its
                // content.
                setDialogParams(dialog, AutoUtils.scaleSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }
        }.show();


    }

    /**
     * Six dot images mirror the length of the password field; when the sixth character is entered,
     * a task delayed by 200 ms dismisses the dialog and submits. Any further edit or a dismissal
     * clears that pending task through the shared handler, so deleting a digit within the delay
     * stops the submit.
     */
    private void showPasswordDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v3;
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setInvisible(R.id.tv_forgot_password);
                ImageView[] imageViewArray = new ImageView[]{
                        (ImageView) holder.findView(R.id.img01),
                        (ImageView) holder.findView(R.id.img02),
                        (ImageView) holder.findView(R.id.img03),
                        (ImageView) holder.findView(R.id.img04),
                        (ImageView) holder.findView(R.id.img05),
                        (ImageView) holder.findView(R.id.img06)}
                        ;
                // Stored on the activity field, and replaced each time this dialog is built.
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
                        paymentPassword = s.toString();
                        // Clears every pending callback on the activity handler, not just the
                        // submit task, before deciding whether to schedule a new one.
                        HostingRollOutActivity.this.handler.removeCallbacksAndMessages(null);
                        // Only a length of exactly 6 schedules the submit.
                        if (s.length() == 6) {
                            HostingRollOutActivity.this.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Dismissing first runs the dismiss listener, which also
                                    // clears the handler and hides the keyboard; the request then
                                    // goes out with the current paymentPassword and inputAmount.
                                    dismiss();
                                    submitWithdraw();
                                }
                            }, 200);
                        }
                        // Example: with 3 characters typed, img01 to img03 are visible and img04
                        // to img06 are invisible.
                        for (int i = 0; i < imageViewArray.length; i++) {
                            if (i < s.length()) {
                                imageViewArray[i].setVisibility(View.VISIBLE);
                            } else {
                                imageViewArray[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                            case R.id.tv_forgot_password:
                                HostingRollOutActivity.this.startActivity(InputVerificationCodeActivity.createIntent(HostingRollOutActivity.this.mActivity));
                                break;
                        }
                    }
                }, R.id.iv_close, R.id.tv_forgot_password);

            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Sets gravity, size and a transparent background on the window directly, instead
                // of through the helper the prompt dialog uses.
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.scaleSize(620), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) HostingRollOutActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Raises the soft keyboard once the dialog is shown, for the password
                        // field focused in help.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Clearing the handler here stops a queued submit when the dialog is
                        // closed before the 200 ms have passed.
                        HostingRollOutActivity.this.handler.removeCallbacksAndMessages(null);
                        InputMethodManager imm = (InputMethodManager) HostingRollOutActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(
                                HostingRollOutActivity.this.getWindow().getDecorView().getWindowToken(),
                                0);
                    }
                });


            }
        }.show();
    }

    public EditText passwordInput;
    /**
     * Built while the activity is constructed on the main thread, so tasks posted to it run on the
     * UI thread.
     */
    public Handler handler = new Handler();
    public Runnable emptyTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Success and failure come back through showContentView and onError, both matched on this
     * path.
     */
    private void submitWithdraw() {
        presenter.postData("api/v196.blockchain/bc_sys_wallet_withdraw.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("qianbao_id", blockchainInfo.qianbao_id)
                        .put("money", inputAmount)
                        .put("pay_pass", paymentPassword)
                        .getParams(),
                BaseVo.class);
    }

    @Override
    public void showContentView(String tag, BaseVo vo) {
        super.showContentView(tag, vo);
        // Tags are matched with contains on the request path, so both branches depend on the same
        // strings used by requestFeeConfig and submitWithdraw.
        if (tag.contains("api/v196.blockchain/bc_get_fee_config.html")) {
            applyFeeConfig((PoundageVo) vo);
        } else if (tag.contains("api/v196.blockchain/bc_sys_wallet_withdraw.html")) {
            startActivity(HostingRollOutSuccessActivity.newIntent(mActivity));
            // The success screen is started first, then result 1 is set for the caller before this
            // screen finishes.
            setResult(1);
            finish();
        }
    }

    /**
     * Example: balance 100 and rate 0.01 give maxConvertible 99. The rate label is passed
     * through format4Decimals, as in initView.
     */
    private void applyFeeConfig(PoundageVo poundageVo) {
        // Only withdraw_rate is taken from the reply; walletBalance was already read in initView.
        withdrawRate = poundageVo.withdraw_rate;
        tvServiceRate.setText(String.format(getString(R.string.s_service_rate), NumberFormatUtil.format4Decimals(withdrawRate * 100) + "%"));
        maxConvertible = walletBalance - withdrawRate * walletBalance;
    }

    @Override
    public void onError(ApiResult error) {
        super.onError(error);
        // Errors without a URL, and fee-config errors, get no toast here beyond what super.onError
        // does.
        if (error != null && !TextUtils.isEmpty(error.getUrl())) {
            if (error.getUrl().contains("api/v196.blockchain/bc_sys_wallet_withdraw.html")) {
                showToast(error.getMessage());
            }
        }

    }

}
