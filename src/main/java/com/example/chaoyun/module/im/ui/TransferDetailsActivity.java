/*
 * Shows the details of one transfer and lets the viewer confirm it, return it, or open the linked
 * wallet. The transfer type (0, 1 or 2) passed at launch picks one of three endpoint families, and
 * every detail, confirm and return request goes to that family. Requests go out through
 * presenter.postData, and each result comes back to showContentView, which matches it by URL:
 * detail results fill the views, and a confirm or return result shows a toast and reloads the
 * detail. An error with code 30009 opens a prompt that asks for storage permissions under request
 * code 40; when they are granted, an open-wallet request follows. Permission denials are stored in
 * MMKV as a flag and a timestamp, so that when app_verify is nonzero, repeat requests and settings
 * prompts wait out AppConfig.permissionPromptInterval.
 */
package com.example.chaoyun.module.im.ui;

import app.network.endpoints.AppConfig;
import app.util2.RequestParams;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.net.request.ApiResult;
import app.common.PermissionRequester;
import app.cache.download.NumberFormatUtil;
import app.ui.base.BaseBottomDialog;
import app.valrabex.core.adapter.ViewHolder;
import widget.style.auto.layout.util.AutoUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.vo.TransferDetailVo;
import com.example.chaoyun.module.me.ui.wallet.PassCardActivity;
import com.example.chaoyun.module.me.ui.wallet.PrivateKeyBackupActivity;
import com.example.chaoyun.module.me.vo.WalletVo;
import com.tencent.mmkv.MMKV;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

/**
 * Passed as the callback to PermissionHelper.requestPermissions from the collect-failed dialog, so
 * the permission flow reaches applyPermission and havePermission here.
 */
public class TransferDetailsActivity extends WrapperStatusActivity<CommonPresenter> implements PermissionHelper.PermissionCallback {

    /**
     * Read from the "type" extra, defaulting to 0; only 0, 1 and 2 match a case in the request
     * switches, so any other value sends no detail, confirm or return request.
     */
    public int transferType;
    public String transferId;
    public String walletId;
    /**
     * Static, so one instance is shared across activities; showSettingsDialog cancels the old one
     * before replacing it, and onDestroy dismisses it and sets it to null.
     */
    public static AlertDialog settingsDialog;

    /**
     * Holds the "WRITE_EXTERNAL_STORAGE_STR" denial flag and the "WRITE_EXTERNAL_STORAGE_STR_TIME"
     * timestamp, which applyPermission and onRequestPermissionsResult read and write.
     */
    public MMKV kvStore = WrapperApplication.getDefaultMmkv();
    /**
     * Set to true when the permission description dialog is built and to false when a permission
     * result arrives; the delayed show checks it so the dialog does not appear after the result.
     */
    public boolean permissionPending = true;
    public BaseBottomDialog authorityDialog;
    public boolean isOneself;
    /**
     * Formatted into the title of the refund dialog.
     */
    public String chatName;

    /**
     * Set from the bc_getuser_wallet response; loadWalletInfo then copies the matching entry's
     * total into walletBalance and its unit into walletUnit, and PassCardActivity receives both.
     */
    public WalletVo walletVo;
    public double walletBalance;
    public String walletUnit;

    @BindView(R.id.iv_td)
    public ImageView ivTd;
    @BindView(R.id.iv_td_type)
    public ImageView ivTdType;
    @BindView(R.id.tv_td_title)
    public TextView tvTdTitle;
    @BindView(R.id.tv_td_pay_money)
    public TextView tvTdPayMoney;
    @BindView(R.id.ll_collection_details)
    public LinearLayout llCollectionDetails;
    @BindView(R.id.tv_view_collection_details)
    public TextView tvViewCollectionDetails;
    @BindView(R.id.tv_td_ok)
    public BaseTextView tvTdOk;
    @BindView(R.id.tv_tuihuan_dex)
    public TextView tvTuiHuanDex;
    @BindView(R.id.tv_tuihuan)
    public BaseTextView tvTuihuan;
    @BindView(R.id.tv_return_time)
    public TextView tvReturnTime;

    @BindView(R.id.tv_transfer_time)
    public TextView tvTransferTime;
    @BindView(R.id.ll_tuihuan)
    public LinearLayout llTuihuan;

    /**
     * Each extra key matches what initView reads back; for example, type 1 sends every later
     * request to the blockchain_transfer_accounts endpoints.
     */
    public static Intent newIntent(Context context, int type, String transferId, String walletId, boolean isOneself, String chatName) {
        return new Intent(context, TransferDetailsActivity.class)
                .putExtra("type", type)
                .putExtra("tid", transferId)
                .putExtra("qianbao_id", walletId)
                .putExtra("isOneself", isOneself)
                .putExtra("chatName", chatName);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_transfer_details;
    }

    /**
     * Reads the extras from getIntent() rather than the intent parameter, and fills
     * tvViewCollectionDetails with placeholder text that bindDetail later overwrites with the
     * server's qianbao_name.
     */
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);

        titleView.setTitle(getString(R.string.s_transfer_details));
        transferType = getIntent().getIntExtra("type", 0);
        transferId = getIntent().getStringExtra("tid");
        walletId = getIntent().getStringExtra("qianbao_id");
        switch (transferType) {
            case 0:
                tvViewCollectionDetails.setText(getString(R.string.s_direct_transfer));
                ivTdType.setSelected(false);
                break;
            case 1:
            case 2:
                // Types 1 and 2 share the text built from the configured tz_name and the selected
                // state of the type icon; type 0 leaves that icon unselected.
                tvViewCollectionDetails.setText(getString(R.string.s_in_the_pass_card, WrapperApplication.getConfigs().tz_name));
                ivTdType.setSelected(true);
                break;
        }

        // Falls back to the field's current value, false on first creation, when the extra is
        // missing.
        isOneself = getIntent().getBooleanExtra("isOneself", isOneself);
        chatName = getIntent().getStringExtra("chatName");
    }

    /**
     * The first detail load runs without the presenter's loading dialog, while the reloads after a
     * confirm or return pass true.
     */
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        requestDetail(false);
    }

    /**
     * The code check comes first, so an error with code 30009 from any URL opens the
     * collect-failed dialog with the server's message; only other errors from the open-wallet URL
     * produce the toast.
     */
    @Override
    public void onError(ApiResult error) {
        super.onError(error);
        if (error != null && error.getCode() == 30009) {
            showCollectFailedDialog(error.message);
        } else if (error != null && error.getUrl().contains("api/v196.blockchain/bc_open_wallet.html")) {
            showToast(getString(R.string.s_opened_error));
        }
    }

    /**
     * Dispatches on substrings of the request URL, so each endpoint family's success lands on the
     * same handling as the other two.
     */
    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        if (url.contains("api/transfer_accounts/get_transfer_detail.html")) {
            bindDetail((TransferDetailVo) vo);
        } else if (url.contains("api/blockchain_transfer_accounts/get_transfer_detail.html")) {
            bindDetail((TransferDetailVo) vo);
        } else if (url.contains("api/v196.blockchain_transfer_accounts/get_transfer_detail.html")) {
            bindDetail((TransferDetailVo) vo);
        } else if (url.contains("api/transfer_accounts/confirm_small_change.html")) {
            showToast(getString(R.string.s_payment_success));
            requestDetail(true);
        } else if (url.contains("api/blockchain_transfer_accounts/confirm_transfer_accounts.html")) {
            showToast(getString(R.string.s_payment_success));
            requestDetail(true);
        } else if (url.contains("api/v196.blockchain_transfer_accounts/confirm_transfer_accounts.html")) {
            showToast(getString(R.string.s_payment_success));
            requestDetail(true);
        } else if (url.contains("api/transfer_accounts/return_small_change.html")) {
            showToast(getString(R.string.s_refund_success));
            requestDetail(true);
        } else if (url.contains("api/blockchain_transfer_accounts/return_transfer_accounts.html")) {
            showToast(getString(R.string.s_refund_success));
            requestDetail(true);
        } else if (url.contains("api/v196.blockchain_transfer_accounts/return_transfer_accounts.html")) {
            showToast(getString(R.string.s_refund_success));
            requestDetail(true);
        } else if (url.contains("api/v196.blockchain/bc_getuser_wallet.html")) {
            this.walletVo = (WalletVo) vo;
            loadWalletInfo(walletId);
            startActivity(PassCardActivity.createIntentWithQianbao(mActivity, walletUnit, walletBalance, walletId));
        } else if (url.contains("api/v196.blockchain/bc_open_wallet.html")) {
            // Opening the wallet succeeded, so the private key backup screen opens for the same
            // qianbao_id that was sent.
            showToast(getString(R.string.s_opened_successfully));
            startActivity(PrivateKeyBackupActivity.getIntent(mActivity, walletId));
        }
    }

    /**
     * Each show_* flag shows its view only when it equals 1 and hides it for any other value.
     */
    private void bindDetail(TransferDetailVo vo) {
        tvTdTitle.setText(vo.status);

        tvTdPayMoney.setText(NumberFormatUtil.formatCurrency(vo.amount));

        llCollectionDetails.setVisibility(vo.show_qianbao_link == 1 ? View.VISIBLE : View.GONE);
        tvTdOk.setVisibility(vo.show_confirm_btn == 1 ? View.VISIBLE : View.GONE);
        llTuihuan.setVisibility(vo.show_return_tip == 1 ? View.VISIBLE : View.GONE);

        tvTuiHuanDex.setText(vo.show_return_tip == 1 ? getString(R.string.s_friend_not_confirmed) : getString(R.string.s_friend_not_confirmed_));
        // The return button is hidden when the transfer's user_id equals the logged-in user's id.
        tvTuihuan.setVisibility(vo.user_id.equals(WrapperApplication.getUserInfo().user_id) ? View.GONE : View.VISIBLE); //回退按钮 自己不显示
        tvTransferTime.setText(String.format(getString(R.string.s_transfer_time), vo.create_time));

        // The return-time row becomes visible only when update_time is non-empty, and its text
        // joins the label and the time with a full-width colon, e.g. "label：time".
        if (!TextUtils.isEmpty(vo.update_time)) {
            tvReturnTime.setVisibility(View.VISIBLE);
            tvReturnTime.setText(String.format("%1$s：%2$s", vo.update_time_label, vo.update_time));
        }
        ivTd.setImageResource(getStatusIcon(vo.icon));
        // Replaces the placeholder text from initView with the wallet name sent in the detail.
        String text = getString(R.string.s_in_the_pass_card, vo.qianbao_name);
        tvViewCollectionDetails.setText(text);
    }

    /**
     * Sends only qianbao_id, with the loading dialog on; success and failure are handled by the
     * bc_open_wallet branches of showContentView and onError.
     */
    private void requestOpenWallet() {
        presenter.setNeedDialog(true);
        presenter.postData("api/v196.blockchain/bc_open_wallet.html", new RequestParams().getParams(), new BaseParams()
                .put("qianbao_id", walletId)
                .getParams(), BaseVo.class);
    }

    /**
     * Maps the server's icon code to a drawable: 0 gives waiting, 2 gives refund, and 1 or any
     * unknown value (for example 5) falls through to success.
     */
    private int getStatusIcon(int icon) {
        int drawable;
        switch (icon) {
            case 0:
                drawable = R.mipmap.icon_waiting_msg;
                break;
            case 2:
                drawable = R.mipmap.icon_refund;
                break;
            case 1:
            default:
                drawable = R.mipmap.icon_success_msg;
                break;
        }
        return drawable;
    }

    /**
     * The confirm button posts straight away, the return button first asks in a dialog, and the
     * collection row fetches wallet info before opening the pass card screen.
     */
    @OnClick({R.id.tv_td_ok, R.id.tv_tuihuan, R.id.ll_collection_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_td_ok:
                requestConfirm();
                break;
            case R.id.tv_tuihuan:
                showRefundDialog();
                break;
            case R.id.ll_collection_details:
                requestWalletInfo(true);
                break;
        }
    }

    /**
     * Every family sends the same single tid parameter and expects a TransferDetailVo, which
     * bindDetail receives through showContentView.
     */
    private void requestDetail(boolean needDialog) {
        presenter.setNeedDialog(needDialog);
        switch (transferType) {
            case 0:
                presenter.postData("api/transfer_accounts/get_transfer_detail.html", new RequestParams().getParams(), new BaseParams()
                        .put("tid", transferId)
                        .getParams(), TransferDetailVo.class);
                break;
            case 1:
                presenter.postData("api/blockchain_transfer_accounts/get_transfer_detail.html", new RequestParams().getParams(), new BaseParams()
                        .put("tid", transferId)
                        .getParams(), TransferDetailVo.class);
                break;
            case 2:
                presenter.postData("api/v196.blockchain_transfer_accounts/get_transfer_detail.html", new RequestParams().getParams(), new BaseParams()
                        .put("tid", transferId)
                        .getParams(), TransferDetailVo.class);
                break;
        }
    }

    /**
     * 退回
     */
    private void requestReturn() {
        // Called only from the commit button of the refund dialog; the result is a plain BaseVo,
        // and the success branch reloads the detail.
        presenter.setNeedDialog(true);
        switch (transferType) {
            case 0:
                presenter.postData("api/transfer_accounts/return_small_change.html", new RequestParams().getParams(), new BaseParams()
                        .put("tid", transferId)
                        .getParams(), BaseVo.class);
                break;
            case 1:
                presenter.postData("api/blockchain_transfer_accounts/return_transfer_accounts.html", new RequestParams().getParams(), new BaseParams()
                        .put("tid", transferId)
                        .getParams(), BaseVo.class);
                break;
            case 2:
                presenter.postData("api/v196.blockchain_transfer_accounts/return_transfer_accounts.html", new RequestParams().getParams(), new BaseParams()
                        .put("tid", transferId)
                        .getParams(), BaseVo.class);
                break;
        }
    }

    /**
     * 确认
     */
    private void requestConfirm() {
        // Triggered by the confirm button, which bindDetail shows only when show_confirm_btn is 1.
        presenter.setNeedDialog(true);
        switch (transferType) {
            case 0:
                presenter.postData("api/transfer_accounts/confirm_small_change.html", new RequestParams().getParams(), new BaseParams()
                        .put("tid", transferId)
                        .getParams(), BaseVo.class);
                break;
            case 1:
                presenter.postData("api/blockchain_transfer_accounts/confirm_transfer_accounts.html", new RequestParams().getParams(), new BaseParams()
                        .put("tid", transferId)
                        .getParams(), BaseVo.class);
                break;
            case 2:
                presenter.postData("api/v196.blockchain_transfer_accounts/confirm_transfer_accounts.html", new RequestParams().getParams(), new BaseParams()
                        .put("tid", transferId)
                        .getParams(), BaseVo.class);
                break;
        }
    }

    /**
     * Builds a centered prompt 620 units wide, scaled by AutoUtils; commit sends the return
     * request and then dismisses, and clear only dismisses.
     */
    private void showRefundDialog() {
        BaseBottomDialog dialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_dialog_title, String.format(getString(R.string.s_not_returned), chatName));
                holder.setText(R.id.tv_commit, getString(R.string.s_refund));

                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = v.getId();
                        if (i == R.id.tv_clear) {
                            dismiss();
                        } else if (i == R.id.tv_commit) {
                            requestReturn();
                            dismiss();
                        }
                    }
                }, R.id.tv_clear, R.id.tv_commit);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                setDialogParams(dialog,
                        AutoUtils.scaleWidth(620),
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt;
            }
        };
        dialog.show();
    }

    /**
     * 领取失败 提示激活钱包Dialog
     */
    private void showCollectFailedDialog(String message) {
        // Shown 200 ms later through a Handler on the calling thread's looper; the dialog cannot
        // be cancelled, so the user must pick one of the two buttons, and both of them dismiss it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new BaseBottomDialog(mActivity) {
                    @Override
                    public void help(ViewHolder holder) {
                        holder.setText(R.id.tv_prompt_title, getString(R.string.s_failed_collect));
                        holder.setText(R.id.tv_prompt_content, message);
                        holder.setText(R.id.tv_cancel, getString(R.string.s_next_time_again_say));
                        holder.setText(R.id.tv_determine, getString(R.string.s_activate_now));
                        holder.setOnClickListeners(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getId() == R.id.tv_determine) {
                                    // Reloads the store before the permission flow, which reads
                                    // the denial flag and timestamp from it in applyPermission and
                                    // onRequestPermissionsResult.
                                    kvStore = WrapperApplication.getDefaultMmkv();
                                    // 请求码 40：存储权限，授权后开通钱包
                                    PermissionHelper.requestPermissions(getPackageManager(),
                                            40,
                                            TransferDetailsActivity.this,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                                dismiss();
                            }
                        }, R.id.tv_cancel, R.id.tv_determine);

                    }

                    @Override
                    public void setDialogParams(Dialog dialog) {
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        setDialogParams(dialog,
                                AutoUtils.scaleWidth(620),
                                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    }

                    @Override
                    public int getLayoutRes() {
                        return R.layout.dialog_prompt_v5;
                    }
                }.show();
            }
        }, 200);
    }

    /**
     * When app_verify is 0, the permissions are always requested. Otherwise, a request is made if
     * no denial is stored, or if more than permissionPromptInterval has passed since the stored
     * time. Because the comparison is strict, a stored time T with the current time at T plus the
     * interval exactly gives the toast, while one millisecond later gives the request.
     */
    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
        } else {
            boolean isOpen = kvStore.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
            long lastOpenRequestTime = kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
            if (!isOpen) {
                new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
            } else {
                long distance = System.currentTimeMillis() - lastOpenRequestTime;
                if (distance > AppConfig.permissionPromptInterval) {
                    //距上次拒绝超过间隔才再次申请
                    new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
            }
        }
    }

    /**
     * 显示权限描述dialog
     */
    private void showAuthorityDialog(final String authoritys, final String
            srcContent) {
        // The description dialog fills the screen from the top and joins app_name with the
        // permission text; it is built now but shown only after the delay below.
        permissionPending = true;
        authorityDialog = new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, getString(R.string.app_name) + authoritys);
                holder.setText(R.id.tv_authority_src, getString(R.string.s_xiafanyunxu) + srcContent +
                        "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Gravity.TOP);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }
        };

        //延迟显示，权限结果已返回时不再显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped if onRequestPermissionsResult has already run within the 480 ms, because
                // that sets permissionPending to false.
                if (permissionPending && authorityDialog != null) {
                    authorityDialog.show();
                }
            }
        }, 480);
    }

    /**
     * Request code 40 is the one used by the collect-failed dialog; when the permissions are
     * already held, the open-wallet request goes out directly.
     */
    @Override
    public void havePermission(int requestCode) {
        if (requestCode == 40) {
            requestOpenWallet();
        }
    }

    /**
     * Clears the pending flag and closes the description dialog before checking the results, so
     * the delayed show cannot open it afterwards.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionPending = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        boolean hasPermissionDismiss = false;
        for (int aGrantResult : grantResults) {
            // A value of -1 is PackageManager.PERMISSION_DENIED; an empty grantResults array
            // leaves the flag false, which is handled the same as all granted.
            if (aGrantResult == -1) {
                hasPermissionDismiss = true;//有权限没有通过
                break;
            }
        }
        if (requestCode == 40) {
            String installText = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_kaxcqx);
            if (!hasPermissionDismiss) {
                requestOpenWallet();
            } else if (WrapperApplication.getConfigs().app_verify == 0) {
                showSettingsDialog(installText);
            } else {
                // With nothing stored, the time reads 0, so the distance equals the current epoch
                // milliseconds; after this branch, the flag and the current time are saved, so
                // later requests go through the interval check in applyPermission.
                long lastOpenRequestTime = kvStore.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
                long distance = System.currentTimeMillis() - lastOpenRequestTime;
                if (distance > AppConfig.permissionPromptInterval) {
                    showSettingsDialog(installText);
                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
                kvStore.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                kvStore.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
            }
        }
    }

    /**
     * Lets the dialog button listeners reach whichever settings dialog is current in the static
     * field.
     */
    public static AlertDialog getSettingsDialog() {
        return settingsDialog;
    }

    /**
     * Clearing the static reference here means the next showSettingsDialog finds nothing to
     * cancel.
     */
    @Override
    public void onDestroy() {
        if (settingsDialog != null) {
            settingsDialog.dismiss();
            settingsDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Cancels any earlier settings dialog so only one is shown; the new one is shown only while
     * this activity is not finishing.
     */
    private void showSettingsDialog(String text) {
        if (settingsDialog != null) {
            settingsDialog.cancel();
        }
        settingsDialog = new AlertDialog.Builder(mActivity)
                .setMessage(text)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds a URI such as "package:" plus this app's package name, which
                        // ACTION_APPLICATION_DETAILS_SETTINGS uses to open this app's system
                        // settings page.
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        getSettingsDialog().cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getSettingsDialog().cancel();
                    }
                }).create();
        if (!isFinishing()) {
            settingsDialog.show();
        }
    }

    /**
     * 获取钱包信息
     */
    private void requestWalletInfo(boolean needDialog) {
        // Always turns off the presenter dialog and sends only the common request parameters; the
        // WalletVo result goes to the bc_getuser_wallet branch of showContentView.
        presenter.setNeedDialog(false);
        presenter.postData("api/v196.blockchain/bc_getuser_wallet.html", new RequestParams().getParams(), new BaseParams().getParams(), WalletVo.class);
    }

    /**
     * 遍历钱包信息
     */
    private void loadWalletInfo(String qianbaoId) {
        // Scans blockchain_list in order and stops at the first entry whose qianbao_id matches;
        // the balance is sys_wallet plus origin_wallet, e.g. 1.5 + 2.0 = 3.5. If nothing matches,
        // both fields keep their earlier values.
        for (int i = 0; i < walletVo.blockchain_list.size(); i++) {
            if (walletVo.blockchain_list.get(i).qianbao_id.equals(qianbaoId)) {
                walletBalance = walletVo.blockchain_list.get(i).sys_wallet + walletVo.blockchain_list.get(i).origin_wallet;
                walletUnit = walletVo.blockchain_list.get(i).wallet_unit;
                break;
            }
        }
    }
}
