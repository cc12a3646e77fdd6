/*
 * Edits the red-envelope settings of a consultation held in a SubmitConsultationVo that arrives
 * through the intent, then hands the edited object back to the caller with result code 2. initView
 * fills the form from that object and adds text watchers that write the amount and count back into
 * it. Each watcher, and the mode toggle, calls updatePayMoney to recompute the shown total.
 * submitRedEnvelope checks the shared consultationVo against minimums that depend on hb_type and
 * hb_mode, the delete dialog resets it, and both finish the activity. A separate path posts the
 * total to a rate endpoint; when showContentView gets the TzRedPayInfoVo, it opens a six-digit
 * password dialog that stores the password and returns the object.
 */
package com.example.chaoyun.module.home.ui;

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
import com.example.chaoyun.module.home.vo.SubmitConsultationVo;
import com.example.chaoyun.module.home.vo.TzRedPayInfoVo;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

/**
 * The form and the returned result both work on the one consultationVo instance, so every edit
 * made here reaches the caller only through setResult with code 2 and the "submitConsultationVo"
 * extra.
 */
public class SetConsultingRedEnvelopeActivity extends WrapperMvpActivity<CommonPresenter> {


    @BindView(R.id.tv_con_ordinary_hongbao)
    public TextView tvConOrdinaryHongbao;
    @BindView(R.id.et_input_con_red_amount)
    public EditText etInputConRedAmount;
    @BindView(R.id.et_input_con_red_number)
    public EditText etInputConRedNumber;
    @BindView(R.id.et_input_con_red_des)
    public EditText etInputConRedDes;
    @BindView(R.id.et_input_con_time)
    public EditText etInputConTime;
    @BindView(R.id.tv_input_con_red_baoc)
    public BaseTextView tvInputConRedBaoc;
    @BindView(R.id.tv_red_title)
    public TextView tvRedTitle;
    @BindView(R.id.tv_con_red_envelope)
    public TextView tvConRedEnvelope;
    @BindView(R.id.iv_ping)
    public ImageView ivPing;
    @BindView(R.id.tv_pay_con_money)
    public TextView tvPayConMoney;
    @BindView(R.id.tv_del_con)
    public TextView tv_del_con;
    @BindView(R.id.iv_type)
    public ImageView ivType;

    public static final int MODE_TOTAL_AMOUNT = 1; // 总金额
    public static final int MODE_SINGLE_AMOUNT = 2; // 单个金额
    /**
     * Shared mutable state read and written by the watchers, the click handler and both dialogs;
     * it must be present in the launching intent, because initView dereferences it at once.
     */
    public SubmitConsultationVo consultationVo;

    /**
     * Last value computed by updatePayMoney; requestRedPayInfo sends it and the password dialog
     * shows it, so it is only current after an edit or toggle has called updatePayMoney.
     */
    public double totalMoney;

    /**
     * Set by showContentView just before showPasswordDialog runs, which reads recharge_amount and
     * recharge_rate from it.
     */
    public TzRedPayInfoVo tzRedPayInfoVo;
    public EditText passwordInput;
    /**
     * Mirrors the password field on every keystroke and is copied into pay_password once six
     * characters are entered.
     */
    public String pwd;

    /**
     * Read by the amount watcher as the most characters allowed from the point to the end, the
     * point included: 5 keeps four decimals and 3 keeps two, matching the hints "0.0000" and
     * "0.00".
     */
    public int decimalPlaces = 5; // 小数位数


    @Override
    public int getViewLayout() {
        return R.layout.activity_consulting_red_envelope;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_send_red_bao));
        consultationVo = (SubmitConsultationVo) getIntent().getSerializableExtra("submitConsultationVo");
        // hb_type 0 selects the type icon and four-decimal input; any other type allows two
        // decimals.
        ivType.setSelected(consultationVo.hb_type == 0);
        decimalPlaces = consultationVo.hb_type == 0 ? 5 : 3;
        etInputConRedAmount.setHint(decimalPlaces == 5 ? "0.0000" : "0.00");

        // A nonzero hb_money means an envelope was already set, so the form is prefilled and the
        // delete button shown; otherwise the form stays blank.
        if (consultationVo.hb_money != 0) {
            if (consultationVo.hb_mode == MODE_TOTAL_AMOUNT) {
                // toPlainString keeps the amount out of exponent notation, which the
                // decimal-trimming watcher could not handle.
                etInputConRedAmount.setText(BigDecimal.valueOf(consultationVo.hb_money).toPlainString());
            } else {
                etInputConRedAmount.setText(BigDecimal.valueOf(consultationVo.hb_money).toPlainString());
            }
            if (consultationVo.hb_mode == MODE_TOTAL_AMOUNT) {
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
            etInputConRedNumber.setText(String.valueOf(consultationVo.hb_num));
            // A remark equal to the default string is left out of the field, leaving it empty; on
            // submit an empty field falls back to the hint.
            if (!consultationVo.hb_remark.equals(getString(R.string.s_prosperous)))
                etInputConRedDes.setText(consultationVo.hb_remark);
            etInputConTime.setText(String.valueOf(consultationVo.hb_time_len));
            // The watchers are only attached below, so the setText calls above do not fire them;
            // the total has to be computed here by hand.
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
            public void afterTextChanged(Editable s) {
                // Example with decimalPlaces 5: "1.23456" has length 7 and its point at index 1,
                // so 6 > 5 and everything from index 6 is cut, leaving "1.2345".
                if (s.toString().indexOf(".") != -1 && s.toString().length() - s.toString().indexOf(".") > decimalPlaces) {
                    // Changing the Editable inside afterTextChanged fires the watcher again with
                    // the corrected text, so each fix-up branch returns and lets that nested call
                    // parse the value.
                    s.delete(s.toString().indexOf(".") + decimalPlaces, s.toString().length());
                    return;
                }
                // Collapses a doubled leading zero, so "00" becomes "0".
                if (s.toString().equals("00")) {
                    s.delete(0, 1);
                    return;
                }
                if (s.toString().equals("00.")) {
                    s.delete(0, 1);
                    return;
                }
                // A lone point becomes "0.", which Double.valueOf can parse on the nested call.
                if (s.toString().equals(".")) {
                    s.insert(0, "0");
                    return;
                }
                // A lone "0" sets hb_money to 0 and refreshes the pay total.
                if (s.toString().equals("0")) {
                    consultationVo.hb_money = 0;
                    updatePayMoney();
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    // Any other non-empty text is parsed as the amount; an empty field counts as
                    // zero, which submitRedEnvelope rejects.
                    consultationVo.hb_money = Double.valueOf(s.toString());
                } else {
                    consultationVo.hb_money = 0;
                }
                updatePayMoney();
            }
        });
        etInputConRedNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                if (!TextUtils.isEmpty(number)) {
                    // The count is parsed as an int, and an empty field counts as zero, so the pay
                    // total drops to zero in single-amount mode.
                    consultationVo.hb_num = Integer.valueOf(number);
                } else {
                    consultationVo.hb_num = 0;
                }
                updatePayMoney();
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    /**
     * The extra key must match the one initView reads and the one used in every setResult.
     */
    public static Intent createIntent(Context context, SubmitConsultationVo vo) {
        return new Intent(context, SetConsultingRedEnvelopeActivity.class).putExtra("submitConsultationVo", vo);
    }

    /**
     * The three handled views are delete, save, and switching between normal and lucky envelopes.
     */
    @OnClick({R.id.tv_del_con, R.id.tv_input_con_red_baoc, R.id.tv_con_ordinary_hongbao})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_del_con:  // 删除红包
                showDeleteDialog();
                break;

            case R.id.tv_input_con_red_baoc:
                submitRedEnvelope();
                break;

            case R.id.tv_con_ordinary_hongbao: {
                // 切换普通红包/拼手气红包
                if (consultationVo.hb_mode == MODE_SINGLE_AMOUNT) {
                    consultationVo.hb_mode = MODE_TOTAL_AMOUNT;
                    tvRedTitle.setText(getString(R.string.s_total_amount));
                    tvConRedEnvelope.setText(getString(R.string.s_red_envelope_));
                    tvConOrdinaryHongbao.setText(getString(R.string.s_ordinary_hongbao));
                    ivPing.setVisibility(View.VISIBLE);
                } else {
                    consultationVo.hb_mode = MODE_SINGLE_AMOUNT;
                    tvRedTitle.setText(getString(R.string.s_single_amount));
                    tvConRedEnvelope.setText(getString(R.string.s_this_ordinary));
                    tvConOrdinaryHongbao.setText(getString(R.string.s_updata_spell_luck));
                    ivPing.setVisibility(View.GONE);
                }
                // The total depends on the mode, so it is recomputed after every toggle even
                // though the amount and count are unchanged.
                updatePayMoney();
                break;
            }
        }
    }

    //更新红包价格
    private void updatePayMoney() {
        // In single-amount mode the total is the per-envelope amount times the count, worked in
        // BigDecimal so 0.1 × 3 gives 0.3 rather than a binary rounding tail; in total mode the
        // total is the entered amount.
        if (consultationVo.hb_mode == MODE_SINGLE_AMOUNT) {//单个金额
            totalMoney = BigDecimal.valueOf(consultationVo.hb_money).multiply(BigDecimal.valueOf(consultationVo.hb_num)).doubleValue();
        } else {
            totalMoney = consultationVo.hb_money;
        }
        // Counts the characters after the point in the double's string form, e.g. 1.2345 gives 4
        // and 0.3 gives 1. The format below uses at least two decimals, so 0.3 shows with two
        // places.
        int digit = ("" + totalMoney).length() - (("" + totalMoney).indexOf(".") + 1);
        tvPayConMoney.setText(NumberFormatUtil.formatDecimals(totalMoney, digit >= 2 ? digit : 2));
    }

    private void showDeleteDialog() {
        // Confirmation dialog; only the confirm button changes state, and cancel just dismisses.
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_prompt_title, getString(R.string.s_delete_red_envelope));
                holder.setText(R.id.tv_prompt_content, getString(R.string.s_delete_them));
                holder.setOnClickListeners(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.tv_cancel:
                                        dismiss();
                                        break;
                                    case R.id.tv_determine:
                                        // Resets every envelope field to its empty state, with
                                        // has_hb 0 telling the caller that no envelope remains.
                                        consultationVo.has_hb = 0;
                                        consultationVo.hb_money = 0;
                                        // 1 is MODE_TOTAL_AMOUNT, which the labels set just below
                                        // match.
                                        consultationVo.hb_mode = 1;
                                        consultationVo.hb_num = 0;
                                        consultationVo.hb_remark = "";
                                        consultationVo.hb_time_len = 0;
                                        consultationVo.pay_password = "";
                                        // Clearing the amount and count fields fires their
                                        // watchers, which write zero again and refresh the total.
                                        etInputConRedAmount.setText("");
                                        tvRedTitle.setText(getString(R.string.s_total_amount));
                                        tvConRedEnvelope.setText(getString(R.string.s_red_envelope_));
                                        tvConOrdinaryHongbao.setText(getString(R.string.s_ordinary_hongbao));
                                        ivPing.setVisibility(View.VISIBLE);
                                        etInputConRedNumber.setText("");
                                        etInputConRedDes.setText("");
                                        etInputConTime.setText("");
                                        tv_del_con.setVisibility(View.GONE);
                                        SetConsultingRedEnvelopeActivity.this.showToast(getString(R.string.s_delete_success));
                                        // The cleared object is returned at once, and finish is
                                        // posted 1000 ms later on a Handler bound to the current
                                        // thread's looper.
                                        setResult(2, new Intent().putExtra("submitConsultationVo", consultationVo));
                                        dismiss();
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        }, 1000);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }, R.id.tv_cancel, R.id.tv_determine);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v5;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                // Fixed 620 by 320 size, scaled to the screen by AutoUtils, centered; touches
                // outside do not close it.
                setDialogParams(dialog, AutoUtils.scaleWidth(620), AutoUtils.scaleHeight(320), Gravity.CENTER);
            }
        }.show();
    }

    /**
     * Checks run in a fixed order and the first failure shows a toast and returns without
     * finishing: amount, count, mode-specific minimums, then viewing duration.
     */
    private void submitRedEnvelope() {
        etInputConRedAmount.clearFocus();
        etInputConRedNumber.clearFocus();
        etInputConRedDes.clearFocus();
        etInputConTime.clearFocus();
        // Both zero checks depend on the watchers having stored the field values in
        // consultationVo.
        if (consultationVo.hb_money == 0) {
            showToast(getString(R.string.s_input_red_envelope));
            return;
        }
        if (consultationVo.hb_num == 0) {
            showToast(getString(R.string.s_input_red_envelope_number));
            return;
        }

        if (consultationVo.hb_mode == 1) {
            // Total mode with type 0: the total must be at least 0.01 and each share at least
            // 0.0001; for example 0.01 over 200 envelopes is 0.00005 per share and is rejected.
            if (consultationVo.hb_type == 0) {
                if (consultationVo.hb_money < 0.01) {
                    //总积分小于0.01以下
                    showToast(getString(R.string.s_s_input_red_envelope_numbs));
                    return;
                }

                if (consultationVo.hb_money / consultationVo.hb_num < 0.0001) {
                    //单个红包金额最小0.0001
                    showToast(getString(R.string.s_s_input_red_envelope_numbss));
                    return;
                }
            } else {
                if (consultationVo.hb_money < 0.01) {
                    //总积分不能小于0.01
                    showToast(getString(R.string.s_s_input_red_envelope_numbs));
                    return;
                }

                // For other types each share must be at least 0.01; for example 1 over 200
                // envelopes is 0.005 and is rejected.
                if (consultationVo.hb_money / consultationVo.hb_num < 0.01) {
                    //单个红包金额最小0.01
                    showToast(getString(R.string.s_s_dange_red_envelope_amont));
                    return;
                }
            }

        } else if (consultationVo.hb_mode == 2) {
            //单个金额
            if (consultationVo.hb_num * consultationVo.hb_money < 0.01) {
                //总积分不能小于0.01
                showToast(getString(R.string.s_s_input_red_envelope_numbs));
                return;
            }

            if (consultationVo.hb_money < 0.0001) {
                //单个红包金额最小0.0001
                showToast(getString(R.string.s_s_input_red_envelope_numbss));
                return;
            }
        }

        // The remark is written before the duration check, so a rejection for a missing duration
        // still leaves the remark stored on consultationVo.
        consultationVo.hb_remark = etInputConRedDes.getText().toString();
        if (TextUtils.isEmpty(consultationVo.hb_remark)) consultationVo.hb_remark = etInputConRedDes.getHint().toString();
        String timeStr = etInputConTime.getText().toString();
        if (TextUtils.isEmpty(timeStr)) {
            showToast(getString(R.string.s_please_enter_viewing_duration));
            return;
        }
        // The duration text is parsed as an int; has_hb 1 then marks the envelope as set before
        // the object is returned.
        consultationVo.hb_time_len = Integer.valueOf(timeStr);
        consultationVo.has_hb = 1;
        setResult(2, new Intent().putExtra("submitConsultationVo", consultationVo));
        finish();
    }

    // 请求红包费率
    private void requestRedPayInfo() {
        BaseParams param = new BaseParams()
                .put("hb_money", totalMoney)
                .put("hb_mode", consultationVo.hb_mode)
                .put("hb_num", consultationVo.hb_num);
        presenter.postData("api/v181.news/get_red_pay_info.html", new RequestParams().getParams(), param.getParams(), TzRedPayInfoVo.class);
    }

    /**
     * Must run only after tzRedPayInfoVo is set, because help reads its fee fields at once.
     */
    private void showPasswordDialog() {
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                if (consultationVo.hb_type == 0) {
                    holder.setText(R.id.tv_title, getString(R.string.s_through_red_envelopes,
                            WrapperApplication.getConfigs().tz_name));
                } else {
                    holder.setText(R.id.tv_title, getString(R.string.s_lq_red_bao));
                }

                holder.setText(R.id.tv_pay_money, NumberFormatUtil.format4Decimals(totalMoney));
                final ImageView iv_type = (ImageView) holder.findView(R.id.iv_type);
                final ImageView iv_type_v2 = (ImageView) holder.findView(R.id.iv_type_v2);
                iv_type.setSelected(consultationVo.hb_type == 0);
                iv_type_v2.setSelected(consultationVo.hb_type == 0);
                holder.setVisibleOrGone(R.id.ll_poundage_and_rate, true);
                // Clamps the fee for display: a recharge_amount of 0 shows as 0.0001, while 0.5
                // shows unchanged.
                double minPoundagePercent = tzRedPayInfoVo.recharge_amount < 0.0001 ? 0.0001 : tzRedPayInfoVo.recharge_amount; // 最小手续费
                double poundagePercent = minPoundagePercent;//手续费
                holder.setText(R.id.tv_poundage_money, NumberFormatUtil.format4Decimals(poundagePercent));
                holder.setText(R.id.tv_rate_money, tzRedPayInfoVo.recharge_rate);

                final ImageView img01 = (ImageView) holder.findView(R.id.img01);
                final ImageView img02 = (ImageView) holder.findView(R.id.img02);
                final ImageView img03 = (ImageView) holder.findView(R.id.img03);
                final ImageView img04 = (ImageView) holder.findView(R.id.img04);
                final ImageView img05 = (ImageView) holder.findView(R.id.img05);
                final ImageView img06 = (ImageView) holder.findView(R.id.img06);
                // Six dot images that show how many password characters have been typed.
                final ImageView[] ivN = new ImageView[]{img01, img02, img03, img04, img05, img06};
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
                        pwd = s.toString();
                        // At exactly six characters, the password is stored, the object returned
                        // and the activity finished after 200 ms. Typing back to six characters
                        // posts another runnable.
                        if (s.length() == 6) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismiss();
                                    consultationVo.pay_password = pwd;
                                    dismiss();
                                    setResult(2, new Intent().putExtra("submitConsultationVo", consultationVo));
                                    finish();
                                }
                            }, 200);
                        }
                        for (int i = 0; i < ivN.length; i++) {
                            // For example, three characters show the first three dots; the rest
                            // become INVISIBLE, so the row keeps its width.
                            if (i < s.length()) {
                                ivN[i].setVisibility(View.VISIBLE);
                            } else {
                                ivN[i].setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.requestFocus();

                // Asks for the keyboard on the password field; the show listener below also
                // toggles the soft input once the dialog is visible.
                InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(passwordInput, 0);

                holder.setText(R.id.iv_terms_payment, getString(R.string.s_through_account, WrapperApplication.getConfigs().tz_name));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_close:
                                dismiss();
                                break;
                        }
                    }
                }, R.id.iv_close);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_input_pwd_v4;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(AutoUtils.scaleWidth(620), ViewGroup.LayoutParams.WRAP_CONTENT);
                // A transparent window background lets the layout's own shape show; the width is
                // 620 scaled units and the height wraps the content.
                window.setBackgroundDrawableResource(android.R.color.transparent);

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //隐藏键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        // Hides the keyboard on any dismissal, whether by close, by finish, or by
                        // the six-digit path, using the activity's window token rather than the
                        // dialog's.
                        imm.hideSoftInputFromWindow(SetConsultingRedEnvelopeActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    }
                });
            }
        }.show();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Responses are matched by a substring of the request path; responses for any other URL
        // are ignored here.
        if (url.contains("api/v181.news/get_red_pay_info.html")) {
            tzRedPayInfoVo = (TzRedPayInfoVo) vo;
            showPasswordDialog();
        }
    }
}
