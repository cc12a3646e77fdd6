/*
 * Screen that pays a recipient read from a scanned QR payload: it loads the recipient's profile,
 * lets the user type an amount and an optional note, then confirms the transfer with a six-digit
 * payment password. Every network call goes through presenter.postData, and each result comes back
 * to showContentView or onError, which branch on the request path. The confirm path runs
 * startTransfer, then a server-time request, then the password dialog, then requestQrTransfer.
 * That last step needs the server timestamp, the typed password and the amount, which earlier
 * steps store in fields. A failure with code 30009 offers to open the wallet: it asks for storage
 * permissions, with retry state kept in MMKV, then calls the open-wallet endpoint and moves on to
 * the private key backup screen.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.cache.core.ImageLoader;
import app.net.request.ApiResult;
import app.common.PermissionRequester;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.download.NumberFormatUtil;
import app.network.endpoints.AppConfig;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.util2.EncryptedParams;
import widget.style.auto.layout.util.AutoUtils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.UserInfoVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.QrTransferVo;
import com.example.chaoyun.module.im.vo.QrVo;
import com.example.chaoyun.module.me.vo.GetServerVo;
import com.tencent.mmkv.MMKV;

import me.winds.widget.usage.TitleView;

/**
 * Receives applyPermission and havePermission callbacks from PermissionHelper.requestPermissions.
 * The only request code used here is 40.
 */
public class QrTransferActivity extends WrapperMvpActivity<CommonPresenter> implements PermissionHelper.PermissionCallback {
    @BindView(R.id.et_input_transfer_amounts)
    public EditText et_input_transfer_amounts;
    @BindView(R.id.iv_mgc_img)
    public ImageView iv_mgc_img;
    @BindView(R.id.iv_con_del_change)
    public ImageView iv_con_del_change;
    @BindView(R.id.tv_transfer_symbol)
    public TextView tv_transfer_symbol;
    @BindView(R.id.et_input_mgc_name)
    public TextView et_input_mgc_name;
    @BindView(R.id.tv_instructions)
    public TextView tv_instructions;
    @BindView(R.id.add_transfer_instructions)
    public TextView add_transfer_instructions;

    /**
     * The decimal point counts as one of these places. The amount watcher keeps the point plus
     * maxDecimalDigits - 1 digits, so the default 5 allows four decimals: 1.23456 becomes 1.2345.
     */
    public int maxDecimalDigits = 5;
    /**
     * Parsed value of the amount field, kept in step with the text by the watcher in initView.
     * startTransfer, the password dialog and requestQrTransfer read this value rather than the
     * text.
     */
    public double transferAmount;
    /**
     * Recipient payload passed in the "qrvo" extra. Its user_id and qianbao_id feed every request
     * this screen makes.
     */
    public QrVo qrVo;
    /**
     * Note entered in the instructions dialog. It stays null until that dialog is confirmed and is
     * sent as the title field of the transfer.
     */
    public String transferTitle;
    /**
     * Recipient profile from get_transition_user_info. It is null until that response arrives,
     * which is why startTransfer requests it again instead of continuing.
     */
    public QrTransferVo transferVo;
    public double pendingAmount;
    /**
     * Holds the server timestamp fetched just before the password dialog opens. requestQrTransfer
     * puts it into both the plain and the encrypted parameters.
     */
    public GetServerVo serverVo;
    /**
     * Fee and rate views found inside the password dialog each time it is built.
     */
    public TextView poundageMoneyView;
    public TextView rateMoneyView;
    public EditText passwordInput;
    /**
     * Current text of the password field, rewritten on every keystroke.
     */
    public String payPassword;
    public BaseBottomDialog authorityDialog;
    /**
     * Cleared by onRequestPermissionsResult so that the delayed show in showAuthorityDialog skips
     * a dialog whose permission prompt has already been answered.
     */
    public boolean authorityShowable = true;
    /**
     * Assigned only when the user taps the activate button in the transfer error dialog, just
     * before permissions are requested. applyPermission and onRequestPermissionsResult read the
     * retry state from it.
     */
    public MMKV kvStore;
    public static AlertDialog activeAlertDialog = null;

    /**
     * The "qrvo" key must match the one initView reads. QrVo travels as a Serializable extra.
     */
    public static Intent newIntent(Context context, QrVo qrVo) {
        return new Intent(context, QrTransferActivity.class).putExtra("qrvo", qrVo);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_qr_transfer;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        title.setTitle(getString(R.string.s_transfer));
        // Cast back from the Serializable extra written by newIntent. getSerializableExtra returns
        // null when the extra is absent.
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
                // Editing the Editable re-runs this watcher, so each branch that changes the text
                // returns and leaves the cleaned text to the next call. For "1.23456" the point is
                // at index 1 and 7 - 1 = 6 exceeds 5, so everything from index 6 on is deleted,
                // leaving "1.2345".
                if (s.toString().indexOf(".") != -1 && (s.toString().length() - s.toString().indexOf(".")) > maxDecimalDigits) {
                    s.delete(s.toString().indexOf(".") + maxDecimalDigits, s.toString().length());
                    return;
                }
                // A second leading zero is dropped, so "00" becomes "0" and "00." becomes "0.".
                if (s.toString().equals("00")) {
                    s.delete(0, 1);
                    return;
                }
                if (s.toString().equals("00.")) {
                    s.delete(0, 1);
                    return;
                }
                // A bare point gets a leading zero, so "." becomes "0." before any parsing.
                if (s.toString().equals(".")) {
                    s.insert(0, "0");
                    return;
                }
                // A lone "0" sets the amount to zero and returns before the clear-icon visibility
                // below is updated.
                if (s.toString().equals("0")) {
                    transferAmount = 0;
                    return;
                }
                if (s.toString().length() > 0) {
                    iv_con_del_change.setVisibility(View.VISIBLE);
                } else {
                    iv_con_del_change.setVisibility(View.GONE);
                }
                // Double.valueOf accepts a trailing point such as "12." left by the rules above.
                // An empty field resets the amount to zero.
                if (!TextUtils.isEmpty(s.toString()) && s.toString().length() != 0) {
                    transferAmount = Double.valueOf(s.toString());
                } else {
                    transferAmount = 0;
                }
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Fetches the recipient's symbol, avatar and nickname for the wallet in qrVo, and the
        // response lands in the first branch of showContentView. startTransfer also calls this
        // with a null bundle when the profile has not loaded yet.
        presenter.setNeedDialog(true);
        presenter.postData("api/v196.blockchain_transfer_accounts/get_transition_user_info.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("user_id", qrVo.user_id)
                        .put("qianbao_id", qrVo.qianbao_id).getParams(), QrTransferVo.class);
    }

    @OnClick({R.id.iv_con_del_change, R.id.tv_transfers, R.id.add_transfer_instructions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_con_del_change:
                // Clearing the text runs the amount watcher, which resets transferAmount to zero
                // and hides the clear icon.
                et_input_transfer_amounts.setText("");
                break;
            case R.id.tv_transfers:
                startTransfer();
                break;
            case R.id.add_transfer_instructions:
                showAddInstructionsDialog();
                break;
        }
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        // Responses are told apart by a substring of the request path, so each branch must keep
        // matching the path passed to postData.
        if (url.contains("api/v196.blockchain_transfer_accounts/get_transition_user_info.html")) {
            transferVo = (QrTransferVo) result;
            tv_transfer_symbol.setText(transferVo.user_info.symbol);
            ImageLoader.loadUrl(mActivity, iv_mgc_img, transferVo.user_info.header_image);
            et_input_mgc_name.setText(transferVo.user_info.nick_name);
        } else if (url.contains("api/common/get_server_time.html")) {
            // Server time is only requested once startTransfer has passed all its checks, so this
            // is the point where the password dialog opens.
            serverVo = (GetServerVo) result;
            showPasswordInputDialog();
        } else if (url.contains("api/v196.blockchain_transfer_accounts/create_qrcode_transition.html")) {
            // A successful transfer closes the screen.
            showToast(getString(R.string.s_transfer_success));
            finish();
        } else if (url.contains("api/v196.blockchain/bc_open_wallet.html")) {
            showToast(getString(R.string.s_opened_successfully));
            // After the wallet opens, the user goes on to back up the private key for the same
            // qianbao_id.
            startActivity(PrivateKeyBackupActivity.getIntent(mActivity, qrVo.qianbao_id));
        }
    }

    /**
     * 未设置支付密码弹框
     */
    private void showPaymentPasswordError() {
        // Reuses the password-error layout with its buttons relabelled. The left button only
        // closes the dialog, and the right one starts InputVerificationCodeActivity with argument
        // 0 and then closes it.
        BaseBottomDialog dialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_payment_password_error, getString(R.string.s_setting_payment_passwords));
                holder.setText(R.id.tv_forget_passwords, getString(R.string.cancel));
                holder.setText(R.id.tv_retry, getString(R.string.s_to_set_up));

                holder.setOnClickListeners(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   switch (view.getId()) {
                                                       case R.id.tv_forget_passwords:
                                                           dismiss();
                                                           break;
                                                       case R.id.tv_retry:
                                                           startActivity(InputVerificationCodeActivity.createIntent(getContextActivity(QrTransferActivity.this), 0));
                                                           dismiss();
                                                           break;
                                                   }
                                               }
                                           }, R.id.tv_forget_passwords,
                        R.id.tv_retry);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                // Width and height go through AutoUtils scaling, with the dialog centred.
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(320), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_pwd_error;
            }
        };
        dialog.show();
    }

    /**
     * Runs its checks in order and stops at the first that fails: a positive amount, a loaded
     * recipient profile, a recipient other than the current user, and a payment password set on
     * the account. A missing profile is requested again, and the user has to tap once more. Only
     * when every check passes does it request the server time, whose response opens the password
     * dialog.
     */
    private void startTransfer() {
        if (transferAmount <= 0.0) {
            showToast(getString(R.string.s_p_input_transfer_amount));
            return;
        }
        if (transferVo == null) {
            loadData(null, getIntent());
            return;
        }
        if (qrVo.user_id.equals(WrapperApplication.getUserInfo().user_id)) {
            showToast(getString(R.string.s_no_ziji),R.mipmap.bukeyon);
            return;
        }
        UserInfoVo userInfo = WrapperApplication.getUserInfo();
        if (userInfo != null && userInfo.was_set_payment_pwd == 0) {
            showPaymentPasswordError();
            return;
        }
        presenter.setNeedDialog(true);
        presenter.postData("api/common/get_server_time.html", new RequestParams().getParams(), null, GetServerVo.class);
    }

    /**
     * 交易失败弹框
     */
    private void showTransferErrorDialog(String msg) {
        // The dialog is shown 200 ms after the error through a Handler. It cannot be closed by
        // back or an outside tap, so one of its two buttons must be used.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseBottomDialog dialog = new BaseBottomDialog(getActivityHandle(QrTransferActivity.this)) {
                    @Override
                    public void help(ViewHolder holder) {
                        holder.setText(R.id.tv_prompt_title, getString(R.string.s_transfer_error));
                        holder.setText(R.id.tv_prompt_content, msg);
                        holder.setText(R.id.tv_cancel, getString(R.string.s_next_time_again_say));
                        holder.setText(R.id.tv_determine, getString(R.string.s_activate_now));
                        holder.setOnClickListeners(new View.OnClickListener() {
                                                       @Override
                                                       public void onClick(View view) {
                                                           switch (view.getId()) {
                                                               case R.id.tv_determine:
                                                                   // kvStore must be set before requestPermissions,
                                                                   // since the permission callbacks read retry state
                                                                   // from it. Request code 40 is the one havePermission
                                                                   // and onRequestPermissionsResult match to open the
                                                                   // wallet.
                                                                   kvStore = WrapperApplication.getDefaultMmkv();
                                                                   PermissionHelper.requestPermissions(getPackageManager(), 40, QrTransferActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                                                   break;
                                                           }
                                                           // Either button closes the dialog; the cancel button
                                                           // does nothing else.
                                                           dismiss();
                                                       }
                                                   },
                                R.id.tv_cancel,
                                R.id.tv_determine
                        );
                    }

                    @Override
                    public void setDialogParams(Dialog dialog) {
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        setDialogParams(dialog, AutoUtils.scaleWidth(620), -2, Gravity.CENTER);
                    }

                    @Override
                    public int getLayoutRes() {
                        return R.layout.dialog_prompt_v5;
                    }
                };
                dialog.show();
            }
        }, 200);
    }

    /**
     * 显示输入交易密码弹框
     */
    private void showPasswordInputDialog() {
        // Needs transferVo for the fee settings and the wallet name. startTransfer makes sure the
        // profile is loaded before this dialog can be reached.
        BaseBottomDialog dialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                // The fee rows start hidden and are shown again below only when
                // open_service_charge is 1.
                holder.setGone(R.id.ll_poundage);
                holder.setGone(R.id.ll_rate);
                holder.setText(R.id.tv_title, getString(R.string.s_transfer));
                holder.setText(R.id.tv_pay_money, NumberFormatUtil.format2Decimals(transferAmount));
                poundageMoneyView = (TextView) holder.findView(R.id.tv_poundage_money);
                rateMoneyView = (TextView) holder.findView(R.id.tv_rate_money);
                if (transferVo.user_info.open_service_charge == 1) {
                    holder.setVisibleOrGone(R.id.ll_poundage_and_rate, true);
                    holder.setVisibleOrGone(R.id.ll_poundage, true);
                    holder.setVisibleOrGone(R.id.ll_rate, true);
                    // The fee is the amount times service_charge_rate_calc, with a floor of
                    // 0.0001. An amount of 0.5 at a rate of 0.0001 gives 0.00005, which is shown
                    // as 0.0001.
                    double poundageAmount = transferAmount * transferVo.user_info.service_charge_rate_calc;
                    poundageMoneyView.setText(NumberFormatUtil.format4Decimals(
                            poundageAmount < 0.0001 ? 0.0001 : poundageAmount));
                    rateMoneyView.setText(transferVo.user_info.service_charge_rate_view);
                } else {
                    holder.setVisibleOrGone(R.id.ll_poundage_and_rate, false);
                }
                View img1 = holder.findView(R.id.img01);
                View img2 = holder.findView(R.id.img02);
                View img3 = holder.findView(R.id.img03);
                View img4 = holder.findView(R.id.img04);
                View img5 = holder.findView(R.id.img05);
                View img6 = holder.findView(R.id.img06);
                passwordInput = (EditText) holder.findView(R.id.etPassword);
                // Six dot views mirror the six password digits.
                final View images[] = new View[]{img1, img2, img3, img4, img5, img6};
                passwordInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // payPassword is written before the length check, so requestQrTransfer
                        // reads all six digits.
                        payPassword = s.toString();
                        // At the sixth character the dialog closes and the transfer request is
                        // sent 200 ms later. The dot loop below runs first, so the sixth dot is
                        // already visible when the dialog closes.
                        if (s.length() == 6) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                    requestQrTransfer();
                                }
                            }, 200);
                        }
                        // Dot i is visible once at least i + 1 characters are typed, and deleting
                        // a character hides the trailing dot again.
                        for (int i = 0; i < images.length; i++) {
                            if (i < s.length()) {
                                images[i].setVisibility(View.VISIBLE);
                            } else {
                                images[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                // Focus plus showSoftInput brings up the keyboard for the hidden password field as
                // soon as the dialog is built.
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getHostActivity(QrTransferActivity.this).getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(passwordInput, 0);
                holder.setText(R.id.iv_terms_payment, transferVo.user_info.qianbao_name);

                holder.setOnClickListeners(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   switch (view.getId()) {
                                                       case R.id.iv_close:
                                                           dismiss();
                                                           break;
                                                       // Tapping the wallet name has no action.
                                                       case R.id.iv_terms_payment:

                                                           break;
                                                   }
                                               }
                                           }, R.id.iv_close,
                        R.id.iv_terms_payment);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // When the dialog appears, the soft keyboard is toggled through the activity's
                // InputMethodManager.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });

                // Hides the keyboard against the activity window whenever the dialog goes away,
                // whether through iv_close or after the sixth digit.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                        imm1.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v4;
            }
        };
        dialog.show();
    }

    /**
     * Sends the plain fields plus rand_str, an encrypted JSON of the same values together with the
     * current user id and the act name. The timestamp comes from serverVo, so this must only run
     * after the server-time response has arrived. On success, showContentView finishes the
     * activity.
     */
    private void requestQrTransfer() {
        presenter.setNeedDialog(true);
        presenter.postData("api/v196.blockchain_transfer_accounts/create_qrcode_transition.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("to_user_id", qrVo.user_id)
                        .put("money", transferAmount)
                        .put("title", transferTitle)
                        .put("timestamp", serverVo.timestamp)
                        .put("pay_pwd", payPassword)
                        .put("qianbao_id", qrVo.qianbao_id)
                        .put("rand_str",
                                new EncryptedParams()
                                        .putUserId()
                                        .put("to_user_id", qrVo.user_id)
                                        .put("timestamp", serverVo.timestamp)
                                        .put("money", transferAmount)
                                        .put("pay_pwd", payPassword)
                                        .put("qianbao_id", qrVo.qianbao_id)
                                        .put("act", "tz_qrcode_transfer")
                                        .toEncryptedJson()
                        ).getParams(), BaseVo.class);
    }

    @Override
    public void onError(ApiResult error) {
        // The base error handling runs first, and the branches below only add prompts for this
        // screen. Code 30009 from any request opens the transfer error dialog with the server's
        // message.
        super.onError(error);
        if (error.getUrl().contains("api/user_money/create_qrcode_transition.html")) {
            if (error.getCode() == 30004 && !TextUtils.isEmpty(error.getMessage())) {
                showToast(error.getMessage());
            }
        } else if (error != null && error.getCode() == 30009) {   //交易失败弹框
            showTransferErrorDialog(error.getMessage());
        } else if (error != null && error.getUrl().contains("api/v196.blockchain/bc_open_wallet.html")) {
            showToast(getString(R.string.s_opened_error));
        }
    }

    private void showAddInstructionsDialog() {
        // Prefills the field with the current note. Confirming with an empty field shows a toast
        // and keeps the dialog open. Otherwise the note label is shown with the text and the add
        // button is relabelled to modify.
        BaseBottomDialog dialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.et_input_receiver_visible, getTransferInstructions(QrTransferActivity.this));
                EditText et_input_receiver = (EditText) holder.findView(R.id.et_input_receiver_visible);
                holder.setOnClickListeners(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View view) {
                                                   switch (view.getId()) {
                                                       case R.id.tv_cancel:
                                                           dismiss();
                                                           break;
                                                       case R.id.tv_determine:
                                                           transferTitle = et_input_receiver.getText().toString();
                                                           if (TextUtils.isEmpty(getTransferInstructions(QrTransferActivity.this))) {
                                                               showToast(getString(R.string.s_p_input_transfer_instructions));
                                                               return;
                                                           }
                                                           tv_instructions.setVisibility(View.VISIBLE);
                                                           tv_instructions.setText(getTransferInstructions(QrTransferActivity.this));
                                                           add_transfer_instructions.setText(getString(R.string.s_modify));
                                                           dismiss();
                                                           break;
                                                   }
                                               }
                                           }, R.id.tv_cancel,
                        R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog, AutoUtils.scaleWidth(620), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_add_transfer_instructions;
            }
        };
        dialog.show();
    }

    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester();
            PermissionRequester.requestPermissions(mActivity, permissions, requestCode);
            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
        } else {
            boolean canShow = kvStore.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
            long firstShowTime = kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
            if (canShow) {      //申请过一次权限
                if ((System.currentTimeMillis() - firstShowTime) > AppConfig.permissionRetryInterval) { //距离第一次申请已超过间隔时间
                    new PermissionRequester();
                    PermissionRequester.requestPermissions(mActivity, permissions, requestCode);

                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
                } else {                    //距离第一次申请未超过间隔时间，直接提示用户授予权限
                    showToast(getString(R.string.s_store_permissions));
                }
            } else {
                new PermissionRequester();
                PermissionRequester.requestPermissions(mActivity, permissions, requestCode);

                showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
            }
        }
    }

    @Override
    public void havePermission(int requestCode) {
        if (requestCode == 40) {
            openWallet();
        }
    }

    private void openWallet() {
        presenter.setNeedDialog(true);
        // The response goes to the bc_open_wallet branch of showContentView or of onError.
        presenter.postData("api/v196.blockchain/bc_open_wallet.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("qianbao_id", qrVo.qianbao_id)
                        .getParams(), BaseVo.class);

    }

    private void showAuthorityDialog(String title, String src) {
        // Builds a full-screen, top-aligned dialog explaining why storage is needed. Its title is
        // the app name followed by title, and its body is a fixed prefix, then src, then a full
        // stop.
        authorityDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, getString(R.string.app_name) + title);
                holder.setText(R.id.tv_authority_src, getString(R.string.s_xiafanyunxu) + src + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }
        };

        // Shown 480 ms later, and only if the permission result has not arrived in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (authorityShowable && authorityDialog != null) {
                    authorityDialog.show();
                }
            }
        }, 480);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result hides the authority dialog, and clearing authorityShowable stops a delayed
        // show that is still pending.
        authorityShowable = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        //判断授权还是拒绝
        boolean argee = true;
        // One denied entry marks the whole request as refused. An empty grantResults array counts
        // as granted, since the loop never runs.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                argee = false;
                break;
            }
        }
        switch (requestCode) {
            case 40:
                if (argee) {
                    openWallet();
                } else {
                    // The message joins the settings prompt text with the app name.
                    String haveNotAllowed = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_kaxcqx);
                    if (WrapperApplication.getConfigs().app_verify == 0) {
                        showSettingsDialog(haveNotAllowed);
                    } else {
                        // The time read here is the one stored at the previous denial, before it
                        // is overwritten below. With nothing stored, the default 0 makes the gap
                        // the full current epoch time, so the settings dialog shows unless the
                        // interval is larger than that.
                        if ((System.currentTimeMillis() - kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0)) > AppConfig.permissionRetryInterval) {
                            showSettingsDialog(haveNotAllowed);
                        } else {
                            showToast(getString(R.string.s_store_permissions));
                        }
                        // Records this denial so that applyPermission holds off re-prompting until
                        // the interval has passed.
                        kvStore.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                        kvStore.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                    }
                }
                break;
        }
    }

    private void showSettingsDialog(String tip) {
        // activeAlertDialog is static and is cleared when this instance is destroyed. The old one is cancelled first
        // so that only one settings prompt shows at a time.
        if (activeAlertDialog != null) {
            activeAlertDialog.cancel();
        }

        activeAlertDialog = new AlertDialog.Builder(mActivity)
                .setMessage(tip)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    /**
                     * 跳转手机权限设置页面
                     */
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI selects this app's own details page.
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        activeAlertDialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activeAlertDialog.cancel();
                    }
                })
                .create();
        // Not shown while the activity is finishing. The dialog still stays in the static field
        // until onDestroy dismisses it.
        if (!isFinishing()) {
            activeAlertDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed and cleared before super.onDestroy, so the static field does not keep holding
        // a dialog built on this activity.
        if (activeAlertDialog != null) {
            activeAlertDialog.dismiss();
            activeAlertDialog = null;
        }
        super.onDestroy();
    }

    /**
     * getContextActivity, getHostActivity and getActivityHandle each return mActivity for the
     * anonymous dialog classes above.
     */
    public static Activity getContextActivity(QrTransferActivity transferActivity) {
        return transferActivity.mActivity;
    }

    public static QrTransferVo getTransferVo(QrTransferActivity transferActivity) {
        return transferActivity.transferVo;
    }

    public static int getMaxDecimalDigits(QrTransferActivity transferActivity) {
        return transferActivity.maxDecimalDigits;
    }

    public static double getTransferAmount(QrTransferActivity transferActivity) {
        return transferActivity.transferAmount;
    }

    public static TextView getPoundageMoneyView(QrTransferActivity transferActivity) {
        return transferActivity.poundageMoneyView;
    }

    public static TextView getRateMoneyView(QrTransferActivity transferActivity) {
        return transferActivity.rateMoneyView;
    }

    public static EditText getPasswordInput(QrTransferActivity transferActivity) {
        return transferActivity.passwordInput;
    }

    public static Activity getHostActivity(QrTransferActivity transferActivity) {
        return transferActivity.mActivity;
    }

    public static BaseBottomDialog getAuthorityDialog(QrTransferActivity transferActivity) {
        return transferActivity.authorityDialog;
    }

    public static boolean isAuthorityShowable(QrTransferActivity transferActivity) {
        return transferActivity.authorityShowable;
    }

    /**
     * Like the other setters here, it assigns the field and returns the value just stored.
     */
    public static MMKV setKvStore(QrTransferActivity transferActivity, MMKV defaultMmkv) {
        return transferActivity.kvStore = defaultMmkv;
    }

    public static String setPayPassword(QrTransferActivity transferActivity, String toString) {
        transferActivity.payPassword = toString;
        return toString;
    }

    public static EditText setPasswordInput(QrTransferActivity transferActivity, EditText passwordInput) {
        return transferActivity.passwordInput = passwordInput;
    }

    public static AlertDialog getActiveAlertDialog() {
        return activeAlertDialog;
    }

    public static Activity getActivityHandle(QrTransferActivity transferActivity) {
        return transferActivity.mActivity;
    }

    public static TextView setPoundageMoneyView(QrTransferActivity transferActivity, TextView poundageMoneyView) {
        return transferActivity.poundageMoneyView = poundageMoneyView;
    }

    public static TextView setRateMoneyView(QrTransferActivity transferActivity, TextView rateMoneyView) {
        return transferActivity.rateMoneyView = rateMoneyView;
    }

    public static void showToastMessage(QrTransferActivity transferActivity, String message) {
        transferActivity.showToast(message);
    }

    public static String setTransferInstructions(QrTransferActivity transferActivity, String toString) {
        transferActivity.transferTitle = toString;
        return toString;
    }

    /**
     * Returns null until a note has been confirmed in the instructions dialog or set through
     * setTransferInstructions.
     */
    public static String getTransferInstructions(QrTransferActivity qrTransferActivity) {
        return qrTransferActivity.transferTitle;
    }

    public static void runTransferRequest(QrTransferActivity transferActivity) {
        // Calls requestQrTransfer directly, so serverVo, payPassword and transferAmount must
        // already be set.
        transferActivity.requestQrTransfer();
    }

    public static double setTransferAmount(QrTransferActivity transferActivity, double parseDouble) {
        return transferActivity.transferAmount = parseDouble;
    }

}
