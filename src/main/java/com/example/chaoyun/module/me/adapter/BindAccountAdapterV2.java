/*
 * Shows withdrawal accounts, each with an icon and a label, and keeps one selected account by
 * position. selectItem moves each item's isSelected flag and redraws the list, and convert reads
 * that flag to show the check mark. Accounts without a card number are labelled by bank name only.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.WithdrawalAccountVo;

/**
 * 绑定提现账号
 */
public class BindAccountAdapterV2 extends BaseQuickAdapter<WithdrawalAccountVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {

    /**
     * Index of the selected account; -1 means nothing has been chosen yet.
     */
    public int selectedPosition = -1;
    public BindAccountAdapterV2() {
        super(R.layout.item_bind_account);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, WithdrawalAccountVo.ListDTO item) {
        ImageLoader.loadUrl(getContext(), helper.getView(R.id.iv_b_account), item.icon);
        String infoStr = "";
        // An account with a card number shows "bank_name(last four)", e.g. "1234567812345678"
        // becomes "BankName(5678)"; an empty or null number shows bank_name alone.
        if (!TextUtils.isEmpty(item.bank_card_no)){
            String bankName = item.bank_card_no.substring(item.bank_card_no.length() - 4);
            infoStr = String.format("%1$s(%2$s)",item.bank_name,bankName);
        }else {
            infoStr = item.bank_name;
        }
        helper.setText(R.id.tv_b_account,infoStr);
        helper.setVisible(R.id.iv_bind_selected,item.isSelected);
    }

    /**
     * Clears the previously selected item before flagging the new position, so the earlier choice
     * loses its check mark when notifyDataSetChanged redraws every row.
     */
    public void selectItem(int position) {
        // 取消之前选中的项目
        if (selectedPosition != -1) {
            getItem(selectedPosition).isSelected = false;
        }
        // 更新选中的位置
        selectedPosition = position;
        // 选中当前项目
        getItem(position).isSelected = true;
        // 通知数据变化
        notifyDataSetChanged();
    }

}
