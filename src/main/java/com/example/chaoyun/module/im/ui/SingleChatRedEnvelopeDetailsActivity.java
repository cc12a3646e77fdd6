/*
 * Shows the details of one single-chat red envelope from a RedEnvelopeDetailVo, a wallet id and a
 * type code passed in through the Intent built by createIntent, and lets the user open a wallet
 * page or confirm the envelope. initView fills the header, amount, unit label and tint from those
 * extras and from the application's red envelope config, then hands the open list to the adapter.
 * Requests go through the presenter, and showContentView routes their replies by the request path
 * held in the tag. Confirming is two requests in a fixed order: the server time first, then a
 * confirm call for this type that carries that timestamp. Pressing back sets result code 64 with
 * the latest confirm state.
 */
package com.example.chaoyun.module.im.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.core.ImageLoader;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.util2.EncryptedParams;
import app.statusbar.core.StatusBarHelper;
import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.example.chaoyun.module.im.adapter.SingleChatRedEnvelopeDetailsAdapter;
import com.example.chaoyun.module.im.vo.RedEnvelopeDetailVo;
import com.example.chaoyun.module.im.vo.SingleRedVo;
import com.example.chaoyun.module.me.ui.wallet.ChangeDetailsActivity;
import com.example.chaoyun.module.me.ui.wallet.HostingActivity;
import com.example.chaoyun.module.me.vo.GetServerVo;
import com.example.chaoyun.module.me.vo.WalletVo;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.vo.RedEnvelopeVo;

import java.util.List;

import me.winds.widget.autolayout.BaseLinearLayout;
import me.winds.widget.autolayout.BaseRelativeLayout;
import me.winds.widget.usage.TitleView;

public class SingleChatRedEnvelopeDetailsActivity extends WrapperStatusActivity<CommonPresenter> {
    /**
     * Set once in initView from the Intent extra; the confirm requests, the wallet match and the
     * back result all read sid, qianbao_id and the confirm flags from it.
     */
    public RedEnvelopeDetailVo detailVo;
    /**
     * One of the TYPE_ constants below, defaulting to TYPE_DIRECT_TRANSFER (0) when the extra is
     * missing; it picks the label, the tint, the click behaviour and which confirm endpoint is
     * posted.
     */
    public int redType;
    /**
     * Wallet id from the Intent, read only in initView to find the theme colour in the tz wallet
     * list; openHostingWallet matches on detailVo.qianbao_id instead.
     */
    public String qianbaoId;
    @BindView(R.id.rl_red_top)
    public BaseRelativeLayout rl_red_top;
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
    @BindView(R.id.ll_confirm_sing_red)
    public BaseLinearLayout ll_confirm_sing_red;
    @BindView(R.id.ll_collection_details)
    public LinearLayout llCollectionDetails;
    @BindView(R.id.tv_receive_number)
    public TextView tvReceiveNumber;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_ping)
    public ImageView ivPing;
    @BindView(R.id.ll_zhonjain)
    public LinearLayout llzhonjian;
    @BindView(R.id.iv_tiao_zhuan)
    public ImageView iv_tiao_zhuan;
    public SingleChatRedEnvelopeDetailsAdapter adapter;
    /**
     * Reply from whichever confirm endpoint answered last; it stays null until a confirm reply
     * arrives, and then setResultWithEnvelope builds one from detailVo.
     */
    public SingleRedVo singleRed;
    /**
     * Cached wallet reply: fetched on the first details click for pass-card or tz-wallet envelopes
     * and reused by later clicks without another request.
     */
    public WalletVo walletVo;
    /**
     * Colour string from the matching tz wallet entry; it stays empty for every other type, which
     * keeps the status bar at its default colour.
     */
    public String themeColor = "";

    /**
     * Values of the type extra; the switches in initView, onViewClicked and showContentView all
     * key off these four.
     */
    public final static int TYPE_DIRECT_TRANSFER = 0; //直接转账
    public final static int TYPE_PASS_CARD = 1; //一次通行证
    public final static int TYPE_DIRECT_GWB = 2; //直接购物币
    public final static int TYPE_TZ_WALLET = 3;//tz钱包

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent argumets) {
        detailVo = (RedEnvelopeDetailVo) getIntent().getSerializableExtra("redEnvelopeDetailVo");
        redType = getIntent().getIntExtra("type", 0);
        qianbaoId = getIntent().getStringExtra("qianbao_id");
        ImageLoader.loadImage(mActivity, ivHead, detailVo.top_user_header_image);
        tvGredUser.setText(detailVo.top_user_nick_name);
        tvGredName.setText(detailVo.top_title);
        // The amount line is shown only when this user's own open info carries a non-empty amount;
        // otherwise the middle block at llzhonjian is hidden and the type switch below sets no
        // label.
        if (detailVo.self_open_info != null && !TextUtils.isEmpty(detailVo.self_open_info.amount)) {
            // The pass-card amount is rewritten in place, so detailVo keeps the shortened value
            // from then on; for example a 6-character amount is shown with 5 characters.
            if (redType == 1) {
                // 去掉金额的第一个字符
                detailVo.self_open_info.amount = detailVo.self_open_info.amount.substring(1);
            }
            tvRegdAmount.setText(detailVo.self_open_info.amount);
            switch (redType) {
                case TYPE_DIRECT_TRANSFER:
                    tvViewCollectionDetails.setText(getString(R.string.s_direct_transfer));
                    break;
                case TYPE_PASS_CARD:
                    // The pass-card label is formatted with the configured tz_name, while the
                    // tz-wallet case fills the same format argument with an empty string.
                    String passCards = getString(R.string.s_in_the_pass_card, WrapperApplication.getConfigs().tz_name);
                    tvViewCollectionDetails.setText(passCards);
                    break;
                case TYPE_DIRECT_GWB:
                    tvViewCollectionDetails.setText(getString(R.string.s_direct_gwb));
                    break;
                case TYPE_TZ_WALLET:
                    String tz = getString(R.string.s_in_the_pass_card, "");
                    tvViewCollectionDetails.setText(tz);
                    break;
            }
        } else {
            llzhonjian.setVisibility(View.GONE);
        }
        // A status tip overrides whatever label the type switch set above, because it writes the
        // same TextView afterwards, and it also makes the details row visible.
        if (!TextUtils.isEmpty(detailVo.red_status_tip)) {
            llCollectionDetails.setVisibility(View.VISIBLE);
            tvViewCollectionDetails.setText(detailVo.red_status_tip);
        }
        // The arrow icon mirrors the flag that onViewClicked checks before acting on a details
        // click, so the row looks clickable only when it is.
        if (detailVo.click_enabled == 1) {
            iv_tiao_zhuan.setVisibility(View.VISIBLE);
        }
        // The confirm button shows only when show_confirm is 1; a confirm reply with show_confirm
        // 0 hides it again.
        if (detailVo.show_confirm == 1) {
            ll_confirm_sing_red.setVisibility(View.VISIBLE);
        }
        tvReceiveNumber.setText(detailVo.amount_tip);
        adapter = new SingleChatRedEnvelopeDetailsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // The display mode is set before setNewInstance hands over open_list, so the rows are
        // bound with the current type.
        adapter.setDisplayMode(redType);
        adapter.setNewInstance(detailVo.open_list);
        // Styles the header by type: transfer, shopping-coin and unknown types tint the top image
        // with the primary theme colour, pass-card swaps the image and shows the configured symbol
        // instead of tvRmb, and tz-wallet uses its own wallet's colour.
        switch (redType) {
            case TYPE_DIRECT_TRANSFER:
                ivTopImg.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
                break;
            case TYPE_PASS_CARD:
                tvRmb.setVisibility(View.GONE);
                tvBi.setVisibility(View.VISIBLE);
                tvBi.setText(WrapperApplication.getRedEnvelope().config.tz_config.symbol);
                ivTopImg.setImageResource(R.mipmap.bg_qu);
                break;
            case TYPE_DIRECT_GWB:
                ivTopImg.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
                tvRmb.setText(WrapperApplication.getRedEnvelope().config.gwb_config.gwb_name);
                break;
            case TYPE_TZ_WALLET:
                tvRmb.setVisibility(View.GONE);
                // Linear search for the wallet whose id equals qianbaoId; the first match wins,
                // and a null qianbaoId matches nothing because equals(null) returns false.
                List<RedEnvelopeVo.ConfigDTO.TzWalletListDTO> list = WrapperApplication.getRedEnvelope().config.tz_wallet_list;
                for (int index = 0; index < list.size(); index++) {
                    RedEnvelopeVo.ConfigDTO.TzWalletListDTO dto = list.get(index);
                    if (dto.qianbao_id.equals(qianbaoId)) {
                        themeColor = dto.theme_color;
                        break;
                    }
                }
                // With no match or an empty colour, the primary tint is used and the header,
                // button and status bar keep their colours; the break leaves the switch early.
                if (TextUtils.isEmpty(themeColor)) {
                    ivTopImg.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
                    break;
                }
                ivTopImg.setColorFilter(Color.parseColor(themeColor));
                // The same parsed colour goes to the header background and the confirm button so
                // both follow the wallet's theme.
                rl_red_top.setBackground_color(Color.parseColor(themeColor));
                ll_confirm_sing_red.setBackground_color(Color.parseColor(themeColor));
                break;
            default:
                ivTopImg.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
        }
        // Only the tz-wallet path can fill themeColor, so only it recolours the status bar; the
        // helper call after it runs for every type and sets light status bar text.
        if (!TextUtils.isEmpty(themeColor)) {
            statusBarView.setBackgroundColor(Color.parseColor(themeColor));
        }
        StatusBarHelper.with(this).statusBarView(statusBarView)
                .statusBarDarkFont(false).init();
    }

    /**
     * Nothing is loaded here: all content comes from the Intent extras read in initView.
     */
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
    }

    /**
     * The result is set before the superclass handles back, so it is already in place when the
     * activity finishes.
     */
    @Override
    public void onBackPressedSupport() {
        setResultWithEnvelope();
        super.onBackPressedSupport();
    }

    /**
     * Clicks on the RecyclerView also reach this method but match no case, so they have no effect.
     */
    @OnClick({R.id.ll_collection_details, R.id.iv_title_leftss, R.id.ll_confirm_sing_red, R.id.mRecyclerView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_leftss:
                onBackPressedSupport();
                break;
            case R.id.ll_collection_details:
                // Details clicks are ignored unless click_enabled is 1, and shopping-coin
                // envelopes accept the click but take no action.
                if (detailVo.click_enabled != 1) return;
                switch (redType) {
                    case TYPE_DIRECT_TRANSFER:
                        startActivity(ChangeDetailsActivity.newIntent(mActivity));
                        break;
                    case TYPE_DIRECT_GWB:
                        break;
                    case TYPE_PASS_CARD:
                    case TYPE_TZ_WALLET:
                        // 查询钱包
                        if (walletVo == null) {
                            requestWallet();
                        } else {
                            openHostingWallet();
                        }
                        break;
                }
                break;
            // Confirming starts with a dialog; the server time request and the confirm call follow
            // only after the user taps its determine button.
            case R.id.ll_confirm_sing_red:
                showConfirmDialog();
                break;
        }
    }

    /**
     * First step of confirming, shown with a progress dialog: the reply, handled in
     * showContentView, supplies the timestamp that the confirm request needs.
     */
    private void requestServerTime() {
        presenter.setNeedDialog(true);
        presenter.postData("api/common/get_server_time.html", new RequestParams().getParams(), null, GetServerVo.class);
    }

    /**
     * Fetches the user's blockchain wallet list; showContentView caches it in walletVo and then
     * opens the matching hosting wallet.
     */
    private void requestWallet() {
        presenter.postData("api/v196.blockchain/bc_getuser_wallet.html", new RequestParams().getParams(),
                new BaseParams().getParams(), WalletVo.class);
    }


    /**
     * The base class sees every reply first, then the tag is matched against each request path.
     * After server time, the type picks the confirm endpoint, and an unknown type shows a toast
     * instead of posting. Each confirm reply replaces singleRed and hides the confirm button when
     * show_confirm is 0, so the back result reports the latest state.
     */
    @Override
    public void showContentView(String tag, BaseVo result) {
        super.showContentView(tag, result);
        if (tag.contains("api/v196.blockchain/bc_getuser_wallet.html")) {
            walletVo = (WalletVo) result;
            openHostingWallet();
        } else if (tag.contains("api/common/get_server_time.html")) {
            GetServerVo vo = (GetServerVo) result;
            switch (redType) {
                case TYPE_DIRECT_TRANSFER:
                    confirmRedEnvelope(vo.timestamp);
                    break;
                case TYPE_PASS_CARD:
                case TYPE_TZ_WALLET:
                    confirmBlockchainRedEnvelope(vo.timestamp);
                    break;
                case TYPE_DIRECT_GWB:
                    confirmGouwubiRedEnvelope(vo.timestamp);
                    break;
                default:
                    showToast("红包类型有误");
            }
        } else if (tag.contains("api/red_envelope/confirm_single_red_envelope.html")) {
            singleRed = (SingleRedVo) result;
            if (singleRed.show_confirm == 0) {
                ll_confirm_sing_red.setVisibility(View.GONE);
            }
        } else if (tag.contains("api/v196.blockchain_red_envelope/confirm_single_red_envelope.html")) {
            singleRed = (SingleRedVo) result;
            if (singleRed.show_confirm == 0) {
                ll_confirm_sing_red.setVisibility(View.GONE);
            }
        } else if (tag.contains("api/gouwubi_red_envelope/confirm_single_red_envelope.html")) {
            singleRed = (SingleRedVo) result;
            if (singleRed.show_confirm == 0) {
                ll_confirm_sing_red.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 回传红包的确认状态
     */
    private void setResultWithEnvelope() {
        // With no confirm reply yet, the values come from detailVo, so the caller gets both extras
        // whether or not the user confirmed.
        Intent intent = new Intent();
        if (singleRed == null) {
            singleRed= new SingleRedVo();
            singleRed.is_white = detailVo.update_is_white;
            singleRed.show_confirm = detailVo.show_confirm;
        }
        intent.putExtra("is_white", singleRed.is_white);
        intent.putExtra("show_confirm", singleRed.show_confirm);
        // Fixed result code 64 is set on every back press, confirmed or not.
        mActivity.setResult(64, intent);
    }

    /**
     * Opens HostingActivity with request code 1 for the first wallet whose id equals
     * detailVo.qianbao_id; if no wallet matches, the click does nothing.
     */
    private void openHostingWallet() {
        for (int i = 0; i < walletVo.blockchain_list.size(); i++) {
            if (walletVo.blockchain_list.get(i).qianbao_id.equals(detailVo.qianbao_id)) {
                startActivityForResult(HostingActivity.createIntent(mActivity, walletVo.blockchain_list.get(i)), 1);
                break;
            }
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_single_chat_red_envelope_des;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    /**
     * Builds the Intent that initView reads; the extra keys here must match the ones read there,
     * and type should be one of the TYPE_ constants.
     */
    public static Intent createIntent(Context mContext, RedEnvelopeDetailVo redEnvelopeDetailVo, String qianbaoId, int type) {
        return new Intent(mContext, SingleChatRedEnvelopeDetailsActivity.class)
                .putExtra("redEnvelopeDetailVo", redEnvelopeDetailVo)
                .putExtra("qianbao_id", qianbaoId)
                .putExtra("type", type);
    }

    /**
     * rand_str repeats the user id, sid and the same timestamp through
     * EncryptedParams.toEncryptedJson, so the plain fields and the encrypted copy must carry one
     * timestamp value. The other two confirm methods share this body and differ only in path.
     */
    private void confirmRedEnvelope(long timestamp) {
        presenter.setNeedDialog(true);
        presenter.postData("api/red_envelope/confirm_single_red_envelope.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("sid", detailVo.sid)
                        .put("timestamp", timestamp)
                        .put("rand_str", new EncryptedParams()
                                .putUserId()
                                .put("sid", detailVo.sid)
                                .put("timestamp", timestamp)
                                .toEncryptedJson())
                        .getParams(), SingleRedVo.class);
    }

    /**
     * Used for both pass-card and tz-wallet envelopes, chosen in showContentView.
     */
    private void confirmBlockchainRedEnvelope(long timestamp) {
        presenter.setNeedDialog(true);
        presenter.postData("api/v196.blockchain_red_envelope/confirm_single_red_envelope.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("sid", detailVo.sid)
                        .put("timestamp", timestamp)
                        .put("rand_str", new EncryptedParams()
                                .putUserId()
                                .put("sid", detailVo.sid)
                                .put("timestamp", timestamp)
                                .toEncryptedJson())
                        .getParams(), SingleRedVo.class);
        presenter.setNeedDialog(true);
    }

    /**
     * Used only for shopping-coin envelopes, chosen in showContentView.
     */
    private void confirmGouwubiRedEnvelope(long timestamp) {
        presenter.setNeedDialog(true);
        presenter.postData("api/gouwubi_red_envelope/confirm_single_red_envelope.html", new RequestParams().getParams(),
                new BaseParams()
                        .put("sid", detailVo.sid)
                        .put("timestamp", timestamp)
                        .put("rand_str", new EncryptedParams()
                                .putUserId()
                                .put("sid", detailVo.sid)
                                .put("timestamp", timestamp)
                                .toEncryptedJson())
                        .getParams(), SingleRedVo.class);
    }

    /**
     * Shows a centred prompt that touching outside cannot close; cancel only dismisses it, while
     * determine starts the server time request and then dismisses it.
     */
    private void showConfirmDialog() {
        BaseBottomDialog bottomSheetDialog = new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_prompt_title, SingleChatRedEnvelopeDetailsActivity.this.getString(R.string.s_ok_jd));
                holder.setText(R.id.tv_prompt_content, SingleChatRedEnvelopeDetailsActivity.this.getString(R.string.s_ok_jd_df));
                holder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_cancel:
                                dismiss();
                                break;
                            case R.id.tv_determine:
                                fetchServerTime(SingleChatRedEnvelopeDetailsActivity.this);
                                dismiss();
                                break;
                        }
                    }
                }, R.id.tv_cancel, R.id.tv_determine);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                // Size is 620 by 320 in design units, scaled to the screen by AutoUtils.
                setDialogParams(dialog, AutoUtils.scaleWidth(620),
                        AutoUtils.scaleHeight(320), Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_prompt_v5;
            }

        };
        bottomSheetDialog.show();
    }

    /**
     * 服务器的时间
     */
    public static void fetchServerTime(SingleChatRedEnvelopeDetailsActivity mActivity) {
        mActivity.requestServerTime();
    }
}
