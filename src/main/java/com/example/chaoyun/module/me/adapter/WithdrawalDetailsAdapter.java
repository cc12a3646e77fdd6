/*
 * Binds withdrawal records to rows of the item_my_income layout, fitting record fields into views
 * named for income items.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.VirtualAAWithdrawListVo;
import com.joooonho.SelectableRoundedImageView;

import org.jetbrains.annotations.NotNull;

/**
 * @des  零钱提现 提现明细
 */
public class WithdrawalDetailsAdapter extends BaseQuickAdapter<VirtualAAWithdrawListVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public WithdrawalDetailsAdapter() {
        super(R.layout.item_my_income);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, VirtualAAWithdrawListVo.ListDTO item) {
        SelectableRoundedImageView ivIncomeImg = holder.getView(R.id.iv_income_img);
        // R.mipmap.redpacket is passed as the placeholder for item.image.
        ImageLoader.loadImageWithPlaceholder(getContext(), ivIncomeImg, item.image, R.mipmap.redpacket);

        holder.setText(R.id.tv_income_gift_name, item.title);
        // Fields land in views with other names: money goes to tv_income_user_name, create_time to
        // tv_income_shiji and status to tv_income_timme.
        holder.setText(R.id.tv_income_user_name, item.money);
        holder.setText(R.id.tv_income_shiji, item.create_time);
        holder.setText(R.id.tv_income_timme, item.status);
        // The count view of the shared layout is hidden for every record.
        holder.setGone(R.id.tv_tv_income_gift_num, true);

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
