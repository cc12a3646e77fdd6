/*
 * Shows a list of live rooms described by a ContentDTO taken from the fragment's arguments, and
 * opens a room when a running one is clicked. newInstance stores the DTO under "content".
 * initViews reads it back, applies its margins, padding, title and background, and hands the
 * adapter one LiveVo that wraps every dataset item. The adapter reports clicks back through
 * onLiveItemClick.
 */
package com.example.chaoyun.module.home;

import app.ui.base.BaseMvpFragment;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.adapter.LiveAdapter;
import com.example.chaoyun.module.home.vo.HomeCustomVo;
import com.example.chaoyun.module.home.vo.LiveVo;
import com.example.chaoyun.module.live.LookLiveActivity;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseMvpFragment<CommonPresenter> implements LiveAdapter.LiveItemListener {
    /**
     * Filled from the arguments in initViews.
     */
    public HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content;
    @BindView(R.id.ll_f_live)
    public LinearLayout ll_f_live;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_zhibo_title)
    public TextView tv_zhibo_title;

    @Override
    public void loadData(Bundle bundle) {
    }

    @Override
    public void showContentView(String str, BaseVo baseVo) {
    }

    /**
     * Create the fragment through this method; initViews reads the "content" argument without a
     * null check, so an instance made with the plain constructor would fail there.
     */
    public static LiveFragment newInstance(HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO contentDTO) {
        LiveFragment liveFragment = new LiveFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content", contentDTO);
        liveFragment.setArguments(bundle);
        return liveFragment;
    }

    @Override
    public void onLiveItemClick(int state, int roomId) {
        // Only a running live (state 1) can be opened
        if (state == 1) {
            startActivity(LookLiveActivity.createLiveIntent(this.mContext, roomId, 1));
        } else {
            // Any state other than 1 only shows the live-over message and opens nothing.
            showToast(getString(R.string.s_live_over));
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        this.content = (HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO) getArguments().getSerializable("content");
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; vertical margins and padding
        // come from the DTO, while the 22-unit horizontal padding is scaled to pixels by
        // AutoUtils.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, this.content.margin_top, 0, this.content.margin_bottom);
        this.ll_f_live.setLayoutParams(layoutParams);
        this.ll_f_live.setPadding(AutoUtils.toPx(22), this.content.padding_top, AutoUtils.toPx(22), this.content.padding_bottom);
        // The title is shown only when show_tab is 1, otherwise it keeps the layout's visibility;
        // the HTML colors the second word with the theme's primary color.
        if (this.content.show_tab == 1) {
            this.tv_zhibo_title.setVisibility(0);
            this.tv_zhibo_title.setText(Html.fromHtml(String.format("精彩<font color='%1$s'>%2$s</font>", ThemeColors.getColorPrimary(), "直播")));
        }
        LiveAdapter liveAdapter = new LiveAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mContext);
        // 1 is the vertical orientation.
        linearLayoutManager.setOrientation(1);
        this.mRecyclerView.setLayoutManager(linearLayoutManager);
        this.mRecyclerView.setAdapter(liveAdapter);
        // The list holds a single LiveVo carrying css_type and all dataset entries, so the adapter
        // gets one item however many rooms there are; a dataset of 5 rooms gives a list of size 1
        // with 5 entries inside.
        List<LiveVo> arrayList = new ArrayList<>();
        LiveVo liveVo = new LiveVo();
        liveVo.css_type = this.content.css_type;
        liveVo.datasetDTOList.addAll(this.content.dataset);
        arrayList.add(liveVo);
        // css_type 1 gets a transparent background; every other value uses colorFore.
        if (this.content.css_type == 1) {
            this.ll_f_live.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
        } else {
            this.ll_f_live.setBackgroundColor(getResources().getColor(R.color.colorFore));
        }
        liveAdapter.setNewInstance(arrayList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live;
    }
}
