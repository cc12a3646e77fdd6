/*
 * Lists conversations with optional multi-selection. convert chooses a group grid avatar, the
 * default avatar or the peer's FaceUrl from type and group id, then highlights the keyword in
 * ShowName and shows the check view only in select mode. Selection lives in each item's isSelected
 * flag: setSelectMode, selectAll and toggleSelection change the flags and rebind every row, and
 * getSelectedItems reads them back.
 */
package com.example.chaoyun.module.im.adapter;

import app.avatar.grid.ImageGridBuilder;
import app.avatar.grid.layout.GridLayoutConfig;
import app.avatar.grid.listener.OnItemIndexListener;
import app.cache.core.ImageLoader;
import app.data.db.ChatDbManager;
import app.util2.IconShapeHelper;

import widget.style.ThemeColors;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.greendaos.entity.MessageDataBean;
import com.joooonho.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class SendFriendAdapter extends BaseQuickAdapter<MessageDataBean, BaseRecyclerHolder> implements LoadMoreModule {

    public String keyword, highlightColor;
    public boolean selectMode = false;
    /**
     * When true, group rows with no cached bitmap get a grid avatar built from member ids; the
     * constructor sets it to true.
     */
    public boolean groupAvatarEnabled;
    
    public SendFriendAdapter() {
        super(R.layout.item_send_friend);
        groupAvatarEnabled = true;
    }

    /**
     * Each call first sets highlightColor from the theme's primary color, then wraps every
     * case-sensitive occurrence of keyword in a font tag; an empty keyword returns the text
     * unchanged.
     */
    private String highlightKeyword(String sourceText) {
        highlightColor = ThemeColors.getColorPrimary();
        if (!TextUtils.isEmpty(keyword)) {
            sourceText = sourceText.replace(keyword, String.format("<font color='%1$s'>%2$s</font>", highlightColor, keyword));
        }
        return sourceText;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, MessageDataBean item) {
        SelectableRoundedImageView sivImg = (SelectableRoundedImageView) holder.getView(R.id.iv_send_friend);
        IconShapeHelper.applyIconShapeWithRadius(sivImg, 4);
        // A type 2 row with no group id on its last message gets the default avatar. With a group
        // id, a null bitmap together with groupAvatarEnabled builds the member grid, and any other
        // case loads the default avatar.
        if (item.type == 2){
            if (TextUtils.isEmpty(item.LastMessage.getGroupID())) {
                ImageLoader.loadImage(getContext(), sivImg, "", R.mipmap.default_avatar_me);
            } else {
                if (item.bitmap == null && groupAvatarEnabled) {
                    String[] imIds = ChatDbManager.getImIds(item.LastMessage.getGroupID());
                    if (imIds == null || imIds.length == 0) {
                        // The bitmap is null on this branch, so this clears the avatar when the
                        // group has no member ids.
                        sivImg.setImageBitmap(item.bitmap);
                    } else {
                        ImageGridBuilder.with(getContext())
                                .setLayoutConfig(new GridLayoutConfig())
                                .setSize(180)
                                .setGap(5)
                                .setGapColor(Color.parseColor("#E8E8E8"))
                                .setImages(imIds)
                                .setImageView(sivImg)
                                .setOnItemIndexListener(new OnItemIndexListener() {
                                    @Override
                                    public void onItemIndex(int subItemIndex) {
                                        Log.e("SubItemIndex", "--->" + subItemIndex);
                                    }
                                })
                                .build();
                    }
                } else {
                    ImageLoader.loadImage(getContext(), sivImg, "", R.mipmap.default_avatar_me);
                }
            }
        }else {
            ImageLoader.loadImage(getContext(), sivImg, item.FaceUrl);
        }

        holder.setText(R.id.tv_send_friend_name, Html.fromHtml(highlightKeyword(item.ShowName)));
        ImageView ivSelected = holder.getView(R.id.iv_selected_book);
        if (selectMode) {
            ivSelected.setVisibility(View.VISIBLE);
            ivSelected.setSelected(item.isSelected);
        } else {
            ivSelected.setVisibility(View.GONE);
        }
    }

    public void setKeywords(String keyword, String highlightColor) {
        this.keyword = keyword;
        this.highlightColor = highlightColor;
    }

    /**
     * A position other than -1 returns just that item, whether or not it is flagged, while -1
     * collects every flagged item in list order, which may be none.
     */
    public List<MessageDataBean> getSelectedItems(int currentPosition) {
        List<MessageDataBean> selectedItems = new ArrayList<>();
        if (currentPosition != -1) {
            MessageDataBean item = getItem(currentPosition);
            selectedItems.add(item);
        } else {
            for (int i = 0; i < getData().size(); i++) {
                MessageDataBean item = getItem(i);
                if (item.isSelected) {
                    selectedItems.add(item);
                }
            }
        }
        return selectedItems;
    }

    public void selectAll(boolean selected) {
        for (int i = 0; i < getData().size(); i++) {
            MessageDataBean item = getItem(i);
            item.isSelected = selected;
        }
        notifyDataSetChanged();
    }

    /**
     * Leaving select mode clears every flag so old selections do not show on the next entry, while
     * entering keeps the existing flags.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) {
            for (int i = 0; i < getData().size(); i++) {
                MessageDataBean item = getItem(i);
                item.isSelected = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Flips one item's flag, rebinds every row, then returns true only if every item is now
     * flagged. With three items and two of them selected, toggling the third returns true, and
     * toggling one of the two selected ones returns false.
     */
    public boolean toggleSelection(int position) {
        MessageDataBean item = getItem(position);
        item.isSelected = !item.isSelected;
        notifyDataSetChanged();

        for (int i = 0; i < getData().size(); i++) {
            MessageDataBean item1 = getItem(i);
            if (item1.isSelected) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }
}
