/*
 * Lists BlockChainVo.DistriPayoutDTO entries in item_pass_card rows. Each row shows the entry name
 * and its balance formatted by NumberFormatUtil.format4Decimals, and no state is kept between
 * rows.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.download.NumberFormatUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.me.vo.BlockChainVo;

public class PassCardAdapter extends BaseQuickAdapter<BlockChainVo.DistriPayoutDTO, BaseRecyclerHolder>  implements LoadMoreModule {

    public PassCardAdapter() {
        super(R.layout.item_pass_card);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, BlockChainVo.DistriPayoutDTO item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_pc_money, NumberFormatUtil.format4Decimals(item.balance));
    }
}
