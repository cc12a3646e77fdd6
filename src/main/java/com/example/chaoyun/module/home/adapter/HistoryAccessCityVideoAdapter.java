/*
 * Shows cities from CityListVo.ListBean as text rows in item_history_access_city, writing each
 * city_name into tv_hac_name. The holder type comes from the wrapper package's BaseRecyclerHolder,
 * not from the app's own basic package.
 */
package com.example.chaoyun.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.CityListVo;

public class HistoryAccessCityVideoAdapter extends BaseQuickAdapter<CityListVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {
    public HistoryAccessCityVideoAdapter() {
        super(R.layout.item_history_access_city);

    }

    @Override
    public void convert(BaseRecyclerHolder holder, CityListVo.ListBean vo) {
        holder.setText(R.id.tv_hac_name, vo.city_name);
    }
}
