/*
 * Renders one category grid from a ContentDTO: initViews sets margins, padding and background,
 * chooses the column count from css_type, and hands the dataset to a ClassificationAdapter. A
 * tapped cell is posted on the default EventBus as a DatasetItem carrying the fragment's position
 * and that cell's item. Content and position come through the constructor; with null content
 * nothing is set up and adapter stays null.
 */
package com.example.chaoyun.module.home;

import app.ui.base.BaseMvpFragment;
import app.cache.core.ImageLoader;
import app.common.core.event.home.DatasetItem;

import org.greenrobot.eventbus.EventBus;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.adapter.ClassificationAdapter;
import com.example.chaoyun.module.home.vo.HomeCustomVo;

public class ClassificationFragment  extends BaseMvpFragment<CommonPresenter> {

    @BindView(R.id.ll_cas_top)
    public LinearLayout ll_cas_top;

    @BindView(R.id.fc_recyclerview)
    public RecyclerView fc_recyclerview;

    public HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content;
    public int position;
    public ClassificationFragment() {
    }

    public ClassificationFragment(int position, HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content) {
        this.content = content;
        this.position = position;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (content == null) {
            return;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, content.margin_top, 0, content.margin_bottom);
        ll_cas_top.setLayoutParams(params);

        // Vertical padding goes on the grid itself, while the margins and the colour background go
        // on the outer ll_cas_top.
        fc_recyclerview.setPadding(0, content.padding_top, 0, content.padding_bottom);

        switch (content.bg_type) {
            case 1:
                ll_cas_top.setBackgroundColor(Color.parseColor(content.bg_color));
                break;
            case 2:
                // bg_type 2 draws the image behind the grid rather than the outer layout; any type
                // other than 1 or 2 makes ll_cas_top transparent.
                ImageLoader.loadImage(getContext(), content.bg_img, fc_recyclerview);
                break;
            default:
                ll_cas_top.setBackgroundColor(Color.TRANSPARENT);
                break;
        }

        adapter = new ClassificationAdapter();
        fc_recyclerview.setLayoutManager(new GridLayoutManager(mContext, getSpanCount(content.css_type)));
        fc_recyclerview.setAdapter(adapter);
        // setNewInstance gives content.dataset to the adapter as its item list, and clicks later
        // resolve items through adapter.getItem(i).
        adapter.setNewInstance(content.dataset);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                EventBus.getDefault()
                        .post(new DatasetItem(position, adapter.getItem(i)));

            }
        });
    }

    /**
     * Maps css_type to grid columns: 2 gives 4, 3 gives 3, and anything else, such as 0 or 1,
     * gives 5.
     */
    private int getSpanCount(int css_type) {
        switch (css_type) {
            case 2:
                return 4;
            case 3:
                return 3;
            default:
                return 5;
        }
    }

    public ClassificationAdapter adapter;

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classification;
    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }
}
