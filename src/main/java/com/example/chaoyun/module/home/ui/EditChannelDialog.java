package com.example.chaoyun.module.home.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.adapter.EditChannelAdapter;
import com.example.chaoyun.module.home.vo.CategoryVo;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Channel editor of the home tab. It shows the channels saved under "channel" and lets them be
 * dragged into a new order; pinned channels (id below 0: recommended, follow) stay in front. On
 * close a changed order is saved with the "modified_Classification_consulting" flag, which makes
 * the tabs keep it, and the listener hears whether anything changed.
 */
public class EditChannelDialog extends DialogFragment {

    public interface ChannelChangeListener {
        void onChanged(boolean changed);
    }

    public ChannelChangeListener listener;
    public EditChannelAdapter adapter;
    public List<CategoryVo.DataBean> channels = new ArrayList<>();
    public boolean changed;

    public static EditChannelDialog newInstance(ChannelChangeListener listener) {
        EditChannelDialog dialog = new EditChannelDialog();
        dialog.listener = listener;
        return dialog;
    }

    /** The MMKV key of the saved channel list. */
    protected String cacheKey() {
        return "channel";
    }

    /** The MMKV flag that tells the tabs to keep the saved order. */
    protected String modifiedKey() {
        return "modified_Classification_consulting";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_channel, container, false);
        String json = MMKV.defaultMMKV().decodeString(cacheKey(), "");
        List<CategoryVo.DataBean> saved = JSON.parseArray(json, CategoryVo.DataBean.class);
        if (saved != null) channels.addAll(saved);

        RecyclerView recyclerView = view.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new EditChannelAdapter();
        adapter.setNewInstance(channels);
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public int getDragDirs(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder holder) {
                int position = holder.getBindingAdapterPosition();
                return isPinned(position) ? 0 : super.getDragDirs(rv, holder);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
                return move(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);

        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }

    private boolean isPinned(int position) {
        return position < 0 || position >= channels.size() || channels.get(position).category_id < 0;
    }

    /** Moves a channel; neither end may be a pinned channel. */
    public boolean move(int from, int to) {
        if (from == to || isPinned(from) || isPinned(to)) return false;
        if (from < to) {
            for (int i = from; i < to; i++) Collections.swap(channels, i, i + 1);
        } else {
            for (int i = from; i > to; i--) Collections.swap(channels, i, i - 1);
        }
        adapter.notifyItemMoved(from, to);
        changed = true;
        return true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (changed) {
            MMKV kv = MMKV.defaultMMKV();
            kv.encode(cacheKey(), JSON.toJSONString(channels));
            kv.encode(modifiedKey(), true);
        }
        if (listener != null) listener.onChanged(changed);
    }
}
