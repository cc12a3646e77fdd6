/*
 * Lists group chats for search and bulk editing. convert highlights the search keyword in the
 * group name, draws a bottom divider on every row except the last, builds a grid avatar from the
 * member ids stored for the group, and shows a checkbox in edit mode. Selection lives in each
 * GroupInfoVo's isSelected flag: selectAll, setEditMode and toggleItemSelected change the flags
 * and refresh the list, and getSelectedItems reads them.
 */
package com.example.chaoyun.module.im.adapter;

import app.cache.download.UiUtils;
import app.avatar.grid.ImageGridBuilder;
import app.avatar.grid.layout.GridLayoutConfig;
import app.avatar.grid.listener.OnItemIndexListener;
import app.data.db.ChatDbManager;
import app.util2.IconShapeHelper;

import widget.style.ThemeColors;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.greendaos.entity.GroupInfoVo;
import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupChatAdapter extends BaseQuickAdapter<GroupInfoVo, BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * Search text to highlight; null or empty turns highlighting off.
     */
    public String keyword;
    public String highlightColor;
    /**
     * When false, convert hides the checkbox; setEditMode also clears every flag when it turns
     * this off.
     */
    public boolean editMode = false;

    public GroupChatAdapter() {
        super(R.layout.item_group_chat);
    }

    /**
     * Reads the theme's primary colour on every call and wraps each literal occurrence of keyword
     * in a font tag. With keyword "ab" the name "abc" becomes "<font color='…'>ab</font>c", which
     * Html.fromHtml renders in colour.
     */
    private String highlightKeyword(String text) {

        highlightColor = ThemeColors.getColorPrimary();
        if (TextUtils.isEmpty(keyword)) {
            return text;
        }

        String matchKey = String.format("<font color='%1$s'>%2$s</font>", highlightColor, keyword);
        return text.replace(keyword, matchKey);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, GroupInfoVo data) {

        SelectableRoundedImageView thGroupImg = helper.getView(R.id.iv_group_chat_img);
        IconShapeHelper.applyIconShapeWithRadius(thGroupImg, 4);

        //将关键字设置成高亮并填充到对应的TextView中
        helper.setText(R.id.tv_group_chat_name, Html.fromHtml(highlightKeyword(data.groupName)));

        //判断是否是最后一行
        TextView tv = helper.getView(R.id.tv_group_chat_name);
        // getItemPosition finds the row's index in the data list. With 5 groups, index 4 gets the
        // plain foreground colour and indexes 0 to 3 get the bottom-line drawable.
        int index = getItemPosition(data);
        if (index <= getData().size() - 1) {
            if (index == getData().size() - 1) {
                tv.setBackgroundColor(UiUtils.getColor(R.color.colorFore));
            } else {
                tv.setBackgroundResource(R.drawable.shape_bottom_line);
            }
        }

        // The grid avatar is built only when the stored id array is non-null and non-empty;
        // otherwise the image view keeps the radius-4 shape set above and nothing is loaded into
        // it here.
        String [] strings = ChatDbManager.getImIds(data.groupId);
        if (strings != null) {
            if (strings.length != 0) {
                // Builds a 180-size grid with 5-unit gaps in a fixed light gap colour, drawn into
                // the same rounded image view; the item-index listener only logs.
                ImageGridBuilder.init(getContext())
                        .setLayoutConfig(new GridLayoutConfig())
                        .setSize(180)
                        .setGap(5)
                        .setGapColor(Color.parseColor("#E8E8E8"))
                        .setUrls(strings)
                        .setImageView(thGroupImg)
                        .setOnItemIndexListener(new OnItemIndexListener() {
                            @Override
                            public void onItemIndex(int index) {
                                Log.e("SubItemIndex", "--->" + index);
                            }
                        })
                        .build();
            }
        }


        //处理编辑模式
        ImageView selectedBook = helper.getView(R.id.iv_selected_book);
        // The checkbox's selected state mirrors isSelected only while editing; outside edit mode
        // it is hidden and its state is left as is.
        if (editMode) {
            selectedBook.setVisibility(View.VISIBLE);
            selectedBook.setSelected(data.isSelected);
        } else {
            selectedBook.setVisibility(View.GONE);
        }
    }

    //设置搜索关键字
    public void setHighlight(String keyword, String color) {
        this.keyword = keyword;
        this.highlightColor = color;
    }

    //获取选中的项目
    public List<GroupInfoVo> getSelectedItems(int selectedPosition) {
        List<GroupInfoVo> selectedItems = new ArrayList<>();

        // A position other than -1 returns just that item, whatever its flag; -1 collects every
        // item whose isSelected is true.
        if (selectedPosition != -1) {
            selectedItems.add(getItem(selectedPosition));
            return selectedItems;
        }

        for (int i = 0; i < getData().size(); i++) {
            GroupInfoVo data = getItem(i);
            if (data.isSelected) {
                selectedItems.add(data);
            }
        }
        return selectedItems;
    }

    //全选或全不选
    public void selectAll(boolean isSelected) {
        // Overwrites every item's flag, with no exceptions, then redraws all rows.
        for (int i = 0; i < getData().size(); i++) {
            getItem(i).isSelected = isSelected;
        }
        notifyDataSetChanged();
    }

    //设置编辑模式
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            // 退出编辑模式时清空所有选中状态
            for (int i = 0; i < getData().size(); i++) {
                getItem(i).isSelected = false;
            }
        }
        notifyDataSetChanged();
    }

    //切换选中状态
    public boolean toggleItemSelected(int position) {
        // Flips one item's flag, then returns true only if every item is now selected. With 3
        // items where 0 and 1 are selected, toggling 2 returns true; toggling 0 instead returns
        // false.
        GroupInfoVo data = getItem(position);
        data.isSelected = !data.isSelected;
        notifyDataSetChanged();

        for (int i = 0; i < getData().size(); i++) {
            if (!getItem(i).isSelected) {
                return false;
            }
        }
        return true;
    }

}
