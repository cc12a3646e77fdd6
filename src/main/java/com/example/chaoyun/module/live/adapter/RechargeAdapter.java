/*
 * Lists recharge packages. Each row shows its amount, the unit shared by all rows and a formatted
 * price. Selection is kept both as isSel flags on the items and as selectedPosition, and
 * selectItem keeps the two in step.
 */
package com.example.chaoyun.module.live.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.GiftVo;

public class RechargeAdapter extends BaseQuickAdapter<GiftVo.SetMealLsitDTO, BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * Starts at 0 as an int field; -1 means no previous selection, and selectItem then skips the
     * clearing step.
     */
    public int selectedPosition;
    /**
     * One unit for every row. setUnit does not notify, so set it before the rows are bound.
     */
    public String unit;


    public RechargeAdapter() {

        super(R.layout.item_recharge);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, GiftVo.SetMealLsitDTO item) {
        LinearLayout tv_re_sel = holder.getView(R.id.ll_re_sel);
        tv_re_sel.setSelected(item.isSel);
        holder.setText(R.id.tv_re_zs_num,item.android_amount);
        holder.setText(R.id.tv_re_zs_unit,unit);
        holder.setText(R.id.tv_re_zs_price,String.format(getContext().getString(R.string.s_price),item.price));
    }
    public void selectItem(int position) {
        // Clears the old flag before setting the new one, so only one item holds isSel; selecting
        // 3 after 1 unsets item 1 and then sets item 3.
        if (selectedPosition!= -1) {
            getItem(selectedPosition).isSel = false;
        }
        selectedPosition = position;
        getItem(selectedPosition).isSel = true;

        // A full refresh rebinds both the old and the new row.
        notifyDataSetChanged();
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
