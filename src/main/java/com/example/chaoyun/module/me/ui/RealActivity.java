/*
 * Runs a real-name verification screen whose behaviour depends on an integer auth status. The
 * status comes first from the launching intent and is then replaced by server replies. Loading
 * starts in loadAuthPayInfo, which either requests the payment info or, when the stored "rotation"
 * flag is true, opens a blocking dialog and polls. Both replies arrive in showContentView, and a
 * status-2 user-info reply loops back into pollUserInfo. A click on the button goes to the pay or
 * data-entry screen depending on the status, and onActivityResult either reloads (status 2) or
 * passes a result back and closes. The MMKV "rotation" flag is also read by back handling, which
 * ignores back presses while the flag is true.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.BaseParams;
import app.util2.RequestParams;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.common.RoundRectDrawable;
import app.cache.download.NumberFormatUtil;
import app.cache.download.UiUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.example.chaoyun.module.me.ui.wallet.PayTypeActivityV2;
import com.example.chaoyun.module.me.vo.AuthPayInfoVo;
import com.example.chaoyun.module.me.vo.UserInfoIdVo;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

public class RealActivity extends WrapperStatusActivity<CommonPresenter> {
    @BindView(R.id.tv_start_pay)
    public BaseTextView tvStartPay;
    @BindView(R.id.tv_did_not_open)
    public TextView tvDidNotOpen;

    /**
     * Status that keeps the screen on the payment path: no user-info request follows the pay info,
     * a click opens the pay screen, and a child result triggers a reload instead of closing.
     */
    public static final int STATUS_SUBMITTED = 2;
    public static final int STATUS_PAY_PENDING = 1;
    /**
     * Starts as the intent's "auth_status" (0 if absent). A zero-or-negative price overwrites it
     * with 3, and each user-info reply overwrites it again. Clicks, loading and result handling
     * all branch on it.
     */
    public int authStatus;
    public BaseBottomDialog loadingDialog;
    public AuthPayInfoVo authPayInfo;
    public String userName, icardNo;
    public int type;
    /**
     * Counts scheduled user-info re-requests for this instance and is never reset, so the
     * five-attempt limit covers the whole life of the screen.
     */
    public int retryCount;

    public static Intent createIntent(Context context, int authStatus, int type) {
        return new Intent(context, RealActivity.class)
                .putExtra("auth_status", authStatus)
                .putExtra("type", type);
    }

    public static Intent createIntentWithUser(Context context, int authStatus,
                                              String userName, String icardNo, int type) {
        return new Intent(context, RealActivity.class)
                .putExtra("auth_status", authStatus)
                .putExtra("type", type)
                .putExtra("user_name", userName)
                .putExtra("icard_no", icardNo);
    }

    /**
     * Leaves out "type", so initView reads 0 and onActivityResult will not mark the cached user as
     * verified.
     */
    public static Intent createIntentForStatus(Context context, int authStatus) {
        return new Intent(context, RealActivity.class).putExtra("auth_status", authStatus);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_real;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Clears the shared flag on every start, so back presses work until the flag is set to
        // true again.
        WrapperApplication.getDefaultMmkv().encode("rotation", false);
        titleView.setTitle(getString(R.string.s_real_name_authentication));
        authStatus = getIntent().getIntExtra("auth_status", 0);
        userName = getIntent().getStringExtra("user_name");
        icardNo = getIntent().getStringExtra("icard_no");
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        loadAuthPayInfo();
    }

    @Override
    public void onBackPressedSupport() {
        // While the "rotation" flag is true, back presses are dropped, matching the non-cancelable
        // loading dialog.
        if (!WrapperApplication.getDefaultMmkv().decodeBool("rotation")) {
            super.onBackPressedSupport();
        }
    }

    @OnClick(R.id.tv_start_pay)
    public void onViewClicked() {
        // Request codes 1 (pay) and 21 (data entry) are passed below, but onActivityResult
        // branches on the result code, not on these.
        if (authStatus == 0) {
            showToast(getString(R.string.s_real_name_authentication_));
        } else if (authStatus == 2) {
            // Reads authPayInfo.pay_money, so this branch depends on the pay-info reply having
            // been stored first.
            startActivityForResult(PayTypeActivityV2.createRechargeIntent(mActivity, authPayInfo.pay_money, 1), 1);
        } else if (authStatus == 3) {
            startActivityForResult(RealInputDataActivity.createIntentWithExtras(mActivity, userName, icardNo, type), 21);
        } else {
            showToast(getString(R.string.s_verification_progress));
        }
        // Runs after every branch, including the two toasts, so no transition animation plays.
        mActivity.overridePendingTransition(0, 0);
    }

    @Override
    public void showContentView(String method, BaseVo vo) {
        // Matches on a substring of the request path, so both requests are handled through this
        // one callback.
        if (method.contains("api/user_auth/get_auth_pay_info")) {
            authPayInfo = (AuthPayInfoVo) vo;
            tvStartPay.setText(getString(R.string.s_payment_pay) + NumberFormatUtil.formatCurrency(authPayInfo.pay_money));
            tvStartPay.setVisibility(View.VISIBLE);
            // Example: a pay_money of 0 sets the status to 3 and replaces the price label with the
            // certification text, so a click then opens data entry.
            if (authPayInfo.pay_money <= 0) {
                authStatus = 3;
                tvStartPay.setText(getString(R.string.s_to_certification));
            }
            // With status 2 and a positive price, the screen stops here and waits for a click.
            // Otherwise, for example status 3 from a free price, the user info is fetched to get
            // the server's status.
            if (authStatus != STATUS_SUBMITTED) {
                presenter.setNeedDialog(false);
                presenter.postData("api/user/get_user_info", new RequestParams().getParams(), new BaseParams().getParams(), UserInfoIdVo.class);
            }
        } else if (method.contains("api/user/get_user_info")) {
            // The server's status replaces any local value, including the 3 set above for a free
            // price.
            authStatus = ((UserInfoIdVo) vo).auth_status;
            switch (authStatus) {
                case 0:
                    tvStartPay.setVisibility(View.GONE);
                    tvDidNotOpen.setVisibility(View.VISIBLE);
                    break;
                // Verified: the flag and the dialog are cleared before the results screen opens
                // and this one finishes, so neither outlives the screen.
                case 1:
                    WrapperApplication.getDefaultMmkv().encode("rotation", false);
                    startActivity(RealShowDataActivity.newIntent(mActivity));
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    finish();
                    break;
                // Still pending: schedules another request, and pollUserInfo closes the screen
                // once five re-requests have been used.
                case 2:
                    pollUserInfo();
                    break;
                case 3:
                    WrapperApplication.getDefaultMmkv().encode("rotation", false);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    tvStartPay.setText(getString(R.string.s_to_certification));
                    tvStartPay.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    showToast(getString(R.string.s_verification_progress));
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    // Re-requests the user info every 3 seconds, giving up after 5 attempts
    private void pollUserInfo() {
        // Example: after five delayed requests each answered with status 2, the sixth call lands
        // here and closes the screen, about 15 seconds plus request time after polling began.
        if (retryCount >= 5) {
            WrapperApplication.getDefaultMmkv().encode("rotation", false);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            finish();
            return;
        }
        // A no-argument Handler uses the current thread's looper. The reply to the delayed request
        // re-enters showContentView, which calls this method again while the status stays 2.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                retryCount++;
                if (presenter != null) {
                    presenter.setNeedDialog(false);
                    presenter.postData("api/user/get_user_info", new RequestParams().getParams(), new BaseParams().getParams(), UserInfoIdVo.class);
                }
            }
        }, 3000);
    }

    private void loadAuthPayInfo() {
        // Status 2 with the flag set skips the price request: it shows the blocking dialog and
        // polls the user info. Every other case fetches the pay info with the presenter's dialog.
        if (authStatus == STATUS_SUBMITTED) {
            if (WrapperApplication.getDefaultMmkv().decodeBool("rotation")) {
                showLoadingDialog();
                pollUserInfo();
            } else {
                presenter.setNeedDialog(true);
                presenter.postData("api/user_auth/get_auth_pay_info", new RequestParams().getParams(), new BaseParams().getParams(), AuthPayInfoVo.class);
            }
        } else {
            presenter.setNeedDialog(true);
            presenter.postData("api/user_auth/get_auth_pay_info", new RequestParams().getParams(), new BaseParams().getParams(), AuthPayInfoVo.class);
        }
    }

    private void showLoadingDialog() {
        // Created once and then reused, so repeated calls show the same dialog instead of stacking
        // new ones.
        if (loadingDialog == null) {
            loadingDialog = new BaseBottomDialog(mActivity) {
                @Override
                public int getLayoutRes() {
                    return R.layout.dialog_loading_v2;
                }

                @Override
                public void help(ViewHolder helper) {
                    helper.setBackgroundDrawable(R.id.loading_view, new RoundRectDrawable(Color.parseColor("#FFFFFF"))
                            .setCornerRadii(UiUtils.dp2px(5), UiUtils.dp2px(5)));

                }

                @Override
                public void setDialogParams(Dialog dialog) {
                    // Cannot be dismissed by the user; it closes only when the status reaches 1 or
                    // 3, or when polling gives up.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    // Calls the base class's sizing overload, not this method, since the argument
                    // list differs.
                    setDialogParams(dialog, WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

                }

            };
        }
        loadingDialog.show();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen. Only the status is
     * passed, so type is 0 and the name and card number are null.
     */
    public static void launch(Context context, int authStatus) {
        Intent intent = new Intent();
        intent.setClass(context, RealActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("auth_status", authStatus);
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on result codes: 1 and 21 are handled alike, and 65 is passed up unchanged to
        // this screen's caller.
        if (resultCode == 1 || resultCode == 21) {
            // On the payment path, the pay info or the polling runs again, depending on the
            // current flag.
            if (authStatus == STATUS_SUBMITTED) {
                loadAuthPayInfo();
            } else {
                setResult(21);
                // Only type 1 writes auth_status 1 into the cached user info before closing.
                if (type == 1) {
                    UserInfoVo userInfoVo = WrapperApplication.getUserInfo();
                    userInfoVo.auth_status = 1;
                    WrapperApplication.setUserInfo(userInfoVo);
                }
                finish();
            }
        } else if (resultCode == 65) {
            setResult(65);
            finish();
        }
    }
}
