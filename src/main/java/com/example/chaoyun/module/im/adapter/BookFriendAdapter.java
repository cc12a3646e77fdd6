/*
 * Renders User rows for a contact-matching list. Each row has a letter header, mail_name as the
 * title with the search keyword coloured, userName beneath it, and a status label. The label is
 * driven by is_friend: only "0" shows the not-added text in the theme colour, and every other
 * value shows the added text in a muted colour. getPositionForSection maps a side-bar letter to a
 * row index with no offset.
 */
package com.example.chaoyun.module.im.adapter;

import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;
import app.util2.IconShapeHelper;

import widget.style.ThemeColors;

import android.graphics.Color;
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

public class BookFriendAdapter extends BaseQuickAdapter<User, BaseRecyclerHolder> implements LoadMoreModule {

    /**
     * highlightKeyword replaces this with the theme primary colour before each use.
     */
    public String highlightColor;
    public String keyword;

    public BookFriendAdapter() {
        super(R.layout.item_book_friend);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, User item) {
        SelectableRoundedImageView siv_img = holder.getView(R.id.iv_bf_img);
        IconShapeHelper.applyIconShapeWithRadius(siv_img,4);
        ImageLoader.loadImage(getContext(), holder.getView(R.id.iv_bf_img), item.header_image);
        TextView tv_eg = holder.getView(R.id.tv_bf_eg);
        int position1 = getItemPosition(item);
        String headLetter = item.headLetterStr;
        // The first row always shows its letter. Later rows show it only when it is non-empty and
        // differs from the previous row's letter.
        if (position1 == 0) {
            tv_eg.setVisibility(View.VISIBLE);
            tv_eg.setText(headLetter);
        } else {
            if (!TextUtils.isEmpty(headLetter)) {
                String preHeadLetter = getItem(position1 - 1).headLetterStr;
                if (headLetter.equals(preHeadLetter)) {
                    tv_eg.setVisibility(View.GONE);
                } else {
                    tv_eg.setVisibility(View.VISIBLE);
                    tv_eg.setText(headLetter);
                }
            } else {
                tv_eg.setVisibility(View.GONE);
            }
        }
        // The highlight is applied to mail_name only; the userName line underneath is shown as
        // plain text.
        holder.setText(R.id.tv_bf_name, Html.fromHtml(highlightKeyword(item.mail_name)));
        holder.setText(R.id.tv_bf_msg, item.userName);

        TextView tv_bf_status = holder.getView(R.id.tv_bf_status);
        // Only the exact string "0" counts as not added. Any other value, including an empty
        // string, shows the added state.
        if (item.is_friend.equals("0")) {
            // Color.parseColor throws IllegalArgumentException unless the theme colour is a
            // parseable string such as "#RRGGBB".
            tv_bf_status.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
            tv_bf_status.setText(getContext().getString(R.string.s_did_not_add));
        } else {
            tv_bf_status.setTextColor(UiUtils.getColor(R.color.textLesser));
            tv_bf_status.setText(getContext().getString(R.string.s_have_been_added));
        }
    }


    public int getPositionForSection(char NameChar) {
        if (NameChar == '↑') {
            return 0; // 如果用户选择↑，就跳到列表首项
        } else {
            int size = getData().size();
            for (int i = 0; i < size; i++) {
                char headerChar = getData().get(i).getHeadLetter();
                if (headerChar == NameChar) {
                    // Returns the plain data index of the first match. '↑' gives 0 and no match
                    // gives -1.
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
        if (!TextUtils.isEmpty(keyword)) {
            // Every case-sensitive occurrence of the keyword is wrapped, so a keyword that appears
            // twice in a name is coloured twice.
            name = name.replace(keyword, String.format("<font color='%1$s'>%2$s</font>", highlightColor, keyword));
        }
        return name;
    }
}
