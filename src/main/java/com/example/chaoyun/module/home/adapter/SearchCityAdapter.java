/*
 * Shows city search results as one text row per item holding its city_name, and implements
 * LoadMoreModule so the library's load-more support can append further pages.
 */
package com.example.chaoyun.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.CityListDealWithVo;

public class SearchCityAdapter extends BaseQuickAdapter<CityListDealWithVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {

    public SearchCityAdapter() {
        super(R.layout.item_search_city);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, CityListDealWithVo.ListBean item) {
        helper.setText(R.id.tv_city_name, item.city_name);
    }
}
