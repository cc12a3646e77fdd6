/*
 * Shows plain-string search results with the keyword highlighted, and every row uses the same
 * avatar from TextData.getImage().
 */
package com.example.chaoyun.module.im.adapter;

import app.cache.core.ImageLoader;

import widget.style.ThemeColors;

import android.text.Html;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.home.vo.TextData;

public class SearchBackAdapter extends BaseQuickAdapter<String, BaseRecyclerHolder> implements LoadMoreModule {

    public String keyword;

    public SearchBackAdapter() {
        super(R.layout.item_search_friend);
    }

    /**
     * Wraps every case-sensitive occurrence of keyword in a font tag in the theme primary color,
     * so keyword "an" turns "Dan and" into "D<font color='…'>an</font> <font
     * color='…'>an</font>d", which convert renders with Html.fromHtml; a null or empty keyword
     * returns the text unchanged.
     */
    private String highlightKeyword(String sourceText) {
        String highlightColor = ThemeColors.getColorPrimary();
        if (!TextUtils.isEmpty(keyword)) {
            sourceText = sourceText.replace(keyword, String.format("<font color='%1$s'>%2$s</font>", highlightColor, keyword));
        }
        return sourceText;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, String item) {
        ImageLoader.loadImage(getContext(), holder.getView(R.id.iv_friend_img), TextData.getImage());
        holder.setText(R.id.tv_friend_name, Html.fromHtml(highlightKeyword(item)));
    }

    /**
     * Only stores the keyword, so rows already on screen keep the old highlight until they are
     * bound again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
