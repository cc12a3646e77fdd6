/*
 * Binds wallet entries to item_wallet cards. Each card shows the wallet name and its managed,
 * on-chain and combined balances, labelled with the wallet unit. Depending on is_open_bc_wallet,
 * the card shows either an open prompt or a themed balance card. The card background comes from
 * each item's theme_color, and the name label gets a translucent white backing.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.download.NumberFormatUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.vo.WalletVo;

import me.winds.widget.autolayout.BaseRelativeLayout;
import me.winds.widget.autolayout.BaseTextView;

import org.jetbrains.annotations.NotNull;

public class WalletAdapter extends BaseQuickAdapter<WalletVo.BlockchainListDTO, BaseRecyclerHolder> implements LoadMoreModule{

    public WalletAdapter() {
        super(R.layout.item_wallet);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, WalletVo.BlockchainListDTO item) {
        holder.setText(R.id.tv_open_wallet, getContext().getString(R.string.s_been_opened,item.qianbao_name));
        holder.setText(R.id.tv_tz_name, WrapperApplication.getConfigs().tz_name);

        holder.setText(R.id.tv_account_balance_,getContext().getString(R.string.s_account_balance_,item.wallet_unit));
        // tv_pass_card_money shows sys_wallet + origin_wallet, while the two rows below show each
        // part alone. All three go through formatDecimals with 4.
        holder.setText(R.id.tv_pass_card_money, NumberFormatUtil.formatDecimals(item.sys_wallet + item.origin_wallet,4));

        holder.setText(R.id.tv_managed_balance_money,NumberFormatUtil.formatDecimals(item.sys_wallet,4));
        holder.setText(R.id.tv_managed_balance,getContext().getString(R.string.s_managed_balance,item.wallet_unit));

        holder.setText(R.id.tv_chain_balance_money,NumberFormatUtil.formatDecimals(item.origin_wallet,4));
        holder.setText(R.id.iv_chain_balance,getContext().getString(R.string.s_chain_balance,item.wallet_unit));

        holder.setText(R.id.tv_wallet_name,item.qianbao_name);
        // The QR icon is visible only when qrcode_open is 1.
        holder.setVisible(R.id.iv_qr_wallet,item.qrcode_open == 1);

        // The two setGone flags are opposite in each branch, so the prompt ll_go_open and the card
        // rl_pass_card are never shown together. A value of 0 shows the prompt.
        if (item.is_open_bc_wallet == 0) {
            holder.setGone(R.id.ll_go_open, false);
            holder.setGone(R.id.rl_pass_card, true);

        } else {
            holder.setGone(R.id.ll_go_open, true);
            holder.setGone(R.id.rl_pass_card, false);
        }

        BaseRelativeLayout rlPassCard = holder.getView(R.id.rl_pass_card);
        BaseTextView tvWalletName = holder.getView(R.id.tv_wallet_name);
        // theme_color must be a string that Color.parseColor accepts, such as "#RRGGBB"; otherwise
        // binding throws IllegalArgumentException.
        rlPassCard.setBackground_color(Color.parseColor(item.theme_color));
        tvWalletName.setBackground_color(0xFFFFFFFF);

        // Alpha 150 out of 255 makes the white backing roughly 59% opaque. The null check covers a
        // view with no background drawable.
        if (tvWalletName.getBackground() != null) tvWalletName.getBackground().setAlpha(150);


    }

    /*
* 模糊图片
* */
    private Bitmap blurBitmap(Bitmap bitmap, Context context){
        // Blurs a copy of bitmap at radius 10 (ScriptIntrinsicBlur accepts up to 25) using 8-bit
        // RGBA elements. It copies the result back into that copy and destroys the RenderScript
        // context before returning.
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap);
        final RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        intrinsicBlur.setRadius(10);
        intrinsicBlur.setInput(tmpIn);
        intrinsicBlur.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        renderScript.destroy();
        return outputBitmap;
    }

    /**
     * Defers to the LoadMoreModule default so the base adapter can attach paging.
     */
    @Override
    @NotNull
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> adapter) {
        return LoadMoreModule.super.addLoadMoreModule(adapter);
    }

}
