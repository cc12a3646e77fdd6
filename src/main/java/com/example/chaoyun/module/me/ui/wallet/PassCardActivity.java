/*
 * Shows a token wallet panel. It reads the unit, the total balance and an optional wallet id from
 * the launching Intent in initView, then sets the labels and the formatted balance. loadData posts
 * one issue-info request through the presenter, and the endpoint depends on whether a wallet id
 * was passed. When the response arrives, showContentView stores it in blockChainVo, fillData
 * copies its values and payout list into the views and adapter, and updateViewVisibility shows or
 * hides sections by two feature flags. blockChainVo stays null until that response is handled, and
 * the click handler reads it.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.util2.RequestParams;
import app.util2.BaseParams;

import widget.style.ThemeColors;

import app.cache.download.NumberFormatUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.PassCardAdapter;
import com.example.chaoyun.module.me.vo.BlockChainV2Vo;
import com.example.chaoyun.module.me.vo.BlockChainVo;

import me.winds.widget.usage.TitleView;

/**
 * Description： 通证面板
 */

public class PassCardActivity extends WrapperStatusActivity<CommonPresenter> {


    @BindView(R.id.tv_account_balance_str)
    public TextView tvAccountBalanceStr;
    @BindView(R.id.tv_account_balance)
    public TextView tvAccountBalance;
    @BindView(R.id.tv_data_update)
    public TextView tvDataUpdate;
    @BindView(R.id.iv_copy)
    public ImageView iv_copy;
    @BindView(R.id.tv_yun_coin)
    public TextView tvYunCoin;
    @BindView(R.id.tv_destruction_amount)
    public TextView tvDestructionAmount;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_bg_yuan)
    public ImageView ivBgYuan;
    @BindView(R.id.tv_yun_coin_text)
    public TextView tvYunCoinText;
    @BindView(R.id.tv_destruction_amount_title)
    public TextView tvDestructionAmountTitle;
    @BindView(R.id.ll_baipi)
    public RelativeLayout BaiPi;
    @BindView(R.id.ll_shuju)
    public LinearLayout llShuju;

    /**
     * qianbaoId is null when the screen is opened through createIntent, and loadIssueInfo uses
     * that to pick the unversioned endpoint.
     */
    public String walletUnit,qianbaoId;
    public PassCardAdapter adapter;
    public BlockChainVo blockChainVo;
    public BlockChainV2Vo blockChainV2Vo;
    /**
     * Balance passed in by the caller and shown as is; the server response never overwrites it.
     */
    public double allWallet;

    /**
     * Leaves out the qianbao_id extra, so getStringExtra returns null and the default endpoint is
     * queried.
     */
    public static Intent createIntent(Context mContext, String walletUnit,double allWallet) {
        Intent intent = new Intent(mContext, PassCardActivity.class);
        intent.putExtra("wallet_unit", walletUnit);
        intent.putExtra("allWallet", allWallet);
        return intent;
    }

    /**
     * A non-empty qianbaoId makes loadIssueInfo call the v196 endpoint and send the id as a
     * request field.
     */
    public static Intent createIntentWithQianbao(Context mContext, String walletUnit, double allWallet,String qianbaoId) {
        Intent intent = new Intent(mContext, PassCardActivity.class);
        intent.putExtra("wallet_unit", walletUnit);
        intent.putExtra("allWallet", allWallet);
        intent.putExtra("qianbao_id", qianbaoId);
        return intent;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_pass_card;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);

        // The title string takes the configured tz_name as its format argument.
        titleView.setTitle(getString(R.string.s_pass_wallet,WrapperApplication
                .getConfigs()
                .tz_name));
        walletUnit = getIntent().getStringExtra("wallet_unit");
        // Falls back to 0 when the extra is absent, so the balance then shows the formatted zero.
        allWallet = getIntent().getDoubleExtra("allWallet",0);
        qianbaoId = getIntent().getStringExtra("qianbao_id");

        // Color.parseColor throws IllegalArgumentException if the theme colour string cannot be
        // parsed.
        ivBgYuan.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));

        adapter = new PassCardAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);

        tvAccountBalanceStr.setText(String.format(getString(R.string.s_account_balance_),walletUnit));
        tvYunCoinText.setText(String.format(getString(R.string.s_yun_coin),walletUnit));
        tvDestructionAmountTitle.setText(String.format(getString(R.string.s_destruction_amount),walletUnit));
        // The initial balance comes from the Intent; the views filled by fillData stay at their
        // layout defaults until the response arrives.
        tvAccountBalance.setText(NumberFormatUtil.formatCurrency(allWallet));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        loadIssueInfo();
    }

    private void loadIssueInfo() {
        // The request runs without the presenter's loading dialog.
        presenter.setNeedDialog(false);
        // TextUtils.isEmpty treats both null and "" as absent, so an empty id also takes the
        // default endpoint.
        if (!TextUtils.isEmpty(qianbaoId)) {
            presenter.postData("api/v196.blockchain/bc_issueinfo.html",
                    new RequestParams().getParams(),
                    new BaseParams().put("qianbao_id",qianbaoId).getParams(),
                    BlockChainVo.class);
        }else {
            presenter.postData("api/blockchain/bc_issueinfo.html",
                    new RequestParams().getParams(),
                    new BaseParams().getParams(),
                    BlockChainVo.class);
        }
    }

    private void updateViewVisibility(){
        // Any flag value other than 1 hides a section. For example, whitepaper_fun=1 and
        // issue_data_fun=0 show the header block, the update date and the copy icon, and hide the
        // data panel and the list.
        BaiPi.setVisibility(blockChainVo.whitepaper_fun == 1||blockChainVo.issue_data_fun == 1?View.VISIBLE:View.GONE);
        tvDataUpdate.setVisibility(blockChainVo.whitepaper_fun == 1||blockChainVo.issue_data_fun == 1?View.VISIBLE:View.GONE);
        iv_copy.setVisibility(blockChainVo.whitepaper_fun == 1?View.VISIBLE:View.GONE);
        llShuju.setVisibility(blockChainVo.issue_data_fun == 1?View.VISIBLE:View.GONE);
        mRecyclerView.setVisibility(blockChainVo.issue_data_fun == 1?View.VISIBLE:View.GONE);
    }

    private void fillData(){
        // Needs blockChainVo to be assigned first; showContentView calls it right after the cast.
        tvDataUpdate.setText(String.format(getString(R.string.s_data_update_and), blockChainVo.update_time));
        tvYunCoin.setText(NumberFormatUtil.formatCurrency(blockChainVo.issue_total_value));
        tvDestructionAmount.setText(NumberFormatUtil.formatCurrency(blockChainVo.settle_value));
        // setNewInstance replaces the adapter's whole list with the server's payout entries.
        adapter.setNewInstance(blockChainVo.distri_payout);
    }

    @OnClick({R.id.iv_copy, R.id.tv_yun_coin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_copy:
                // A null or empty link does nothing, so no ACTION_VIEW Intent is built from a
                // blank Uri.
                if (TextUtils.isEmpty(blockChainVo.white_book)){
                    return;
                }
                // Open the white paper link in a browser
                Uri uri = Uri.parse(blockChainVo.white_book);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void showContentView(String url, BaseVo response) {
        super.showContentView(url, response);
        // Both URLs are checked because loadIssueInfo may post to either one. Other responses are
        // left to the superclass.
        if (url.contains("api/blockchain/bc_issueinfo.html") || url.contains("api/v196.blockchain/bc_issueinfo.html")){
            blockChainVo = (BlockChainVo) response;
            fillData();
            updateViewVisibility();
        }
    }

}
