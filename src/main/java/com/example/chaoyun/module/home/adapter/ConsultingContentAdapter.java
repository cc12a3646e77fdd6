/*
 * Binds editable consultation entries, each with a text field and a nested four-column image grid.
 * Typing writes straight back into the item's content, so the data list always holds the current
 * text. Taps on add or preview go to ConsultingListener, and taps on delete remove the image from
 * both the item's preview list and the grid. removeItem drops a whole entry and redraws the list.
 */
package com.example.chaoyun.module.home.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.ConsultingContentVo;
import com.example.chaoyun.widget.MyGridLayoutManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ConsultingContentAdapter extends BaseQuickAdapter<ConsultingContentVo, BaseRecyclerHolder> implements LoadMoreModule {

    /**
     * Implemented by the host screen. It receives the outer entry position for add taps, and the
     * grid position plus the entry's preview list for preview taps.
     */
    public interface ConsultingListener {
        //点击添加图片
        void onAddImageClick(int itemPosition);

        //点击预览图片
        void onPreviewImageClick(int position, List<LocalMedia> previewImages);
    }

    public ConsultingListener callback;

    public ConsultingContentAdapter(ConsultingListener callback) {
        super(R.layout.item_consulting_content);
        this.callback = callback;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, ConsultingContentVo item) {
        EditText editText = holder.getView(R.id.et_input_con);
        // A recycled EditText still carries the watcher from the entry it showed before. Removing
        // it first stops the setText below from writing this entry's text into that earlier entry.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        // The text is set before the new watcher is added, so loading it does not fire a
        // write-back.
        editText.setText(item.content);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    item.content = "";
                } else {
                    item.content = s.toString();
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
        // Kept in the tag so the next bind of this view can find and remove it.
        editText.setTag(textWatcher);
        //第一个隐藏删除按钮，其他显示
        holder.setGone(R.id.iv_con_del, getItemPosition(item) == 0);
        RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
        // Each bind builds a fresh grid adapter over item.images, so the grid always reflects this
        // entry.
        ConsultingContentV2Adapter adapter = new ConsultingContentV2Adapter();
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(getContext(), 4);
        layoutManager.setCanScroll(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(item.images);
        adapter.addChildClickViewIds(R.id.iv_con_img, R.id.iv_add_con_img, R.id.iv_con_v2_del);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_add_con_img) {
                    // The entry position is looked up at tap time, not at bind time, so it stays
                    // right after entries above it are removed.
                    callback.onAddImageClick(ConsultingContentAdapter.this.getItemPosition(item));

                } else if (id == R.id.iv_con_img) {
                    // position is the cell index within the grid, not the entry index.
                    callback.onPreviewImageClick(position, item.list);
                } else if (id == R.id.iv_con_v2_del) {
                    // The preview list is indexed like the grid, so the same entry is removed there.
                    item.list.remove(position);
                    adapter.removeItem(position);
                }
            }
        });
    }

    public void removeItem(int position) {
        // Throws if the position is out of range. A full refresh rebinds every row, so a row that
        // becomes the first hides its delete button.
        getData().remove(position);//移除这条数据
        notifyDataSetChanged();//更新数据
    }

}
