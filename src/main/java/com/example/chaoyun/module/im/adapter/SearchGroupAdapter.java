/*
 * Binds group search results: the group name is highlighted for the keyword, and the avatar is
 * composed as a grid from member ids read from the local chat database each time a row is bound.
 * setKeyword stores the keyword, and highlightKeyword reads it during convert.
 */
package com.example.chaoyun.module.im.adapter;

import app.avatar.grid.ImageGridBuilder;
import app.avatar.grid.layout.GridLayoutConfig;
import app.avatar.grid.listener.OnItemIndexListener;
import app.data.db.ChatDbManager;

import widget.style.ThemeColors;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.greendaos.entity.GroupInfoVo;

public class SearchGroupAdapter extends BaseQuickAdapter<GroupInfoVo, BaseRecyclerHolder> implements LoadMoreModule {

    public String keyword;

    public SearchGroupAdapter() {
        super(R.layout.item_search_friend);
    }

    /**
     * Replaces each case-sensitive occurrence of keyword with a font tag in the theme primary
     * color; a null or empty keyword leaves the group name unchanged.
     */
    private String highlightKeyword(String sourceText) {
        String highlightColor = ThemeColors.getColorPrimary();
        if (!TextUtils.isEmpty(keyword)) {
            sourceText = sourceText.replace(keyword, String.format("<font color='%1$s'>%2$s</font>", highlightColor, keyword));
        }
        return sourceText;
    }

    @Override
    public void convert(BaseRecyclerHolder helper, GroupInfoVo item) {
        ImageView userHead = helper.getView(R.id.iv_friend_img);
        helper.setText(R.id.tv_friend_name, Html.fromHtml(highlightKeyword(item.groupName)));
        // Member ids come from the local chat database. If there are none, the avatar view is
        // cleared for this row.
        String[] imIds = ChatDbManager.getImIds(item.groupId);
        if (imIds == null || imIds.length == 0) {
            userHead.setImageDrawable(null);
            return;
        }
        // Builds the grid image at size 180 with 5-unit gaps filled in light gray, one cell per
        // member id, and draws it into the row's avatar view; the index listener only logs the
        // tapped cell.
        ImageGridBuilder.with(getContext())
                .setLayoutConfig(new GridLayoutConfig())
                .setSize(180)
                .setGap(5)
                .setGapColor(Color.parseColor("#E8E8E8"))
                .setImages(imIds)
                .setImageView(userHead)
                .setOnItemIndexListener(new OnItemIndexListener() {

                    @Override
                    public void onItemIndex(int subItemIndex) {
                        Log.e("SubItemIndex", "--->" + subItemIndex);
                    }
                })
                .build();
    }

    /**
     * Takes effect only for rows bound after the call.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
