/*
 * Lists bank cards to choose a withdrawal account from, showing each card's icon, bank name and
 * last four digits. One card is tracked as selected by its position: selectItem moves the item's
 * isSelected flag and redraws, and convert shows the check mark from that flag.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.me.vo.BankCardListVo;

/**
 * 绑定提现账号
 */
public class BindAccountAdapter extends BaseQuickAdapter<BankCardListVo.DataBean, BaseRecyclerHolder> implements LoadMoreModule {

    /**
     * Position of the currently checked card, or -1 while none has been chosen.
     */
    public int selectedPosition = -1;
    public BindAccountAdapter() {
        super(R.layout.item_bind_account);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, BankCardListVo.DataBean item) {
        ImageLoader.loadImage(getContext(),helper.getView(R.id.iv_b_account),item.icon);
        // Keeps the last four characters: card number "1234567812345678" gives "5678", shown as
        // "BankName(5678)".
        String bankName = item.bank_card_no.substring(item.bank_card_no.length() - 4);
        helper.setText(R.id.tv_b_account, String.format("%1$s(%2$s)",item.bank_name,bankName));
        helper.setVisible(R.id.iv_bind_selected,item.isSelected);
    }

    /**
     * The old position's flag is cleared before the new one is set, so the previous choice is
     * unmarked; the full redraw refreshes both rows.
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
