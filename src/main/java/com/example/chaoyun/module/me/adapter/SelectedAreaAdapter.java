/*
 * Lists region entries by name and maps the areaType string to a level: Province 0, City 1, Area
 * 2, County 3.
 */
package com.example.chaoyun.module.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.me.vo.RegionAllVo;

public class SelectedAreaAdapter extends BaseQuickAdapter<RegionAllVo.DataBean,BaseRecyclerHolder> {
    public static final String PROVINCE = "Province";
    public static final String CITY = "City";
    public static final String AREA = "Area";
    public static final String COUNTY = "County";
    public String areaType;

    public SelectedAreaAdapter() {
        super(R.layout.item_selected_area);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, RegionAllVo.DataBean dataBean) {
        holder.setText(R.id.tv_sel_area, dataBean.area_name);
    }

    /**
     * Returns the code of the tapped entry, found by its adapter position.
     */
    public String getAreaCode(int position) {
        return getItem(position).area_code;
    }

    /**
     * Must be called before getAreaLevel, because a switch on a null String throws
     * NullPointerException.
     */
    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    /**
     * 根据areaType获取地址层级
     * @return level
     */
    public int getAreaLevel() {
        // Any value not listed here falls to the default and yields 0, the same as Province.
        switch (areaType) {
            case AREA:
                return 2;
            case CITY:
                return 1;
            case COUNTY:
                return 3;
            case PROVINCE:
            default:
                return 0;
        }
    }
}
