/*
 * Binds friend rows for a selectable contact list: avatar, nickname with the search keyword
 * highlighted, a letter header and, in multi-select mode, a checkmark. The binding reads the
 * public fields multiSelect, keyword, highlightColor and privacyMode, so the setters must run
 * before a refresh. Selection lives in each FriendVo's isSelected flag, so callers holding the
 * same objects see the same state. Headers and letter lookups assume sorted data with equal head
 * letters together.
 */
package com.example.chaoyun.module.massmailing.adapter;

import app.cache.core.ImageLoader;
import app.util2.IconShapeHelper;

import widget.style.ThemeColors;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.TextData;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.util.ArrayList;
import java.util.List;

public class MassAssistantAdapter extends BaseQuickAdapter<FriendVo, BaseRecyclerHolder> implements LoadMoreModule {

    public boolean multiSelect = false;
    public String keyword;
    public String highlightColor;
    public int privacyMode;

    public MassAssistantAdapter() {
        super(R.layout.item_book);
    }

    /**
     * Wraps every exact, case-sensitive occurrence of keyword in a font tag for Html.fromHtml,
     * using highlightColor or, when that is empty, the theme primary color; for keyword "an",
     * "Dan" becomes "D<font color='c'>an</font>" with c the chosen color. An empty keyword leaves
     * the text unchanged.
     */
    private String highlightKeyword(String txt){
        String color = TextUtils.isEmpty(highlightColor) ? ThemeColors.getColorPrimary() : highlightColor;
        if (!TextUtils.isEmpty(keyword))
            txt = txt.replace(keyword,String.format("<font color='%1$s'>%2$s</font>",color,keyword));
        return txt;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, FriendVo item) {
        SelectableRoundedImageView iv_book_img = holder.getView(R.id.iv_book_img);
        IconShapeHelper.applyIconShapeWithRadius(iv_book_img, 4);
        // For hidden friends while privacyMode is 1, the avatar gets an empty URL so only the
        // TextData placeholder shows, and the name is masked as "*".
        if (privacyMode == 1 && item.isYinsi == 1){
            ImageLoader.loadUrl(getContext(), iv_book_img, "", TextData.getImageHead());
            holder.setText(R.id.tv_book_name, "*");
        }else {
            ImageLoader.loadUrl(getContext(), iv_book_img, item.faceUrl, TextData.getImageHead());
            holder.setText(R.id.tv_book_name, Html.fromHtml(highlightKeyword(item.getNickName())));
        }
        int position = getItemPosition(item);
        TextView tv_eg = holder.getView(R.id.tv_eg);

        String headLetter = item.headLetterStr;
        // A header shows above row 0 and wherever the head letter differs from the previous row's;
        // with letters A, A, B it appears above rows 0 and 2. An empty head letter hides it past
        // row 0.
        if (position == 0 || (!TextUtils.isEmpty(headLetter) && !headLetter.equals(getItem(position - 1).headLetterStr))) {
            tv_eg.setVisibility(View.VISIBLE);
            tv_eg.setText(headLetter);
        } else tv_eg.setVisibility(View.GONE);

        ImageView iv_selected_book = holder.getView(R.id.iv_selected_book);
        if (multiSelect) {
            iv_selected_book.setVisibility(View.VISIBLE);
            iv_selected_book.setSelected(item.isSelected);
        } else {
            iv_selected_book.setVisibility(View.GONE);
        }
    }

    /**
     * '↑' gives 0; otherwise this returns the index of the first row with that head letter plus
     * one, or -1 when no row matches.
     */
    public int getPositionByLetter(char letter) {
        if (letter == '↑') return 0;
        for (int i = 0; i < getData().size(); i++)
            if (getData().get(i).getHeadLetter() == letter) return i + 1;
        return -1;
    }

    public int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < getData().size(); i++) if (getItem(i).isSelected) count++;
        return count;
    }

    /**
     * A position other than -1 returns just that row, selected or not; -1 gathers every selected
     * row of the current data.
     */
    public List<FriendVo> getSelectedItems(int position) {
        List<FriendVo> items = new ArrayList<>();

        if (position != -1) items.add(getItem(position));
        else {
            for (int i = 0; i < getData().size(); i++)
                if (getItem(i).isSelected) items.add(getItem(i));
        }

        return items;
    }

    public void setPrivacyMode(int privacy_mode) {
        this.privacyMode = privacy_mode;
    }

    public void selectAll(boolean select) {
        for (int i = 0; i < getData().size(); i++) getItem(i).isSelected = select;
        notifyDataSetChanged();
    }

    /**
     * Only stores the values; rows pick them up at the next bind.
     */
    public void setHighlight(String keyword, String highlightColor) {
        this.keyword = keyword;
        this.highlightColor = highlightColor;
    }

    /**
     * Leaving multi-select clears the flag on every row before the redraw.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        if (!multiSelect)
            for (int i = 0; i < getData().size(); i++) getItem(i).isSelected = false;
        notifyDataSetChanged();
    }

    /**
     * Flips one row unless position is -1, then reports whether every row is selected, so -1 only
     * queries; an empty list reports true.
     */
    public boolean toggleSelection(int position) {
        boolean selectAll = true;

        if (position != -1) {
            getItem(position).isSelected = !getItem(position).isSelected;
            notifyDataSetChanged();
        }

        for (int i = 0; i < getData().size(); i++) {
            if (!getItem(i).isSelected) {
                selectAll = false;
                break;
            }
        }
        return selectAll;
    }

}
