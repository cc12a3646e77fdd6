/*
 * Binds short-video search results. Each row shows the creator's image, name and createtime, then
 * the video cover and title, followed by the counts dianzan_num, collect_num, commit_num and
 * share_num. It implements LoadMoreModule so more results can be appended through the library.
 */
package com.example.chaoyun.module.home.adapter;

import app.cache.core.ImageLoader;
import app.video.download.VideoUtils;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.videoplayer.vo.SyVideoVo;

public class SearchSyAdapter extends BaseQuickAdapter<SyVideoVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {

    public SearchSyAdapter() {
        super(R.layout.item_search_sy);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, SyVideoVo.ListDTO item) {

        // Both images are loaded with TextData.getImageHead() as their placeholder.
        ImageLoader.loadImageWithPlaceholder(getContext(), (ImageView) helper.getView(R.id.iv_head_sy), item.creator_img, TextData.getImageHead());

        helper.setText(R.id.tv_search_sy_username, item.creator_name);
        helper.setText(R.id.tv_search_sy_time, item.createtime);

        ImageLoader.loadImageWithPlaceholder(getContext(), (ImageView) helper.getView(R.id.iv_search_video), item.video_img, TextData.getImageHead());
        helper.setText(R.id.tv_search_sy_video_title, item.video_title);
        // Each count is shown as the text VideoUtils.formatCountIncrement returns, not as the raw
        // number.
        helper.setText(R.id.tv_like_numb, VideoUtils.formatCountIncrement(item.dianzan_num));
        helper.setText(R.id.tv_collect, VideoUtils.formatCountIncrement(item.collect_num));
        helper.setText(R.id.tv_plun_s, VideoUtils.formatCountIncrement(item.commit_num));
        helper.setText(R.id.tv_fenx, VideoUtils.formatCountIncrement(item.share_num));
    }
}
