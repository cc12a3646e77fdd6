/*
 * Shows one configured display-window component as a single-item vertical list and turns taps on
 * its images into events. The constructor stores the component index and content and copies them
 * into the arguments. initViews reads them back from the arguments. loadData then applies the
 * content's margins and padding, builds the adapter around that one item, and wires child clicks.
 * Each tapped image view is mapped to one dataset entry, which is posted through the default
 * EventBus together with the component index.
 */
package com.example.chaoyun.module.home;

import app.ui.base.BaseMvpFragment;
import app.common.core.event.home.DatasetItem;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.adapter.DisplayWindowAdapter;
import com.example.chaoyun.module.home.vo.HomeCustomVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：陈列模块
 */

public class DisplayWindowFragment extends BaseMvpFragment<CommonPresenter> {

    @BindView(R.id.mRecyclerView)
    public RecyclerView rcvPayType;

    @BindView(R.id.rl_display_window)
    public RelativeLayout rl_display_window;

    /**
     * Component configuration. It is null after the no-argument constructor when no arguments are
     * set, in which case loadData draws nothing.
     */
    public HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content;
    /**
     * Position of this component, sent with every posted dataset so receivers can tell which
     * component was tapped.
     */
    public int index;

    public DisplayWindowFragment() {
    }

    public DisplayWindowFragment(int index,HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content) {
        this.content = content;
        this.index=index;
        // Kept in the arguments too, so a fragment the system recreates gets them back.
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putSerializable("content", content);
        setArguments(args);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Arguments are null after the no-argument constructor, so the fields keep their defaults:
        // content stays null and index stays 0.
        if (getArguments() != null) {
            index = getArguments().getInt("index");
            content = (HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO) getArguments().getSerializable("content");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.display_window;
    }


    @Override
    public void loadData(Bundle param) {
        if (content == null) {
            return;
        }

        // Width fills the parent and height wraps the content; only the top and bottom margins
        // come from the configuration, and left and right stay zero.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置内部组件距离整个区域的大小
        params.setMargins(0, content.margin_top, 0, content.margin_bottom);

        rl_display_window.setLayoutParams(params);

        rl_display_window.setPadding(0, content.padding_top, 0, content.padding_bottom);

        // The adapter gets a list holding only this content, so the single item sits at position
        // 0.
        List<HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO> list = new ArrayList<>();


        list.add(content);
        DisplayWindowAdapter displayAdapter = new DisplayWindowAdapter(content.img_space);
        // Only ids registered here reach the child click listener below; this set matches the ids
        // handled in the switch.
        displayAdapter.addChildClickViewIds(R.id.im_dw1_1,R.id.iv_dw_imge2_1,R.id.iv_dw_imge3_1,R.id.iv_dw_imge4_1,
                R.id.iv_dw_imge5_1,R.id.iv_dw_imge6_1,R.id.iv_dw_imge7_1,R.id.iv_dw_imge2_2,R.id.iv_dw_imge3_2,
                R.id.iv_dw_imge4_2,R.id.iv_dw_imge5_2,R.id.iv_dw_imge6_2,R.id.iv_dw_imge7_2,R.id.iv_dw_imge3_3,
                R.id.iv_dw_imge4_3,R.id.iv_dw_imge5_3,R.id.iv_dw_imge6_3,R.id.iv_dw_imge7_3,R.id.iv_dw_imge4_4,
                R.id.iv_dw_imge5_4,R.id.iv_dw_imge6_4);
        //管理布局格式
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(context);
        // 纵向排列
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvPayType.setLayoutManager(recyclerViewLayoutManager);
        rcvPayType.setAdapter(displayAdapter);
        displayAdapter.setNewInstance(list);

        displayAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view,  int position) {
                // The number after the last underscore picks the dataset entry, counting from one.
                // For example, iv_dw_imge5_3 posts dataset.get(2) and iv_dw_imge4_4 posts
                // dataset.get(3). get throws if the dataset has fewer entries than that number.
                switch (view.getId()){
                    case R.id.im_dw1_1:
                    case R.id.iv_dw_imge2_1:
                    case R.id.iv_dw_imge3_1:
                    case R.id.iv_dw_imge4_1:
                    case R.id.iv_dw_imge5_1:
                    case R.id.iv_dw_imge6_1:
                    case R.id.iv_dw_imge7_1:
                        postDataset(displayAdapter.getItem(position).dataset.get(0));
                        break;

                    case R.id.iv_dw_imge2_2:
                    case R.id.iv_dw_imge3_2:
                    case R.id.iv_dw_imge4_2:
                    case R.id.iv_dw_imge5_2:
                    case R.id.iv_dw_imge6_2:
                    case R.id.iv_dw_imge7_2:
                        postDataset(displayAdapter.getItem(position).dataset.get(1));
                        break;

                    case R.id.iv_dw_imge3_3:
                    case R.id.iv_dw_imge4_3:
                    case R.id.iv_dw_imge5_3:
                    case R.id.iv_dw_imge6_3:
                    case R.id.iv_dw_imge7_3:
                        postDataset(displayAdapter.getItem(position).dataset.get(2));
                        break;

                    case R.id.iv_dw_imge4_4:
                    case R.id.iv_dw_imge5_4:
                    case R.id.iv_dw_imge6_4:
                        postDataset(displayAdapter.getItem(position).dataset.get(3));
                        break;
                }
            }
        });

    }

    private void postDataset(HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.DatasetDTO dataset){
        // Posts a new DatasetItem built from the component index and the tapped entry to the
        // default EventBus.
        EventBus.getDefault().post(new DatasetItem(index,dataset));
    }


    /**
     * Left empty, so this fragment does nothing with presenter results.
     */
    @Override
    public void showContentView(String method, BaseVo result) {

    }

}
