/*
 * Binds a list of platform entries, each showing a logo loaded from web_logo, the web_name and the
 * description, and hides the separator under the final entry.
 */
package com.example.chaoyun.module.home.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.HomeCustomVo;

public class PlatformAdapter extends BaseQuickAdapter<HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.DatasetDTO, BaseRecyclerHolder> {

    public PlatformAdapter() {
        super(R.layout.item_platform);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.DatasetDTO item) {
        ImageView imageView = helper.getView(R.id.iv_platform);
        ImageLoader.loadImage(getContext(), item.web_logo, imageView);

        helper.setText(R.id.tv_platform_name, item.web_name);
        helper.setText(R.id.tv_platform_det, item.description);
        // Both branches set visibility because rows are reused; with 3 items, positions 0 and 1
        // show view_fenge and position 2 hides it.
        if (getItemPosition(item) == getData().size() - 1) {
            helper.setVisible(R.id.view_fenge, false);
        } else {
            helper.setVisible(R.id.view_fenge, true);
        }
    }
}
