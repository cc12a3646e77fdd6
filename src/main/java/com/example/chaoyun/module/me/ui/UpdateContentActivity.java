/*
 * Shows a horizontally scrolling list filled, when the screen is built, with the entries TextData
 * returns for an argument of 5. No server request is made, and loadData and showContentView do
 * nothing.
 */
package com.example.chaoyun.module.me.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.me.adapter.UpdateContentAdapter;

import me.winds.widget.usage.TitleView;

public class UpdateContentActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.tv_up_c_title)
    public TextView tvUpCTitle;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_up_content)
    public TextView tvUpContent;
    public UpdateContentAdapter adapter;

    /**
     * Only the target class is set; the activity reads no extras from the intent.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context,UpdateContentActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_update_content;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        adapter = new UpdateContentAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // Horizontal orientation lays the entries side by side instead of stacking them.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The list is filled once from local TextData and not from a presenter reply.
        adapter.setNewInstance(TextData.getTextData(5));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String s, BaseVo vo) {

    }
}
