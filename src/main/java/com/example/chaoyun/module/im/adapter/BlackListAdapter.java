/*
 * Renders User rows grouped under letter headers. Each row shows header_image in a rounded icon
 * and the user name with the search keyword wrapped in a coloured font tag. A row shows its letter
 * header only when it starts a new group. Grouping compares a row with the one before it, so it
 * relies on the data already being sorted by head letter. getPositionForSection maps a side-bar
 * letter to the first matching row.
 */
package com.example.chaoyun.module.im.adapter;

import app.cache.core.ImageLoader;
import app.util2.IconShapeHelper;

import widget.style.ThemeColors;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.im.vo.User;
import com.joooonho.SelectableRoundedImageView;

public class BlackListAdapter extends BaseQuickAdapter<User, BaseRecyclerHolder> implements LoadMoreModule {

    /**
     * highlightKeyword replaces this with the theme primary colour before each use.
     */
    public String highlightColor;
    public String keyword;

    public BlackListAdapter() {
        super(R.layout.item_black_list);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, User item) {
        SelectableRoundedImageView siv_img = holder.getView(R.id.iv_black_img);
        IconShapeHelper.applyIconShapeWithRadius(siv_img,4);
        ImageLoader.loadImage(getContext(), holder.getView(R.id.iv_black_img), item.header_image);
        TextView tv_eg = holder.getView(R.id.tv_black_eg);
        // The row index is looked up from the item so that the previous item's letter can be read.
        int position2 = getItemPosition(item);
        String headLetter = item.headLetterStr;
        // The first row always shows its header, even when its letter is empty.
        if (position2 == 0) {
            tv_eg.setVisibility(View.VISIBLE);
            tv_eg.setText(headLetter);
        } else {
            // For letters A, A, B, row 1 hides its header because it matches row 0, and row 2
            // shows "B". Any row after the first whose letter is empty never gets a header.
            if (!TextUtils.isEmpty(headLetter)) {
                String preHeadLetter = getItem(position2 - 1).headLetterStr;
                if (!headLetter.equals(preHeadLetter)) {
                    tv_eg.setVisibility(View.VISIBLE);
                    tv_eg.setText(headLetter);
                } else {
                    tv_eg.setVisibility(View.GONE);
                }
            } else {
                tv_eg.setVisibility(View.GONE);
            }
        }
        // Html.fromHtml turns the font tag into a coloured span for the TextView.
        holder.setText(R.id.tv_black_name, Html.fromHtml(highlightKeyword(item.getUserName())));
    }


    /**
     * Returns the data index of the first item whose head letter equals the given character. '↑'
     * gives 0 and no match gives -1. No offset is added, unlike BookAdapter.
     */
    public int getPositionForSection(char NameChar) {
        if (NameChar == '↑') {
            return 0; // 如果用户选择↑，就跳到列表首项
        } else {
            int size = getData().size();
            for (int i = 0; i < size; i++) {
                char headerChar = getData().get(i).getHeadLetter();
                if (headerChar == NameChar) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setHighlight(String keyword, String color) {
        this.keyword = keyword;
        this.highlightColor = color;
    }

    private String highlightKeyword(String name) {
        highlightColor = ThemeColors.getColorPrimary();
        // String.replace is case-sensitive and marks every occurrence. With name "Anna" and
        // keyword "n", both n's get wrapped, and "N" would not match.
        if (!TextUtils.isEmpty(keyword)) {
            name = name.replace(keyword, String.format("<font color='%1$s'>%2$s</font>", highlightColor, keyword));
        }
        return name;
    }
}
