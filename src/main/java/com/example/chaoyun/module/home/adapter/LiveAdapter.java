/*
 * Shows a list of live sections, where each row holds its own nested RecyclerView of live entries.
 * The constructor maps view types 1 and 3 to layout live_1 and type 2 to live_2. convert reads the
 * row's view type and calls the matching bind method, which loads the row's datasetDTOList into a
 * new child adapter. Taps in any child list reach the one LiveItemListener as the tapped entry's
 * live_status and live_id.
 */
package com.example.chaoyun.module.home.adapter;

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
import com.example.chaoyun.module.home.vo.LiveVo;

public class LiveAdapter extends BaseMultiItemQuickAdapter<LiveVo, BaseViewHolder> {

    /**
     * Receives taps from every nested list; all three bind methods' click handlers use it.
     */
    public LiveItemListener listener;

    public LiveAdapter(LiveItemListener listener) {
        // Passing null starts the adapter with no rows; sections are supplied later through the
        // library's data-setting calls.
        super(null);
        this.listener = listener;
        //竖向列表
        addItemType(1, R.layout.live_1);
        //双列网格
        addItemType(2, R.layout.live_2);
        addItemType(3, R.layout.live_1);
    }

    @Override
    public void convert(BaseViewHolder helper, LiveVo item) {
        // The type comes from the row's position in the data, and a type other than 1, 2 or 3
        // matches no case, so that row is left unbound.
        switch (getDefItemViewType(getItemPosition(item))) {
            case 1:
                bindLive1Items(helper, item);
                break;
            case 2:
                bindLive2Items(helper, item);
                break;
            case 3:
                bindLive3Items(helper, item);
                break;
        }
    }

    private void bindLive2Items(BaseViewHolder helper, LiveVo item) {
        // A new child adapter and layout manager are made on every bind, so a reused row drops
        // whatever list it showed before.
        Live2Adapter live2Adapter = new Live2Adapter();
        // Type 2 inflates live_2 but looks up the same view id as the other types, so live_2 must
        // also hold a RecyclerView with id mRecyclerView_live_1.
        RecyclerView recyclerView = helper.getView(R.id.mRecyclerView_live_1);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(live2Adapter);
        live2Adapter.setNewInstance(item.datasetDTOList);
        live2Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes this row's child list, not the outer list of sections.
                listener.onLiveItemClick(live2Adapter.getItem(position).live_status, live2Adapter.getItem(position).live_id);

            }
        });
    }

    private void bindLive1Items(BaseViewHolder helper, LiveVo item) {
        Live1Adapter live1Adapter = new Live1Adapter();
        RecyclerView recyclerView = helper.getView(R.id.mRecyclerView_live_1);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(live1Adapter);
        live1Adapter.setNewInstance(item.datasetDTOList);
        live1Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                listener.onLiveItemClick(live1Adapter.getItem(position).live_status, live1Adapter.getItem(position).live_id);
            }
        });
    }

    private void bindLive3Items(BaseViewHolder helper, LiveVo item) {
        // Type 3 uses the same live_1 layout and vertical list as type 1, but fills it with
        // Live3Adapter.
        Live3Adapter live3Adapter = new Live3Adapter();
        RecyclerView recyclerView = helper.getView(R.id.mRecyclerView_live_1);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(live3Adapter);
        live3Adapter.setNewInstance(item.datasetDTOList);
        live3Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                listener.onLiveItemClick(live3Adapter.getItem(position).live_status, live3Adapter.getItem(position).live_id);
            }
        });
    }


    public interface LiveItemListener {
        /**
         * state receives the entry's live_status and id receives its live_id.
         */
        void onLiveItemClick(int state, int id);
    }
}
