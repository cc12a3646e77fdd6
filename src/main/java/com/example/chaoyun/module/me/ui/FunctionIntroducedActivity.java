/*
 * Shows a pull-to-refresh list of text entries under the function-introduction title, and tapping
 * any entry opens UpdateContentActivity. initView sets the title, registers this activity as the
 * refresh listener, and fills a FunctionIntroducedAdapter from TextData.getTextData(5).
 */
package com.example.chaoyun.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.me.adapter.FunctionIntroducedAdapter;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

/**
 * Implements NestedRefreshLayout.OnRefreshListener so that the pull gesture calls onRefresh.
 */
public class FunctionIntroducedActivity extends WrapperMvpActivity<CommonPresenter>
        implements NestedRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;

    public FunctionIntroducedAdapter adapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, FunctionIntroducedActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.common_refresh;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_function_introduced));
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new FunctionIntroducedAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // The entries come from TextData.getTextData(5) rather than from a presenter request, so
        // the list is ready as soon as the view is built.
        adapter.setNewInstance(TextData.getTextData(5));
        // The position argument is ignored, so every item opens the same screen.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                startActivity(UpdateContentActivity.newIntent(mActivity));
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void onRefresh() {
        mNestedRefreshLayout.refreshComplete();
        reloadData();
    }

    private void reloadData() {

    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
    }

    private void handleResult(BaseVo baseVo) {

    }

}
