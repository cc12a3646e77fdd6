/*
 * Binds friend search results and highlights the keyword in the displayed name, using the same
 * font-tag replacement as the other search adapters. Items with isYinsi set to 1 are masked.
 */
package com.example.chaoyun.module.im.adapter;

import app.cache.core.ImageLoader;

import widget.style.ThemeColors;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.TextData;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

public class SearchFriendAdapter extends BaseQuickAdapter<FriendVo, BaseRecyclerHolder> implements LoadMoreModule {

    public String keyword;

    public SearchFriendAdapter() {
        super(R.layout.item_search_friend);
    }

    private String highlightKeyword(String sourceText) {
        String highlightColor = ThemeColors.getColorPrimary();
        if (!TextUtils.isEmpty(keyword)) {
            sourceText = sourceText.replace(keyword, String.format("<font color='%1$s'>%2$s</font>", highlightColor, keyword));
        }
        return sourceText;
    }

    @Override
    public void convert(BaseRecyclerHolder helper, FriendVo item) {
        // With isYinsi 1 an empty URL is passed, so only the TextData.getImageHead() placeholder
        // is requested, and the name becomes "*" with no highlight.
        if (item.isYinsi == 1){
            ImageLoader.loadImage(getContext(), helper.getView(R.id.iv_friend_img), "", TextData.getImageHead());
            helper.setText(R.id.tv_friend_name, "*");
        }else {
            ImageLoader.loadImage(getContext(), helper.getView(R.id.iv_friend_img), item.faceUrl, TextData.getImageHead());
            // The remark is shown whenever it is non-empty, otherwise the nickname, and only the
            // chosen text is searched for the keyword.
            helper.setText(R.id.tv_friend_name, Html.fromHtml(highlightKeyword(TextUtils.isEmpty(item.remark) ? item.nickName : item.remark)));
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
