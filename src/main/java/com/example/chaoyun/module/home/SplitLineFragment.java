/*
 * Draws a configurable divider block and posts a DatasetItem on EventBus when the block is tapped.
 * The config and position are kept in fields set by the two-argument constructor. An instance made
 * with the empty constructor has no content, so initViews returns without styling or a click
 * listener. Height comes either from the wrapped content with padding, or from the configured
 * height plus padding passed through AutoUtils.autoHeight.
 */
package com.example.chaoyun.module.home;

import app.ui.base.BaseMvpFragment;
import app.cache.core.ImageLoader;
import app.common.core.event.home.DatasetItem;
import org.greenrobot.eventbus.EventBus;
import widget.style.auto.layout.util.AutoUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.HomeCustomVo;

public class SplitLineFragment extends BaseMvpFragment<CommonPresenter> {

    @BindView(R.id.ll_line)
    public LinearLayout ll_line;
    @BindView(R.id.ll_line_top)
    public LinearLayout ll_line_top;
    public HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content;
    public int position;

    public SplitLineFragment() {
    }

    public SplitLineFragment(int p,HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content) {
        this.content = content;
        this.position=p;

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_split_line;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (content == null) {
            return;
        }
        // height_type 1 wraps the content; any other value uses a fixed height of height +
        // padding_top + padding_bottom through AutoUtils.autoHeight, e.g. 20 + 5 + 5 = 30 before
        // scaling.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, content.height_type == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : AutoUtils.autoHeight(content.height + content.padding_top + content.padding_bottom));
        params.setMargins(0, content.margin_top, 0, content.margin_bottom);
        ll_line_top.setLayoutParams(params);
        // Padding is applied only in wrap mode; in fixed mode it is already included in the
        // height.
        if(content.height_type==1){
            ll_line_top.setPadding(0, content.padding_top, 0, content.padding_bottom);
        }

        // A bg_type of 1 colors ll_line_top, while 2 loads the image into ll_line instead; other
        // values set no background.
        switch (content.bg_type) {
            case 1:
                ll_line_top.setBackgroundColor(Color.parseColor(content.bg_color));
                break;
            case 2:
                ImageLoader.loadImage(mActivity, content.bg_img, ll_line);
                break;
        }


        ll_line_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first dataset entry is posted, paired with this fragment's position; a
                // null or empty dataset makes the tap do nothing.
                if (null != content.dataset && content.dataset.size() != 0) {
                        DatasetItem ep=new DatasetItem(position,content.dataset.get(0));
                        EventBus.getDefault().post(ep);
                }
            }
        });

    }


    @Override
    public void showContentView(String params, BaseVo result) {

    }
}
