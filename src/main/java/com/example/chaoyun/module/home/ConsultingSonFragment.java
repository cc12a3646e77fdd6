/*
 * Shows the news list for one category as a standalone fragment. newInstance stores the category
 * id and page size as arguments, initViews reads them and sets up the list, and loadData posts the
 * news request. The presenter's answer comes back through showContentView, which fills the
 * adapter.
 */
package com.example.chaoyun.module.home;

import app.ui.base.BaseMvpFragment;
import app.util2.BaseParams;
import app.util2.RequestParams;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.adapter.ConsultingSonAdapter;
import com.example.chaoyun.module.home.vo.NewsListVo;

import java.util.List;

/**
 * 咨询的子fragment
 */
public class ConsultingSonFragment extends BaseMvpFragment<CommonPresenter> {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    public int categoryId;
    public int showNum;
    public ConsultingSonAdapter adapter;

    /**
     * Arguments go through a Bundle, so the category and page size survive when the fragment is
     * rebuilt from its arguments.
     */
    public static ConsultingSonFragment newInstance(int categoryId, int showNum) {

        Bundle args = new Bundle();
        args.putInt("category_id", categoryId);
        args.putInt("show_num", showNum);
        ConsultingSonFragment fragment = new ConsultingSonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consulting_son;
    }

    @Override
    public void initViews(Bundle arguments) {
        // Reads from getArguments rather than the passed Bundle; both keys default to 0 if absent.
        categoryId = getArguments().getInt("category_id");
        showNum = getArguments().getInt("show_num");

        adapter = new ConsultingSonAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData(Bundle arguments) {
        // Runs without a loading dialog. page_limit caps how many items the server returns for
        // this category.
        presenter.setNeedDialog(false);

        presenter.postData("api/v197.news/get_nws_list.html", new RequestParams().getParams(), new BaseParams()
                .put("page_limit", showNum)
                .put("category_id", categoryId)
                .getParams(), NewsListVo.class);
    }

    @Override
    public void showContentView(String requestUrl, BaseVo vo) {
        if (requestUrl.contains("api/v197.news/get_nws_list.html")) {
            showNews((NewsListVo) vo);
        }
    }

    private void showNews(NewsListVo vo) {
        // Covers set the layout: one cover gives css_type 1 and several give 2; items without
        // covers are left unchanged.
        for (int i = 0; i < vo.list.size(); i++) {
            NewsListVo.ListDTO listDTO = vo.list.get(i);
            List<String> cover_image = listDTO.cover_image;
            if (cover_image != null && cover_image.size() != 0) {
                if (listDTO.cover_image.size() == 1) {
                    listDTO.css_type = 1;
                } else {
                    listDTO.css_type = 2;
                }
            }
        }
        adapter.setNewInstance(vo.list);
    }
}
