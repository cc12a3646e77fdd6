/*
 * Runs the wallet screen: a pull-to-refresh list of blockchain wallets under a header with the
 * balance and top-up, withdraw, change-detail and QR actions, plus an optional banner ad. loadData
 * and onRefresh each post two requests through the presenter, and showContentView routes every
 * response by the URL in its message, sending the setting response to the header and the wallet
 * response to the list. Opening a wallet asks for storage permission under request code 40, then
 * posts bc_open_wallet, then starts the private-key backup screen. The banner is gated by
 * close-time and daily-count keys in MMKV, and when one ad platform fails it falls through the
 * configs.adconfig_ext entries. Returning from any started screen reloads both requests and sets
 * result 1.
 */
package com.example.chaoyun.module.me.ui.wallet;

import ad.splash.JsonAdCallback;
import app.valrabex.core.adapter.ViewHolder;
import app.network.endpoints.AdUtils;
import app.network.endpoints.AppConfig;
import app.ui.base.BaseBottomDialog;
import app.ui.listener.ViewHolderCallback;
import app.net.request.ApiResult;
import app.cache.download.NumberFormatUtil;
import app.common.PermissionRequester;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.util2.TimeFormatUtils;
import widget.style.auto.layout.util.AutoUtils;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mobads.sdk.api.ActionBarColorTheme;
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AppActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.WalletAdapter;
import com.example.chaoyun.module.me.ui.QrCollectionActivity;
import com.example.chaoyun.module.me.vo.ChangeMoneyVo;
import com.example.chaoyun.module.me.vo.WalletVo;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.tencent.mmkv.MMKV;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

import org.json.JSONObject;

/**
 * Wallet screen whose presenter calls back into showContentView and onError; it also serves as the
 * refresh listener for the list and the permission callback for the open-wallet flow.
 */
public class WalletActivityV2 extends WrapperStatusActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, PermissionHelper.PermissionCallback {
    @BindView(R.id.bannerContainer)
    public ViewGroup bannerContainer;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public WalletAdapter adapter;
    /**
     * Header views are assigned only inside createWalletHeader's callback, so refreshWalletView
     * depends on initView having built the header before the setting response arrives.
     */
    public RelativeLayout changeLayout;
    public TextView topUpView, withdrawalView, walletMoneyView;
    public LinearLayout topUpLayout;
    public ImageView qrWalletView;
    /**
     * Holds the last wallet-list response, whose blockchain_list feeds the adapter.
     */
    public WalletVo wallet;
    public ChangeMoneyVo changeMoney;
    public BaseBottomDialog authorityDialog;
    /**
     * Starts true, is set again each time the authority dialog is prepared, and is cleared by each
     * permission result; the delayed authority dialog only appears while it is still true.
     */
    public boolean awaitingPermission = true;
    /**
     * Static, so it is shared by every instance of this screen; showPermissionDialog cancels any
     * previous dialog before replacing it, and onDestroy dismisses it and clears it.
     */
    public static AlertDialog permissionDialog;
    /**
     * Default MMKV store that keeps the ad close time and daily count, the storage-denial flag and
     * its time, and the deferred_receipt flag.
     */
    public MMKV cache;
    public boolean openingWallet;
    /**
     * Wallet id taken from the tapped row; openWallet posts it, and the open-success branch passes
     * it on to the backup screen.
     */
    public String qianbaoId;
    public ConfigsVo configs;
    /**
     * Set to 1 when top-up is tapped, and reset to 0 only when the top-up success dialog is
     * actually shown.
     */
    public int pendingRecharge;
    public View noAdView;
    //广告获取的平台类型
    public int showAdType = 0;
    /**
     * Index into configs.adconfig_ext of the last fallback tried; -1 means none yet, and
     * switchToNextAdPlatform only takes indexes above it, so each entry is tried at most once per
     * screen.
     */
    public int showAdPosition = -1;
    //banner广告
    public UnifiedBannerView bannerAd;

    public static Intent newIntent(Context context) {
        return new Intent(context, WalletActivityV2.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_wallet_v2;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        super.initView(savedInstanceState, mTitleView, intent);
        mTitleView.setTitle(getString(R.string.s_wallet));
        mNestedRefreshLayout.setOnRefreshListener(this);

        cache = WrapperApplication.getDefaultMmkv();

        configs = WrapperApplication.getConfigs();
        // The banner is considered only when this status is 1; a second check decides between a
        // fresh day and today's limits.
        if (configs.ad_app_qb_status == 1) {
            //首先判断时间是不是同一天
            long next_time = cache.decodeLong("ad_app_qb_next_time");
            // next_time is the moment the banner was last closed, written by onADClosed; when it
            // is not today, both stored values are reset and the banner is shown with no cooldown
            // or count check.
            boolean sameDay = TimeFormatUtils.isSameDay(next_time);
            if (sameDay) {
                if (configs.ad_app_qb_one_day_times != 0) {
                    // With a daily limit set, the banner shows only if today's close count is
                    // below the limit and the cooldown has passed. Example: limit 3, count 2,
                    // ad_app_qb_next_time 60 and last close 90 s ago gives 90000 > 60000, so it
                    // shows; with a count of 3 it does not.
                    if (configs.ad_app_qb_one_day_times > (cache.decodeInt("ad_app_qb_one_day_times"))) {
                        if (System.currentTimeMillis() - WrapperApplication.getDefaultMmkv().decodeLong("ad_app_qb_next_time") > (configs.ad_app_qb_next_time * 1000L)) {
                            showBannerAd();
                        }
                    }
                } else {
                    // A limit of 0 means no daily cap, so the count is kept at 0 and only the
                    // cooldown in seconds applies.
                    cache.encode("ad_app_qb_one_day_times", 0);
                    if (System.currentTimeMillis() - WrapperApplication.getDefaultMmkv().decodeLong("ad_app_qb_next_time") > (configs.ad_app_qb_next_time * 1000L)) {
                        showBannerAd();
                    }
                }
            } else {
                cache.encode("ad_app_qb_next_time", 0);
                cache.encode("ad_app_qb_one_day_times", 0);
                showBannerAd();
            }
        }

        adapter = new WalletAdapter();
        // The header must be added before the adapter is attached, because the header fields it
        // fills are used by refreshWalletView.
        adapter.addHeaderView(createWalletHeader());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.rl_pass_card, R.id.rl_pass_card, R.id.tv_go_open, R.id.ll_hosting, R.id.ll_original, R.id.ll_original, R.id.iv_qr_wallet);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapters, @NonNull View view, int position) {
                WalletVo.BlockchainListDTO item = adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.rl_pass_card:
                        //通证卡
                        double all_money = item.sys_wallet + item.origin_wallet;
                        startActivity(PassCardActivity.createIntentWithQianbao(mActivity, item.wallet_unit, all_money, item.qianbao_id));
                        break;
                    case R.id.tv_go_open:
                        //打开
                        openingWallet = true;
                        qianbaoId = item.qianbao_id;
                        cache = WrapperApplication.getDefaultMmkv();
                        // Request code 40 is the one that havePermission and
                        // onRequestPermissionsResult react to; any other code is ignored by both.
                        PermissionHelper.requestPermissions(getPackageManager(), 40, WalletActivityV2.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        break;
                    case R.id.ll_original:
                        startActivity(OriginalActivity.newIntent(mActivity, item));
                        break;
                    case R.id.ll_hosting:
                        //托管钱包
                        startActivityForResult(HostingActivity.createIntent(mActivity, item), RESULT_FIRST_USER);
                        break;
                    case R.id.iv_qr_wallet:
                        startActivity(QrCollectionActivity.getWalletIntent(mActivity, "4", item));
                        break;
                }
            }
        });
    }

    //加载区块链钱包列表
    private void loadWallet() {
        // The response comes back through showContentView, which stores it in wallet and calls
        // refreshWalletList.
        presenter.postData("api/v196.blockchain/bc_getuser_wallet.html", new RequestParams().getParams(), new BaseParams().getParams(), WalletVo.class);
    }

    //部分相关的操作
    private View createWalletHeader() {
        // Inflates wallet_top against the list, caches its views in fields, and wires clicks for
        // the four ids listed at the end of setOnClickListeners.
        return getHelperView(mRecyclerView, R.layout.wallet_top, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder holder) {
                changeLayout = (RelativeLayout) holder.findView(R.id.ll_change);
                topUpView = (TextView) holder.findView(R.id.tv_top_up);
                withdrawalView = (TextView) holder.findView(R.id.tv_withdrawal);
                walletMoneyView = (TextView) holder.findView(R.id.tv_wallet_money);
                topUpLayout = (LinearLayout) holder.findView(R.id.ll_top_up);
                qrWalletView = (ImageView) holder.findView(R.id.iv_qr_wallet);
                //点击的相关事件
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.ll_change:
                                //变动明细
                                startActivity(ChangeDetailsActivity.newIntent(mActivity));
                                break;
                            case R.id.tv_top_up:
                                // Marks that a recharge was started, so that onActivityResult may
                                // show the success dialog when the flag is set.
                                pendingRecharge = 1;
                                startActivityForResult(RechargeActivity.createIntent(mActivity), 1);
                                break;
                            case R.id.tv_withdrawal://提现
                                startActivityForResult(WithdrawalActivity.createIntent(mActivity), 1);
                                break;
                            case R.id.iv_qr_wallet:
                                startActivity(QrCollectionActivity.getIntent(mActivity, "3"));
                                break;
                        }
                    }
                }, R.id.ll_change, R.id.tv_top_up, R.id.tv_withdrawal, R.id.iv_qr_wallet);
            }
        });
    }

    private void loadWalletSetting(boolean isLoading) {
        // Both callers pass false, so a setting reload never shows a loading dialog; openWallet
        // turns it back on for its own request.
        presenter.setNeedDialog(isLoading);
        presenter.postData("api/user_money/get_user_money_wallet_setting.html", new RequestParams().getParams(), new BaseParams().getParams(), ChangeMoneyVo.class);
    }

    @Override
    public void loadData(@Nullable Bundle savedInstanceState, Intent intent) {
        loadWalletSetting(false);
        loadWallet();
    }

    @Override
    public void onError(ApiResult result) {
        super.onError(result);
        // Only a failed open-wallet request gets a toast here; all other failures are left to the
        // superclass.
        if (result != null && !TextUtils.isEmpty(result.getUrl()) && result.getUrl().contains("api/v196.blockchain/bc_open_wallet.html")) {
            showToast(getString(R.string.s_opened_error));
        }
    }

    @Override
    public void showContentView(String message, BaseVo vo) {
        super.showContentView(message, vo);
        // message carries the request URL, so the match by substring chooses the response type;
        // each cast matches the class that was passed to postData for that URL.
        if (message.contains("api/user_money/get_user_money_wallet_setting.html")) {
            changeMoney = (ChangeMoneyVo) vo;
            refreshWalletView();
        } else if (message.contains("api/v196.blockchain/bc_getuser_wallet.html")) {
            wallet = (WalletVo) vo;
            refreshWalletList();
        } else if (message.contains("api/v196.blockchain/bc_open_wallet.html")) {
            showToast(getString(R.string.s_opened_successfully));
            // Uses request code 1, so returning from the backup screen reloads both requests
            // through onActivityResult.
            startActivityForResult(PrivateKeyBackupActivity.getIntent(mActivity, qianbaoId), 1);
        }
    }

    private void refreshWalletView() {
        ChangeMoneyVo.SettingBean setting = changeMoney.setting;
        walletMoneyView.setText(NumberFormatUtil.formatCurrency(changeMoney.balance));

        String is_button = setting != null ? setting.wallet_switch + "" : "";
        if (setting != null) {
            // Each feature is shown only when its flag is exactly 1, and any other value hides it.
            changeLayout.setVisibility(setting.wallet_switch == 1 ? View.VISIBLE : View.GONE);
            topUpView.setVisibility(setting.wallet_recharge_fun == 1 ? View.VISIBLE : View.GONE);
            withdrawalView.setVisibility(setting.wallet_withdraw_fun == 1 ? View.VISIBLE : View.GONE);
            qrWalletView.setVisibility(setting.wallet_qrcode_state == 1 ? View.VISIBLE : View.GONE);
            // The top-up row is hidden only when both recharge and withdraw are 0; nothing here
            // makes it visible again, so it stays hidden for the rest of this screen's life.
            if (setting.wallet_recharge_fun == 0 && setting.wallet_withdraw_fun == 0) {
                topUpLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void applyPermission(String[] permission, int requestCode) {
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester().request(mActivity, permission, requestCode);
            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
        } else {
            boolean decodeBool = cache.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
            long decodeLong = cache.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0L);
            if (decodeBool) {
                //判断 距上次拒绝是否已超过间隔时间
                if ((System.currentTimeMillis() - decodeLong) > AppConfig.twoDaysMillis) {
                    new PermissionRequester().request(mActivity, permission, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
            } else {
                new PermissionRequester().request(mActivity, permission, requestCode);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
            }
        }
    }

    @Override
    public void havePermission(int requestCode) {
        // Runs when the permissions are already held, so the wallet opens without going through
        // onRequestPermissionsResult.
        if (requestCode == 40) {
            //打开钱包
            openWallet();
        }
    }

    private void openWallet() {
        // Turns the loading dialog on for this request; success reaches showContentView and
        // failure reaches onError, each of which matches this URL.
        presenter.setNeedDialog(true);
        presenter.postData("api/v196.blockchain/bc_open_wallet.html", new RequestParams().getParams(), new BaseParams().put("qianbao_id", qianbaoId).getParams(), BaseVo.class);
    }

    //权限的完成的相关处理
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Clearing the flag first keeps the delayed authority sheet from appearing if the result
        // arrives within its 480 ms delay.
        awaitingPermission = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }
        boolean allAllowed = true;
        for (int grantResult : grantResults) {
            // -1 is PackageManager.PERMISSION_DENIED, so one denial is enough to block opening; an
            // empty grantResults array leaves allAllowed true and the wallet opens.
            if (grantResult == -1) {
                allAllowed = false;
                break;
            }
        }
        if (requestCode == 40) {
            if (allAllowed) {
                openWallet();
            } else {
                String privateKeyPermission = getString(R.string.s_this_app_setting) + getString(R.string.app_name) + getString(R.string.s_kaxcqx);
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showPermissionDialog(privateKeyPermission);
                } else {
                    //特殊处理 则提示用户 给出对应的信息 进行处理
                    long permissionTime = cache.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0L);
                    if ((System.currentTimeMillis() - permissionTime) > AppConfig.twoDaysMillis) {
                        showPermissionDialog(privateKeyPermission);
                    } else {
                        showToast(getString(R.string.s_store_permissions));
                    }
                    //记录相关的信息
                    cache.encode("WRITE_EXTERNAL_STORAGE_STR", true);
                    cache.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
                }
            }
        }
    }

    private void showPermissionDialog(String permissionRequest) {
        // Cancels the previous dialog held in the shared static field so only one is on screen.
        if (permissionDialog != null) {
            permissionDialog.cancel();
        }
        permissionDialog = new AlertDialog.Builder(mActivity).setMessage(permissionRequest).setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
            @Override //进入设置界面
            public void onClick(DialogInterface dialog, int which) {
                // A package: URI opens this app's own details page in system settings, where the
                // user can grant storage access.
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                startActivity(intent);
                permissionDialog.cancel();
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                permissionDialog.cancel();
            }
        }).create();

        // Showing a dialog from an activity that is finishing can throw, so the dialog is built
        // but not shown in that case.
        if (!isFinishing()) {
            permissionDialog.show();
        }
    }

    private void refreshWalletList() {
        // Stops the pull-to-refresh indicator, then replaces all rows with the new list.
        mNestedRefreshLayout.refreshComplete();
        adapter.setNewInstance(wallet.blockchain_list);
    }

    private void showAuthorityDialog(String authorityTitle, String authoritySrc) {
        // Each call builds a new sheet and stores it in authorityDialog; the post below shows it
        // after 480 ms only if no permission result has cleared awaitingPermission.
        awaitingPermission = true;
        authorityDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, WalletActivityV2.this.getString(R.string.app_name) + authorityTitle);
                holder.setText(R.id.tv_authority_src, WalletActivityV2.this.getString(R.string.s_xiafanyunxu) + authoritySrc + "。");
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                // Full-screen and pinned to the top, so it sits above the system permission
                // prompt; touches outside do not close it.
                setDialogParams(dialog, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }
        };

        // The Handler is bound to the looper of the calling thread, which is the main thread for
        // these permission calls, so show runs on the UI thread.
        Handler loginHandler = new Handler();
        loginHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (awaitingPermission && authorityDialog != null) {
                    authorityDialog.show();
                }
            }
        }, 480);
    }

    @Override
    public void onRefresh() {
        loadWalletSetting(false);
        loadWallet();
    }

    /**
     * Full screen width with a 6.4:1 height; for example, width 1080 gives round(168.75) = 169 px.
     */
    private FrameLayout.LayoutParams bannerLayoutParams() {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        return new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4f));
    }

    //百度横幅广告
    private void showBaiduBanner(ViewGroup bannerLayout, String appKey, int oneRation, int twoRation) {
        //设置百度广告的系统样式
        AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_BLUE_THEME);
        // The placeholder is inflated anew on every call and added to the container only when the
        // ad reports an error.
        noAdView = getLayoutInflater().inflate(R.layout.no_ad_view, null);
        AdView adView = new AdView(this, appKey);
        adView.setListener(new JsonAdCallback() {
            @Override
            public void onError(String s) {
                logMessage(WalletActivityV2.this, "百度广告Banner 横幅广告 onAdFailed " + s);

                //显示为空态页面
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                bannerLayout.addView(noAdView, layoutParams);
                switchToNextAdPlatform();
            }

            @Override
            public void onAdViewReady(AdView adView) {
                logMessage(WalletActivityV2.this, "百度广告Banner 横幅广告 onAdReady " + adView);
            }

            @Override
            public void onDataReady(JSONObject jsonObject) {
                logMessage(WalletActivityV2.this, "百度广告Banner 横幅广告 onAdClick ");
            }

            @Override
            public void onEventReady(JSONObject jsonObject) {
                logMessage(WalletActivityV2.this, "百度广告Banner 横幅广告 onAdClose");
            }

            @Override
            public void onConfigReady(JSONObject jsonObject) {
                logMessage(WalletActivityV2.this, "百度广告Banner 横幅广告 onAdShow " + jsonObject.toString());

            }

            @Override
            public void onClosed() {
                logMessage(WalletActivityV2.this, "百度广告Banner 横幅广告 onAdSwitch");
            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        // Uses the shorter screen side as the width, and integer math for the height; with the 20
        // and 3 passed by the callers and a width of 1080, the height is 1080 * 3 / 20 = 162 px.
        int realWith = Math.min(widthPixels, heightPixels);
        int realHeight = realWith * twoRation / oneRation;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(realWith, realHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bannerLayout.addView(adView, layoutParams);
    }

    /**
     * The listener reacts in only two places: onADClosed hides the container and records the close
     * for the gating in initView, and onNoAD moves on to the next fallback platform.
     */
    private UnifiedBannerADListener createBannerListener(ViewGroup bannerLayout) {
        UnifiedBannerADListener bannerADListener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                logMessage(WalletActivityV2.this, "Banner广告 onNoAD");
            }

            @Override
            public void onADExposure() {
                logMessage(WalletActivityV2.this, "Banner广告 onNoAD");
            }

            @Override
            public void onADClosed() {
                logMessage(WalletActivityV2.this, "Banner广告 onNoAD");
                bannerLayout.setVisibility(View.GONE);
                // This close time is what initView measures the cooldown from, and what isSameDay
                // checks on the next visit.
                cache.encode("ad_app_qb_next_time", System.currentTimeMillis());
                if (configs.ad_app_qb_one_day_times != 0) {
                    // The count grows only when a daily limit is configured; for example, a stored
                    // count of 1 becomes 2, and initView blocks the banner once the count reaches
                    // the limit.
                    int ad_app_qb_one_day_times = cache.decodeInt("ad_app_qb_one_day_times") + 1;
                    cache.encode("ad_app_qb_one_day_times", ad_app_qb_one_day_times);
                } else {
                    cache.encode("ad_app_qb_one_day_times", 0);
                }
            }

            @Override
            public void onADClicked() {
                logMessage(WalletActivityV2.this, "Banner广告 onADClicked");
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onNoAD(AdError error) {
                logMessage(WalletActivityV2.this, "Banner广告 onNoAD");
                switchToNextAdPlatform();
            }
        };
        return bannerADListener;
    }

    private void logDebug(String msg) {
        String logMsg = "msg==" + msg;
    }

    private static void logMessage(WalletActivityV2 mainActivity, String adclicked) {
        mainActivity.logDebug(adclicked);
    }

    //广告的相关处理
    private void showBannerAd() {
        String ad_app_qb_key = configs.ad_app_qb_key;
        switch (configs.out_ad_platform) {
            case 1:
                // An existing banner view is reused and only reloaded, so its key is not changed
                // here.
                if (bannerAd == null) {
                    bannerAd = showBaiduBanner2(ad_app_qb_key);
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(bannerAd, bannerLayoutParams());
                }
                bannerAd.loadAD();
                break;
            case 3:
                //首先获取后备广告的列表
                for (int i = 0; i < configs.adconfig_ext.size(); i++) {
                    ConfigsVo.AdconfigExtDTO adconfigExtDTO = configs.adconfig_ext.get(i);
                    if (adconfigExtDTO.out_ad_platform != configs.out_ad_platform) {

                        int out_ad_platform = adconfigExtDTO.out_ad_platform;
                        String adKey_gdt = adconfigExtDTO.ad_app_qb_key;
                        showAdPlatform(out_ad_platform, adKey_gdt);
                        return;
                    }
                }
                break;
            case 4:
                showBaiduBanner(bannerContainer, ad_app_qb_key, 20, 3);
                break;
        }
    }

    /**
     * Platform 1 always starts from a fresh banner, because destroyBannerAd clears bannerAd before
     * the null check; platforms other than 1 and 4 are ignored.
     */
    private void showAdPlatform(int out_ad_platform, String adKey) {
        switch (out_ad_platform) {
            case 1:
                destroyBannerAd();
                if (bannerAd == null) {
                    bannerAd = showBaiduBanner2(adKey);
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(bannerAd, bannerLayoutParams());
                }
                bannerAd.loadAD();
                break;
            case 4:
                showBaiduBanner(bannerContainer, adKey, 20, 3);
                break;
        }
    }

    /**
     * Creates the banner only when none exists, wiring it to bannerContainer's listener, and sets
     * a 30-second refresh on every call.
     */
    public UnifiedBannerView showBaiduBanner2(String baiduAdId) {
        if (bannerAd == null) {
            if (bannerAd != null) {
                bannerAd.destroy();
            }
            bannerAd = new UnifiedBannerView(mActivity, baiduAdId, createBannerListener(bannerContainer));
            bannerAd.setLoadAdParams(AdUtils.buildLoadAdParams("banner"));
        }
        bannerAd.setRefresh(30);
        return bannerAd;
    }

    /**
     * Walks adconfig_ext, skipping the primary platform and platform 3, and shows the first entry
     * with an index above showAdPosition. Example: with primary 1 and entries [1, 4, 3, 1], the
     * first failure picks index 1; a second failure finds only index 3, which is the primary, so
     * nothing more is tried.
     */
    public void switchToNextAdPlatform() {
        for (int i = 0; i < configs.adconfig_ext.size(); i++) {
            ConfigsVo.AdconfigExtDTO adconfigExtDTO = configs.adconfig_ext.get(i);
            int out_ad_platform = adconfigExtDTO.out_ad_platform;
            if ((out_ad_platform == configs.out_ad_platform)) {
                continue;
            }
            if ((out_ad_platform == 3)) {
                continue;
            }

            if (i > this.showAdPosition) {
                this.showAdPosition = i;
                this.showAdType = out_ad_platform;
                String adAppQbKeyGdt = adconfigExtDTO.ad_app_qb_key;
                showAdPlatform(out_ad_platform, adAppQbKeyGdt);
                logDebug("切换广告Banner showAdType" + showAdType + "  showAdPosition" + showAdPosition);
                return;
            }
        }
    }

    /**
     * A one-off centered prompt, sized through AutoUtils to 620 by 320 design units; it closes on
     * the confirm button or on a touch outside.
     */
    private void showTopUpSuccessDialog() {
        new BaseBottomDialog(mActivity) {

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_prompt_title, WalletActivityV2.this.getString(R.string.s_top_up_success));
                holder.setText(R.id.tv_prompt_content, WalletActivityV2.this.getString(R.string.s_account_time));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.tv_determine) {
                            dismiss();
                        }
                    }
                }, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(true);
                setDialogParams(dialog,
                        AutoUtils.getWidthSize(620),
                        AutoUtils.getHeightSize(320),
                        Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v3;
            }
        }.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from a child screen sets result 1 and reloads both requests, whatever
        // request code or result came back.
        setResult(1);
        onRefresh();
        // The flag is cleared before the dialog so it shows once per set flag; if the flag is
        // false, pendingRecharge stays 1, so a later return from any screen can still show it.
        if (pendingRecharge == 1 && cache.decodeBool("deferred_receipt")) {
            cache.encode("deferred_receipt", false);
            showTopUpSuccessDialog();
            pendingRecharge = 0;
        }
    }

    // The banner refreshes itself until destroyed, so an old one is destroyed before a new key
    // loads and when the screen closes.
    private void destroyBannerAd() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    @Override
    public void onDestroy() {
        destroyBannerAd();
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        super.onDestroy();
    }
}
