/*
 * Shows the details of one group red envelope. initView reads the envelope id, wallet id and type
 * from the launching intent, sets up the list adapter and styles the header for that type.
 * loadData then posts the type's detail request; envelopeType and envelopeId must already be set
 * by initView when it runs. The presenter hands the reply to showContentView, which matches the
 * URL, stores it as a GroupDetailsVo and calls bindDetails to fill the header, the own-amount row
 * and the list of openings.
 */
package com.example.chaoyun.module.im.ui;

import app.cache.core.ImageLoader;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.statusbar.core.StatusBarHelper;

import widget.style.ThemeColors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.chaoyun.module.im.adapter.GroupRedEnvelopeDetailsAdapter;
import com.example.chaoyun.module.im.vo.GroupDetailsVo;
import com.example.chaoyun.module.me.ui.wallet.ChangeDetailsActivity;
import com.example.chaoyun.module.me.vo.WalletVo;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.vo.RedEnvelopeVo;

import java.util.List;

import me.winds.widget.autolayout.BaseRelativeLayout;
import me.winds.widget.usage.TitleView;

/**
 * Description:群红包详情
 */
public class GroupRedEnvelopeDetailsActivity extends WrapperStatusActivity<CommonPresenter> {

   /**
    * Header container; for TYPE_BLOCKCHAIN_V196 its background is set to the wallet's theme color
    * when one is found.
    */
   @BindView(R.id.rl_group_red_top)
    public BaseRelativeLayout rl_group_red_top;

    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.iv_top_img)
    public ImageView ivTopImg;
    @BindView(R.id.tv_temperature)
    public TextView tvTemperature;
    @BindView(R.id.iv_head)
    public SelectableRoundedImageView ivHead;
    @BindView(R.id.tv_gred_user)
    public TextView tvGredUser;
    @BindView(R.id.tv_gred_name)
    public TextView tvGredName;
    @BindView(R.id.tv_bi)
   public TextView tvBi;
    @BindView(R.id.tv_regd_amount)
    public TextView tvRegdAmount;
    @BindView(R.id.tv_rmb)
    public TextView tvRmb;
    @BindView(R.id.tv_view_collection_details)
    public TextView tvViewCollectionDetails;
    @BindView(R.id.ll_collection_details)
    public LinearLayout llCollectionDetails;
    @BindView(R.id.tv_receive_number)
    public TextView tvReceiveNumber;

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_ping)
    public ImageView ivPing;

    /**
     * Fed open_list in bindDetails; setLuckyIndex receives the envelope type code, not a list
     * position.
     */
    public GroupRedEnvelopeDetailsAdapter adapter;

    /**
     * Used only for TYPE_BLOCKCHAIN_V196, to find the wallet whose theme_color tints the header.
     */
    public String walletId;
    /**
     * Sent as "sid" in every detail request.
     */
    public String envelopeId;
    public int envelopeType;
    /**
     * Empty means no theme color; only the TYPE_BLOCKCHAIN_V196 branch can fill it. Any non-empty
     * value goes to Color.parseColor, which throws IllegalArgumentException on a string it cannot
     * parse.
     */
    public String themeColor = "";

    /**
     * These codes pick both the header style in initView and the endpoint in loadDetails. Any
     * other value shows a toast and sends no request, so the screen stays unfilled.
     */
    public static final int TYPE_SMALL = 0; //小额
    public static final int TYPE_BLOCKCHAIN = 1; //区块红包
    public static final int TYPE_GOUWUBI = 2; //购物币
    public static final int TYPE_BLOCKCHAIN_V196 = 3; //多币种
    @BindView(R.id.ll_zhonjain)
    public LinearLayout llzhonjian;

    /**
     * The extra keys "sid", "qianbao_id" and "type" must match the reads in initView.
     */
    public static Intent createIntent(Context context, String envelopeId,String walletId, int envelopeType) {
        return new Intent(context, GroupRedEnvelopeDetailsActivity.class)
                .putExtra("sid", envelopeId)
                .putExtra("qianbao_id", walletId)
                .putExtra("type", envelopeType);
    }



    /**
     * Stays null until the first detail reply arrives; bindDetails reads it.
     */
    public GroupDetailsVo detailsVo;
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
         walletId = getIntent().getStringExtra("qianbao_id");
        envelopeId = getIntent().getStringExtra("sid");
        // A missing "type" extra falls back to TYPE_SMALL.
        envelopeType = getIntent().getIntExtra("type", TYPE_SMALL);
       // 主色 改变
        ivTopImg.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
        adapter = new GroupRedEnvelopeDetailsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.setLuckyIndex(envelopeType);

        if (envelopeType == TYPE_BLOCKCHAIN) { //区块币
            tvRmb.setVisibility(View.GONE);
            tvBi.setVisibility(View.VISIBLE);
            // Reads the symbol from the application's red envelope config, so that config must be
            // loaded before this screen opens.
            tvBi.setText(WrapperApplication.getRedEnvelope().config.tz_config.symbol);
            ivTopImg.setImageResource(R.mipmap.bg_qu);
        } else if (envelopeType == TYPE_SMALL) { //人民币 默认背景

            ivTopImg.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
        } else if (envelopeType == TYPE_BLOCKCHAIN_V196) { //多币钱

            List<RedEnvelopeVo.ConfigDTO.TzWalletListDTO>tz_wallet_list=WrapperApplication.getRedEnvelope().config.tz_wallet_list;

            // 按钱包 id 取主题色
            for (int i = 0; i < tz_wallet_list.size(); i++) {
                // The first wallet with a matching qianbao_id wins. A null walletId never matches,
                // because equals(null) is false, so themeColor stays empty and the header keeps
                // its default look.
                if (tz_wallet_list.get(i).qianbao_id.equals(walletId)) {
                    themeColor = tz_wallet_list.get(i).theme_color;
                    break;
                }
            }

            tvRmb.setVisibility(View.GONE);

            // The guard keeps parseColor from being called on an empty string, which would throw.
            if (!TextUtils.isEmpty(themeColor)) {
                ivTopImg.setColorFilter(Color.parseColor(themeColor));
                rl_group_red_top.setBackground_color(Color.parseColor(themeColor));
            }
        } else if (envelopeType == TYPE_GOUWUBI) { //购物币
            tvRmb.setText(WrapperApplication.getRedEnvelope().config.gwb_config.gwb_name);
            ivTopImg.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
        } else {
            showToast("暂时没有此红包类型");
        }

        // Only TYPE_BLOCKCHAIN_V196 can set themeColor, so every other type leaves the status bar
        // view's color unchanged.
        if(!TextUtils.isEmpty(themeColor)){
            statusBarView.setBackgroundColor(Color.parseColor(themeColor));
        }

        // Runs after the status bar view's color is set. statusBarDarkFont(false) asks for light
        // status bar icons.
        StatusBarHelper.with(this)
                .statusBarView(statusBarView)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

        loadDetails();

    }

    private void loadDetails() {
        // The detail request runs without a progress dialog.
        presenter.setNeedDialog(false);
        // All four endpoints get the same "sid" body. showContentView matches replies by these
        // same URL strings, so both places must change together.
        if (envelopeType == TYPE_SMALL) { //人民币
            presenter.postData("api/red_envelope/get_group_small_red_envelope_detail", new RequestParams().getParams(),
                    new BaseParams().put("sid",envelopeId).getParams(),
                    GroupDetailsVo.class);
        } else if (envelopeType == TYPE_BLOCKCHAIN) { //区块币
            presenter.postData("api/blockchain_red_envelope/get_group_block_chain_envelope_detail.html", new RequestParams().getParams(),
                    new BaseParams().put("sid",envelopeId).getParams(),
                    GroupDetailsVo.class);
        }  else if (envelopeType == TYPE_GOUWUBI) { //购物币
            presenter.postData("api/gouwubi_red_envelope/get_group_envelope_detail.html", new RequestParams().getParams(),
                    new BaseParams().put("sid",envelopeId).getParams(),
                    GroupDetailsVo.class);
        } else if (envelopeType == TYPE_BLOCKCHAIN_V196) { //多币种
                presenter.postData("api/v196.blockchain_red_envelope/get_group_block_chain_envelope_detail.html", new RequestParams().getParams(),
                        new BaseParams().put("sid",envelopeId).getParams(),
                        GroupDetailsVo.class);


        }
    }

    private void loadWallet(boolean isShowProgress) {
        presenter.setNeedDialog(isShowProgress);
        presenter.postData("api/v196.blockchain/bc_getuser_wallet.html", new RequestParams().getParams(),
                new BaseParams().getParams(),
                WalletVo.class);
    }

    /**
     * The generated binding wires these three ids to this method. A click on the RecyclerView does
     * nothing.
     */
    @OnClick({R.id.iv_title_leftss, R.id.ll_collection_details, R.id.mRecyclerView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_leftss:
                finish();
                break;
            case R.id.ll_collection_details:
                // Only TYPE_SMALL opens ChangeDetailsActivity; for the other types a tap on the
                // row does nothing.
                if (envelopeType == TYPE_SMALL) //系统转账
                    startActivity(ChangeDetailsActivity.newIntent(mActivity));
                break;
            case R.id.mRecyclerView:
                break;
        }
    }


    @Override
    public void showContentView(String url, BaseVo newsVo) {
        super.showContentView(url, newsVo);
        //先判断是哪一个Api调用此接口的
        if (url.contains("api/red_envelope/get_group_small_red_envelope_detail")) {
            this.detailsVo = (GroupDetailsVo) newsVo;
            bindDetails();
        } else if (url.contains("api/blockchain_red_envelope/get_group_block_chain_envelope_detail.html")) {
                this.detailsVo=(GroupDetailsVo)newsVo;
                bindDetails();
        } else if (url.contains("api/v196.blockchain_red_envelope/get_group_block_chain_envelope_detail.html")) {
            this.detailsVo=(GroupDetailsVo)newsVo;
            bindDetails();
        } else if (url.contains("api/gouwubi_red_envelope/get_group_envelope_detail.html")) {
            this.detailsVo=(GroupDetailsVo)newsVo;
            bindDetails();
        } else if (url.contains("api/v196.blockchain/bc_getuser_wallet.html")) {

        }
    }

    private void bindDetails() {
        ImageLoader.loadImage(mActivity, ivHead, detailsVo.top_user_header_image);
        tvGredUser.setText(detailsVo.top_user_nick_name); //用户昵称
        tvGredName.setText(detailsVo.top_title);  //描述

        //检查是否已领取转成自己的红包，并获取转账金额数目
        if (detailsVo.self_open_info != null&&!TextUtils.isEmpty(detailsVo.self_open_info.amount)) {
            tvRegdAmount.setText(detailsVo.self_open_info.amount); //金额
            // This first value is always replaced in the branch below.
            String string = getString(R.string.s_direct_transfer);
            if (envelopeType == TYPE_SMALL) {
                string = getString(R.string.s_direct_transfer);
            } else {
                // For every type other than TYPE_SMALL, the label is s_in_the_pass_card formatted
                // with the configured tz_name.
                string = getString(R.string.s_in_the_pass_card, WrapperApplication.getConfigs().tz_name);
            }
            tvViewCollectionDetails.setText(string); //收款详情
        }else {

            llzhonjian.setVisibility(View.GONE);
            llCollectionDetails.setVisibility(View.GONE);
        }
        // This check runs after the branch above, so TYPE_GOUWUBI hides the collection-details row
        // even when an own amount is shown.
        if (envelopeType == TYPE_GOUWUBI) {
            llCollectionDetails.setVisibility(View.GONE);
        }

        tvReceiveNumber.setText(detailsVo.amount_tip); //记录

        // Only is_ping == 1 shows the tag; any other value hides it.
        ivPing.setVisibility(detailsVo.is_ping == 1 ? View.VISIBLE  : View.GONE); //如果是拼手气，显示标签
        // Replaces the adapter's whole data set, so a second reply does not add to the list.
        adapter.setNewInstance(detailsVo.open_list); //记录
    }


    @Override
    public int getViewLayout() {
        // This layout must contain every id the binding class looks up, or binding fails.
        return R.layout.activity_group_red_envelope_des;
    }


    @Override
    public boolean isUserTitle() {
        // Returning false drops the base class title bar; the layout's own iv_title_leftss handles
        // back.
        return false;
    }

}
