/*
 * Lists video sections, each row holding a nested RecyclerView filled from the row's list. Types 1
 * and 2 share layout item_video_son_1. A type 1 row gets a vertical list from
 * VideoSonDataType2Adapter with 16dp gaps between entries, and a type 2 row gets a two-column grid
 * from VideoSonDataType1Adapter. A tap in either child list becomes a VideoListEncapsulation,
 * which goes to the VideoItemListener given at construction.
 */
package com.example.chaoyun.module.home.adapter;

import widget.style.auto.layout.util.AutoUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.VideoFuVo;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;

public class VideoSonAdapter extends BaseMultiItemQuickAdapter<VideoFuVo, BaseViewHolder> {

    public VideoItemListener listener;

    public VideoSonAdapter(VideoItemListener listener) {
        // Passing null starts the adapter with no rows.
        super(null);
        this.listener = listener;
        addItemType(1, R.layout.item_video_son_1);
        addItemType(2, R.layout.item_video_son_1);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, VideoFuVo item) {
        // The mapping crosses over: view type 1 is bound by bindDataType2Items and type 2 by
        // bindDataType1Items, and any other type leaves the row unbound.
        switch (getDefItemViewType(getItemPosition(item))) {
            case 1:
                bindDataType2Items(helper, item);
                break;
            case 2:
                bindDataType1Items(helper, item);
                break;
        }
    }

    private void bindDataType2Items(BaseViewHolder helper, VideoFuVo item) {
        // A new child adapter and layout manager replace the old ones on each bind, so a reused
        // row never keeps another section's videos.
        VideoSonDataType2Adapter type2Adapter = new VideoSonDataType2Adapter();

        RecyclerView recyclerView = helper.getView(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(type2Adapter);
        type2Adapter.setNewInstance(item.list);
        type2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VideoListEncapsulation videoListEncapsulation = new VideoListEncapsulation();
                // vid and max_vid both get the tapped video's vid, converted by Integer.valueOf,
                // and userId gets its user_id.
                videoListEncapsulation.vid = Integer.valueOf(type2Adapter.getItem(position).vid);
                videoListEncapsulation.max_vid=Integer.valueOf(type2Adapter.getItem(position).vid);
                videoListEncapsulation.userId = type2Adapter.getItem(position).user_id;
                listener.onVideoItemClick(videoListEncapsulation);
            }
        });

        // Rows are reused, so without this clearing each bind would add one more decoration and
        // stack further 16dp offsets on every entry.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //分割线
                outRect.bottom = 0;
                // With 3 entries, positions 0 and 1 get a bottom gap of 16dp converted by
                // AutoUtils.dp2px, and position 2 gets none.
                if (parent.getChildAdapterPosition(view) != type2Adapter.getData().size() - 1) {
                    outRect.bottom = AutoUtils.dp2px(16);
                } else {
                    outRect.bottom = 0;
                }
            }
        });
    }

    private void bindDataType1Items(BaseViewHolder helper, VideoFuVo item) {
        VideoSonDataType1Adapter type1Adapter = new VideoSonDataType1Adapter();

        RecyclerView recyclerView = helper.getView(R.id.mRecyclerView);
        // The grid path adds no decoration, so grid tiles sit with no gap between them.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(type1Adapter);

        type1Adapter.setNewInstance(item.list);
        type1Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                VideoListEncapsulation videoListEncapsulation = new VideoListEncapsulation();
                videoListEncapsulation.vid = Integer.valueOf(type1Adapter.getItem(position).vid);
                videoListEncapsulation.max_vid=Integer.valueOf(type1Adapter.getItem(position).vid);
                videoListEncapsulation.userId = type1Adapter.getItem(position).user_id;
                listener.onVideoItemClick(videoListEncapsulation);
            }
        });
    }

    public interface VideoItemListener {
        /**
         * Called once per tap with the filled VideoListEncapsulation.
         */
        void onVideoItemClick(VideoListEncapsulation videoListEncapsulation);
    }
}
