/*
 * Binds text entries to item_text rows, with an edit mode in which each row shows a selection
 * toggle. Row contents go through an optional keyword highlight and are then rendered as HTML.
 * Selection is kept in each item's isSelected flag inside the adapter's own data list, which
 * toggleSelected, getSelectedItems, getSelectedFids and removeSelected all read or change.
 * setEditor(false) clears those flags.
 */
package com.example.chaoyun.module.me.adapter;


import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.TextFavoriteListVo;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TextAdapter extends BaseQuickAdapter<TextFavoriteListVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {

    /**
     * Set through setHighlight. An empty or null keyword turns highlighting off.
     */
    public String highlightKeyword, highlightColor;
    public boolean editable;
    /**
     * Called by removeSelected when the list becomes empty, so it must be non-null whenever that
     * can happen.
     */
    public EmptyListener listener;

    public TextAdapter(EmptyListener listener) {
        super(R.layout.item_text);
        this.listener = listener;
    }

    /**
     * String.replace wraps every literal, case-sensitive match. For example, keyword "ab" with
     * colour "#f00" turns "xaby" into "x<font color='#f00'>ab</font>y".
     */
    private String applyHighlight(String s) {
        if (!TextUtils.isEmpty(highlightKeyword)) {
            s = s.replace(highlightKeyword, String.format("<font color='%1$s'>%2$s</font>", highlightColor, highlightKeyword));
        }
        return s;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, TextFavoriteListVo.ListDTO item) {
        ImageView ivTextCollect = holder.getView(R.id.iv_text_collect);
        ivTextCollect.setVisibility(editable ? View.VISIBLE : View.GONE);
        ivTextCollect.setSelected(item.isSelected);

        // The highlighted string is parsed as HTML, so any markup already in contents is rendered
        // too.
        holder.setText(R.id.tv_text_txt, Html.fromHtml(applyHighlight(item.contents)));
        holder.setText(R.id.tv_text_time, String.format("%1$s %2$s", item.say_user_name, item.say_time));
        holder.setGone(R.id.placed_at_top, item.is_top == 0);
    }


    /**
     * Walks backwards so that removing index i never shifts an item not yet visited; a forward
     * walk over two adjacent selected items would skip the second. onEmpty fires before the
     * refresh.
     */
    public void removeSelected() {
        List<TextFavoriteListVo.ListDTO> textData = getData();
        for (int i = textData.size() -1;i>=0;i--) {
            if (textData.get(i).isSelected) {
                textData.remove(i);
            }
        }
        if (textData.size() == 0) {
            listener.onEmpty();
        }
        notifyDataSetChanged();
    }

    public List<TextFavoriteListVo.ListDTO> getSelectedItems() {
        List<TextFavoriteListVo.ListDTO> selects = new ArrayList<>();
        for (int i = 0;i<getData().size(); i++) {
            if (getData().get(i).isSelected) {
                selects.add(getData().get(i));
            }
        }
        return selects;
    }

    /**
     * Joins the fid of each selected item with commas and drops the trailing one, so fids 3 and 7
     * give "3,7". No selection gives "".
     */
    public String getSelectedFids() {
        StringBuffer selects = new StringBuffer();
        for (int i = 0;i<getData().size(); i++) {
            if (getData().get(i).isSelected) {
                selects.append(getData().get(i).fid);
                selects.append(",");
            }
        }
        String fids = selects.toString();
        if (TextUtils.isEmpty(fids) || fids.length() <= 1) {
            return "";
        } else {
            return fids.substring(0, fids.length() - 1);
        }
    }


    public void toggleSelected(int index) {
        getData().get(index).isSelected = !getData().get(index).isSelected;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list, so rows already bound keep their old text until they are rebound.
     */
    public void setHighlight(String keyword, String color) {
        highlightKeyword = keyword;
        highlightColor = color;
    }

    public void setEditor(boolean editable) {
        this.editable = editable;
        if (!editable) {//默认取消选中状态
            for (int i = 0;i<getData().size(); i++) {
                getData().get(i).isSelected = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Implementing LoadMoreModule lets the base adapter build a load-more module for paging. This
     * override only defers to the interface default.
     */
    @Override
    @NotNull
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> adapter) {
        return LoadMoreModule.super.addLoadMoreModule(adapter);
    }

    public interface EmptyListener {
        void onEmpty();
    }

}
