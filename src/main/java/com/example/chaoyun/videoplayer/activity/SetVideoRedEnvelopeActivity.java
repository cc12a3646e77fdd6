/*
 * Lets the user attach, edit or remove a red envelope on a ReleasedVideoVo that arrives in the
 * intent extra "releasedVideoVo", and hands the edited object back under the same key with result
 * code 2. initView copies any existing envelope into the form, and text watchers on the amount and
 * count fields write straight into the shared videoVo and refresh the displayed total through
 * updatePayMoney. The bottom button runs submitRedEnvelope, which validates the amounts and
 * finishes. The delete dialog clears every envelope field before finishing. requestPayInfo posts
 * the total to the server, and showContentView stores the reply in payInfo before opening the
 * six-digit password dialog, which needs payInfo to be set.
 */
package com.example.chaoyun.videoplayer.activity;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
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

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.TzRedPayInfoVo;
import com.example.chaoyun.videoplayer.vo.ReleasedVideoVo;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

/**
 * 发送红包
 */
public class SetVideoRedEnvelopeActivity extends WrapperMvpActivity<CommonPresenter> {

    /**
     * hb_mode values: MODE_TOTAL means the entered amount is the whole envelope sum, and
     * MODE_SINGLE means it is the amount of each envelope, so the total is amount times count.
     */
    public static final int MODE_TOTAL  = 1;
    public static final int MODE_SINGLE = 2;

    /**
     * Passed to the amount watcher as the cut-off measured from the decimal point, so the number
     * of fraction digits kept is one less: 5 keeps four digits (hint "0.0000") and 3 keeps two
     * (hint "0.00").
     */
    private int amountDecimals = 5;
    private ReleasedVideoVo videoVo;
    /**
     * Sum the user will pay, recomputed by updatePayMoney from hb_money, hb_num and hb_mode;
     * requestPayInfo and the password dialog read it.
     */
    private double totalMoney;
    /**
     * Server reply for the pay-info request, set in showContentView just before showPasswordDialog
     * reads recharge_amount and recharge_rate from it.
     */
    private TzRedPayInfoVo payInfo;
    /**
     * Latest text of the password field, copied into videoVo.pay_password once six characters are
     * typed.
     */
    private String payPassword;
    private EditText passwordInput;
    @BindView(R.id.et_input_con_red_number)
    public EditText etInputConRedNumber;
    @BindView(R.id.tv_pay_con_money)
    public TextView tvPayConMoney;
    @BindView(R.id.et_input_con_red_des)
    public EditText etInputConRedDes;
    @BindView(R.id.tv_red_title)
    public TextView tvRedTitle;
    @BindView(R.id.tv_con_ordinary_hongbao)
    public TextView tvConOrdinaryHongbao;
    @BindView(R.id.iv_type)
    public ImageView ivType;
    @BindView(R.id.iv_ping)
    public ImageView ivPing;
    @BindView(R.id.tv_del_con)
    public TextView tv_del_con;
    @BindView(R.id.tv_con_red_envelope)
    public TextView tvConRedEnvelope;
    @BindView(R.id.et_input_con_time)
    public EditText etInputConTime;
    @BindView(R.id.et_input_con_red_amount)
    public EditText etInputConRedAmount;
    @BindView(R.id.tv_input_con_red_baoc)
    public BaseTextView tvInputConRedBaoc;

    @Override
    public int getViewLayout() {
        return R.layout.activity_consulting_red_envelope;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_send_red_bao));

        // The activity edits this object in place and returns the same instance in every result,
        // so it must be present in the intent; createIntent puts it under the same key.
        videoVo = (ReleasedVideoVo) getIntent().getSerializableExtra("releasedVideoVo");
        ivType.setSelected(videoVo.hb_type == 0);
        // hb_type 0 allows four decimal places and any other type allows two; the same split picks
        // which title the password dialog shows.
        amountDecimals = videoVo.hb_type == 0 ? 5 : 3;
        etInputConRedAmount.setHint(amountDecimals == 5 ? "0.0000" : "0.00");
        // A zero hb_money is treated as no envelope yet: the form stays empty and the delete
        // button stays hidden.
        if (videoVo.hb_money != 0) {
            if (videoVo.hb_mode == MODE_TOTAL) {
                etInputConRedAmount.setText(String.valueOf(videoVo.hb_money));
            } else {
                etInputConRedAmount.setText(String.valueOf(videoVo.hb_money));
            }
            // These four label and icon settings are the same ones the mode toggle in onClick
            // applies, so the two must be kept in step.
            if (videoVo.hb_mode == MODE_TOTAL) {
                tvRedTitle.setText(getString(R.string.s_total_amount));
                tvConRedEnvelope.setText(getString(R.string.s_red_envelope_));
                tvConOrdinaryHongbao.setText(getString(R.string.s_ordinary_hongbao));
                ivPing.setVisibility(View.VISIBLE);
            } else {
                tvRedTitle.setText(getString(R.string.s_single_amount));
                tvConRedEnvelope.setText(getString(R.string.s_this_ordinary));
                tvConOrdinaryHongbao.setText(getString(R.string.s_updata_spell_luck));
                ivPing.setVisibility(View.GONE);
            }
            etInputConRedNumber.setText(String.valueOf(videoVo.hb_num));
            // A remark equal to the R.string.s_prosperous text is not copied into the field, which
            // leaves it empty; on submit an empty field falls back to the field's hint.
            if (!videoVo.hb_remark.equals(getString(R.string.s_prosperous))) {
                etInputConRedDes.setText(videoVo.hb_remark);
            }
            etInputConTime.setText(String.valueOf(videoVo.hb_time_len));
            // Shows the total at once, because the watchers are only added below and do not fire
            // for these setText calls.
            updatePayMoney();
            tv_del_con.setVisibility(View.VISIBLE);
        }

        etInputConRedAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps at most amountDecimals - 1 digits after the point, e.g. with 5, "1.23456"
                // has length 7 and the point at index 1, so 7 - 1 = 6 > 5 and everything from
                // index 6 is deleted, giving "1.2345". "00" and "00." lose their leading zero and
                // "." becomes "0.". Each edit here makes Android call this watcher again with the
                // shortened text, and that call stores the value.
                if (editable.toString().indexOf(".") != -1 && editable.toString().length() - editable.toString().indexOf(".") > amountDecimals) {
                    editable.delete(editable.toString().indexOf(".") + amountDecimals, editable.toString().length());
                } else if (editable.toString().equals("00")) {
                    editable.delete(0, 1);
                } else if (editable.toString().equals("00.")) {
                    editable.delete(0, 1);
                } else if (editable.toString().equals(".")) {
                    editable.insert(0, "0");
                } else if (editable.toString().equals("0")) {

                } else {
                    // Reached for every text other than the cases above and a lone "0", which
                    // leaves hb_money and the total as they were. An empty field counts as zero,
                    // and "3." parses as 3.0.
                    if (!TextUtils.isEmpty(editable)) {
                        videoVo.hb_money = Double.valueOf(editable.toString());
                    } else {
                        videoVo.hb_money = 0;
                    }
                    updatePayMoney();
                }
            }
        });
        // Stores the envelope count; an empty field counts as zero, which submitRedEnvelope
        // rejects.
        etInputConRedNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String number = editable.toString();
                if (!TextUtils.isEmpty(number)) {
                    videoVo.hb_num = Integer.valueOf(number);
                } else {
                    videoVo.hb_num = 0;
                }
                updatePayMoney();
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    /**
     * A single handler for the mode toggle, the delete button and the submit button.
     */
    @OnClick({R.id.tv_con_ordinary_hongbao, R.id.tv_del_con, R.id.tv_input_con_red_baoc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_con_ordinary_hongbao:  // 普通/拼手气
                // Flips between the two modes and refreshes the total, because in MODE_SINGLE the
                // total is the amount multiplied by the count.
                if (videoVo.hb_mode == MODE_SINGLE) {
                    videoVo.hb_mode = MODE_TOTAL;
                    tvRedTitle.setText(getString(R.string.s_total_amount));
                    tvConRedEnvelope.setText(getString(R.string.s_red_envelope_));
                    tvConOrdinaryHongbao.setText(getString(R.string.s_ordinary_hongbao));
                    ivPing.setVisibility(View.VISIBLE);
                } else {
                    videoVo.hb_mode = MODE_SINGLE;
                    tvRedTitle.setText(getString(R.string.s_single_amount));
                    tvConRedEnvelope.setText(getString(R.string.s_this_ordinary));
                    tvConOrdinaryHongbao.setText(getString(R.string.s_updata_spell_luck));
                    ivPing.setVisibility(View.GONE);
                }
                updatePayMoney();
                break;
            case R.id.tv_del_con: // 删除
                showDeleteDialog();
                break;
            case R.id.tv_input_con_red_baoc:  // 提交
                submitRedEnvelope();
                break;
        }
    }

    /**
     * 输入密码
     */
    private void showPasswordDialog() {
        // Opens the payment-password dialog, which expects payInfo and totalMoney to be set
        // already; the typed password is returned through videoVo rather than sent from here.
        new BaseBottomDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v4;
            }

            @Override
            public void help(final ViewHolder holder) {
                // The title depends on hb_type; for type 0 it includes the configured tz_name.
                holder.setText(R.id.tv_title, videoVo.hb_type == 0 ? getString(R.string.s_through_red_envelopes, WrapperApplication.getConfigs().tz_name) : getString(R.string.s_lq_red_bao));
                holder.setText(R.id.tv_pay_money, NumberFormatUtil.format4Decimals(totalMoney));
                ImageView iv_type = (ImageView) holder.findView(R.id.iv_type);
                ImageView iv_type_v2 = (ImageView) holder.findView(R.id.iv_type_v2);
                iv_type.setSelected(videoVo.hb_type == 0);
                iv_type_v2.setSelected(videoVo.hb_type == 0);
                holder.setVisibleOrGone(R.id.ll_poundage_and_rate, true);
                // The fee shown is never below 0.0001: a recharge_amount of 0.00003 is displayed
                // as 0.0001.
                double poundageMoney = payInfo.recharge_amount < 0.0001 ? 0.0001 : payInfo.recharge_amount;
                holder.setText(R.id.tv_poundage_money, NumberFormatUtil.format4Decimals(poundageMoney));
                holder.setText(R.id.tv_rate_money, payInfo.recharge_rate);
                final ImageView img01 = (ImageView) holder.findView(R.id.img01);
                final ImageView img02 = (ImageView) holder.findView(R.id.img02);
                final ImageView img03 = (ImageView) holder.findView(R.id.img03);
                final ImageView img04 = (ImageView) holder.findView(R.id.img04);
                final ImageView img05 = (ImageView) holder.findView(R.id.img05);
                final ImageView img06 = (ImageView) holder.findView(R.id.img06);
                // Six dot images, one per password digit; their visibility follows the length of
                // the hidden password field.
                final ImageView[] imageViews = {img01, img02, img03, img04, img05, img06};
                passwordInput = (EditText) holder.findView(R.id.etPassword);
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
                passwordInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        payPassword = editable.toString();
                        // After the sixth character the dialog closes 200 ms later, the password
                        // goes into videoVo, result 2 is set and the activity finishes without
                        // running the submit checks again.
                        if (editable.length() == 6) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                    videoVo.pay_password = payPassword;
                                    dismiss();
                                    SetVideoRedEnvelopeActivity.this.setResult(2, new Intent().putExtra("releasedVideoVo", videoVo));
                                    SetVideoRedEnvelopeActivity.this.finish();
                                }
                            }, 200);
                        }
                        // Shows a dot for each typed character and hides the others, e.g. three
                        // characters show img01 to img03.
                        for (int i = 0; i < imageViews.length; i++) {
                            if (i < editable.length()) {
                                imageViews[i].setVisibility(View.VISIBLE);
                            } else {
                                imageViews[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();
                // Asks for the keyboard right after focusing the password field so it can be typed
                // into at once.
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(passwordInput, 0);
                holder.setText(R.id.iv_terms_payment, getString(R.string.s_through_account, WrapperApplication.getConfigs().tz_name));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:            //关闭
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_close);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Touching outside does not close the dialog. It is centered at a scaled width of
                // 620 on a transparent window background.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Toggles the soft keyboard when the dialog appears and hides it against the
                // activity window when the dialog is dismissed, so it does not stay open after the
                // dialog closes.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) SetVideoRedEnvelopeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) SetVideoRedEnvelopeActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SetVideoRedEnvelopeActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }
        }.show();
    }

    /**
     * 删除提示
     */
    private void showDeleteDialog() {
        // Confirmation dialog for removing the envelope; confirming resets videoVo and returns it
        // before closing.
        new BaseBottomDialog(mActivity) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v5;
            }

            @Override
            public void help(final ViewHolder holder) {
                holder.setText(R.id.tv_prompt_title, getString(R.string.s_delete_red_envelope));
                holder.setText(R.id.tv_prompt_content, getString(R.string.s_delete_them));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:               //取消
                                dismiss();
                                break;
                            case R.id.tv_determine:            //删除
                                // Resets every envelope field of videoVo, including mode back to 1
                                // (MODE_TOTAL) and an empty password, so the caller receives an
                                // object with no envelope.
                                videoVo.has_hb = 0;
                                videoVo.hb_money = 0;
                                videoVo.hb_mode = 1;
                                videoVo.hb_num = 0;
                                videoVo.hb_remark = "";
                                videoVo.hb_time_len = 0;
                                videoVo.pay_password = "";
                                // Clearing the amount and count fields also fires their watchers,
                                // which set hb_money and hb_num to 0 and refresh the total.
                                etInputConRedAmount.setText("");
                                tvRedTitle.setText(getString(R.string.s_total_amount));
                                tvConRedEnvelope.setText(getString(R.string.s_red_envelope_));
                                tvConOrdinaryHongbao.setText(getString(R.string.s_ordinary_hongbao));
                                ivPing.setVisibility(View.VISIBLE);
                                etInputConRedNumber.setText("");
                                etInputConRedDes.setText("");
                                etInputConTime.setText("");
                                tv_del_con.setVisibility(View.GONE);
                                showToast(getString(R.string.s_delete_success));
                                // The result is set before the dialog closes, and finish is
                                // delayed one second while the success toast is showing.
                                SetVideoRedEnvelopeActivity.this.setResult(2, new Intent().putExtra("releasedVideoVo", videoVo));
                                dismiss();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        SetVideoRedEnvelopeActivity.this.finish();
                                    }
                                }, 1000);
                                break;
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                // Passes a scaled 620 by 320 size and centered gravity to the base dialog's own
                // setDialogParams overload.
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(320), Gravity.CENTER);
            }
        }.show();
    }

    /**
     * Sends totalMoney, not the per-envelope amount, with mode and count, so updatePayMoney must
     * have run first; the reply arrives in showContentView.
     */
    private void requestPayInfo() {
        presenter.postData("api/v181.news/get_red_pay_info.html", new RequestParams().getParams(),
                new BaseParams().put("hb_money", totalMoney).put("hb_mode", videoVo.hb_mode).put("hb_num", videoVo.hb_num).getParams(), TzRedPayInfoVo.class);
    }

    /**
     * Recomputes totalMoney from the current videoVo and shows it with as many decimals as the
     * value has, never fewer than two.
     */
    private void updatePayMoney() {
        if (videoVo.hb_mode == 2) {
            // Going through the String form of hb_money keeps its decimal digits exact, e.g. 0.1 ×
            // 3 gives 0.3 instead of 0.30000000000000004.
            totalMoney = new BigDecimal(String.valueOf(videoVo.hb_money)).multiply(new BigDecimal(videoVo.hb_num)).doubleValue();
        } else {
            totalMoney = videoVo.hb_money;
        }
        // Counts the characters after the point in Double's string form: 0.3 gives "0.3", so 1,
        // raised to 2 and shown as 0.30; 1.2345 gives 4.
        int length = ("" + totalMoney).length() - (("" + totalMoney).indexOf(".") + 1);
        tvPayConMoney.setText(NumberFormatUtil.formatDecimals(totalMoney,
                length >= 2 ? length : 2));
    }

    /**
     * Validates the form, fills in remark and viewing duration, marks has_hb = 1 and returns
     * videoVo with result code 2. Any failed check shows a toast and leaves the activity open.
     */
    private void submitRedEnvelope() {
        // Clears focus from all four inputs so they stop being edited before their values are
        // checked.
        etInputConRedAmount.clearFocus();
        etInputConRedNumber.clearFocus();
        etInputConRedDes.clearFocus();
        etInputConTime.clearFocus();
        // Zero amount or zero count is rejected first, which also rules out a division by zero in
        // the per-envelope checks below.
        if (videoVo.hb_money == 0) {
            showToast(getString(R.string.s_input_red_envelope));
            return;
        }
        if (videoVo.hb_num == 0) {
            showToast(getString(R.string.s_input_red_envelope_number));
            return;
        }

        // In MODE_TOTAL the sum must be at least 0.01, and each envelope's share must be at least
        // 0.0001 for hb_type 0, or 0.01 for other types. For example, type 0 with a total of 0.01
        // across 200 envelopes gives 0.00005 and is refused.
        if (videoVo.hb_mode == 1) {
                if (videoVo.hb_type == 0) {
                    if (videoVo.hb_money < 0.01) {
                        // 红包总金额不能低于0.01
                        showToast(getString(R.string.s_s_input_red_envelope_numbs));
                        return;
                    }

                    if(videoVo.hb_money/videoVo.hb_num<0.0001){
                        showToast(getString(R.string.s_s_input_red_envelope_numbss));
                        return;
                    }
                } else {
                    if(videoVo.hb_money < 0.01){
                        // 红包总金额不能低于0.01
                        showToast(getString(R.string.s_s_input_red_envelope_numbs));
                        return;
                    }
                    if (videoVo.hb_money / videoVo.hb_num < 0.01) {
                        showToast(getString(R.string.s_s_dange_red_envelope_amont));
                        return;
                    }
                }
        } else if (videoVo.hb_mode == 2) {
            // In MODE_SINGLE the product must reach 0.01 and each envelope at least 0.0001,
            // whatever hb_type is; modes other than 1 and 2 skip the amount checks.
            if ((videoVo.hb_num * videoVo.hb_money) < 0.01) {
                // 红包总金额不能低于0.01
                showToast(getString(R.string.s_s_input_red_envelope_numbs));
                return;
            }

            if (videoVo.hb_money < 0.0001) {
                // 单个红包金额不能低于0.0001
                showToast(getString(R.string.s_s_input_red_envelope_numbss));
                return;
            }
        }

        // The remark is written to videoVo even if the duration check below then fails.
        videoVo.hb_remark = etInputConRedDes.getText().toString();
        if (TextUtils.isEmpty(videoVo.hb_remark)) {
            videoVo.hb_remark = etInputConRedDes.getHint().toString();
        }
        String time = etInputConTime.getText().toString();
        if (TextUtils.isEmpty(time)) {
            showToast(getString(R.string.s_please_enter_viewing_duration));
            return;
        }
        // The duration must be present; its text goes through Integer.valueOf.
        videoVo.hb_time_len = Integer.valueOf(time);
        videoVo.has_hb = 1;
        // Same result code and extra key as the password and delete paths, so the caller reads all
        // three the same way.
        setResult(2, new Intent().putExtra("releasedVideoVo", videoVo));
        finish();
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        // Matches the pay-info request by its URL, stores the reply and only then opens the
        // password dialog that reads it.
        if (url.contains("api/v181.news/get_red_pay_info.html")) {
            payInfo = (TzRedPayInfoVo) result;
            showPasswordDialog();
        }
    }

    /**
     * Builds the intent with videoVo under the key that initView reads back.
     */
    public static Intent createIntent(Context context, ReleasedVideoVo videoVo) {
        return new Intent(context, SetVideoRedEnvelopeActivity.class).putExtra("releasedVideoVo", videoVo);
    }

}
