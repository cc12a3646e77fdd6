/*
 * Binds membership plan rows, each showing a recommended badge, the plan name, a price with a
 * small currency sign before larger digits, and a selected state taken from the item's isSelected
 * flag. The chosen plan is tracked twice: by index in selectedPosition and by a flag on each item.
 * selectItem keeps the two in step and redraws the list, and getSelectedMealTime reads the plan at
 * selectedPosition.
 */
package com.example.chaoyun.module.home.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.VipInfoVo;

public class AdvertiserMemberAdapter extends BaseQuickAdapter<VipInfoVo.SetMealDTO, BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * Starting at 0 only points getSelectedMealTime at the first plan; no isSelected flag is set
     * here, so the first row looks selected only if its data already says so.
     */
    public int selectedPosition = 0; // 默认选中第一个项
    public AdvertiserMemberAdapter() {
        super(R.layout.item_advbertiser_member);
    }


    @Override
    public void convert(BaseRecyclerHolder holder, VipInfoVo.SetMealDTO item) {
        //是否推荐 0 不推荐 1 推荐
        holder.setVisible(R.id.tv_recommended, item.is_recommend == 1);
        RelativeLayout relativeLayout = holder.getView(R.id.rl_advbertiser_member);
        relativeLayout.setSelected(item.isSelected);
        holder.setText(R.id.tv_adv_type, item.set_meal_name);
        // For a price of 99 the text is "￥99": span 0..1 sets the one-character sign to 24 px, and
        // span 1..3 sets "99" to 56 px.
        String amount = "￥" + item.set_meal_price;
        // 创建 SpannableString
        SpannableString spannableString = new SpannableString(amount);
        // 设置 "￥" 的 TextSize
        AbsoluteSizeSpan sizeSpanCurrency = new AbsoluteSizeSpan(24);
        spannableString.setSpan(sizeSpanCurrency, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置 "￥" 的 TextSize

        // 设置 amount 的 TextSize
        AbsoluteSizeSpan sizeSpanAmount = new AbsoluteSizeSpan(56);
        spannableString.setSpan(sizeSpanAmount, 1, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置 amount 的 TextSize
        // 设置 SpannableString 到 TextView
        holder.setText(R.id.tv_adv_amount, spannableString);
    }

    public String getSelectedMealTime() {
        // Throws IndexOutOfBoundsException when the list is empty or selectedPosition is outside
        // it.
        return getData().get(selectedPosition).set_meal_time;
    }

    public void selectItem(int position) {
        // A value of -1 means nothing is selected, so there is no earlier item to clear.
        if (selectedPosition != -1) {
            // 取消上一个选中项的状态
            getItem(selectedPosition).isSelected = false;
        }
        // 更新当前选中项的状态
        selectedPosition = position;
        getItem(position).isSelected = true;
        // A full refresh rebinds both the old row and the new row, so both highlights change.
        notifyDataSetChanged(); // 刷新RecyclerView，更新选中的Item的背景
    }
}
