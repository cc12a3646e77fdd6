/*
 * Lists sale levels as toggleable labels. toggleSelected flips a row's isSelected, convert shows
 * it through the view's selected state and text color, and getSelectedKeys joins the keys of the
 * selected rows.
 */
package com.example.chaoyun.module.live.adapter;

import app.cache.download.UiUtils;

import widget.style.ThemeColors;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.vo.SaleLevelVo;

public class AuthorityAdapter extends BaseQuickAdapter<SaleLevelVo.LevelListDTO, BaseRecyclerHolder> {
    public AuthorityAdapter() {
        super(R.layout.item_authority);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, SaleLevelVo.LevelListDTO item) {
        TextView userTypeView = helper.getView(R.id.tv_a_user_type);

        userTypeView.setSelected(item.isSelected);
        userTypeView.setTextColor(item.isSelected ? Color.parseColor(ThemeColors.getColorPrimary()) :
                UiUtils.getColor(R.color.textMain));
        userTypeView.setText(item.value);
    }

    /**
     * Joins the keys of the selected rows in list order, separated by commas. The buffer is
     * created on the first match, so no leading comma appears. Example: keys a, b, c with b and c
     * selected give "b,c"; nothing selected gives an empty string.
     */
    public String getSelectedKeys() {
        StringBuffer buffer = null;
        for(int i = 0; i < getData().size(); i++) {
            if(getItem(i).isSelected) {
                if(buffer == null) buffer = new StringBuffer();
                else buffer.append(",");
                buffer.append(getItem(i).keys);
            }
        }
        return buffer != null ? buffer.toString() : "";
    }

    /**
     * Flips only this row and redraws only its position.
     */
    public void toggleSelected(int position) {
        getItem(position).isSelected = !getItem(position).isSelected;
        notifyItemChanged(position);
    }

}
