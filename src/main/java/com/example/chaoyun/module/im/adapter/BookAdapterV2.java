/*
 * Contact-list adapter for FriendVo rows. It has letter headers, keyword highlighting and a
 * multi-select mode, but no privacy masking. In select mode each row shows an icon whose selected
 * state mirrors the item's isSelected flag. selectAll, toggleItemSelected and setSelectMode change
 * those flags on the adapter's own data items and then refresh every row. getSelectedFriends reads
 * the flags back, returning either one item or all selected items.
 */
package com.example.chaoyun.module.im.adapter;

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
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.util.ArrayList;
import java.util.List;

public class BookAdapterV2 extends BaseQuickAdapter<FriendVo, BaseRecyclerHolder> implements LoadMoreModule {

    /**
     * While false, the selection icon is hidden. The flags themselves are cleared only by
     * setSelectMode(false) or selectAll(false).
     */
    public boolean selectMode = false;

    public String keyword;
    public String highlightColor;

    public BookAdapterV2() {
        super(R.layout.item_book);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, FriendVo item) {
        SelectableRoundedImageView siv_img = holder.getView(R.id.iv_book_img);
        ImageLoader.loadImage(getContext(), siv_img, item.faceUrl);
        IconShapeHelper.applyIconShapeWithRadius(siv_img,4);
        int position1 = getItemPosition(item);
        TextView tv_eg = holder.getView(R.id.tv_eg);
        String headLetter = item.headLetterStr;
        // The first row always shows its letter. Later rows show it only when it is non-empty and
        // differs from the previous row's letter.
        if (position1 == 0) {
            tv_eg.setVisibility(View.VISIBLE);
            tv_eg.setText(headLetter);
        } else {
            if (!TextUtils.isEmpty(headLetter)) {
                String preHeadLetter = getItem(position1 - 1).headLetterStr;//上一个联系人的首字母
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
        ImageView iv_selected_book = holder.getView(R.id.iv_selected_book);
        if (selectMode) {
            iv_selected_book.setVisibility(View.VISIBLE);
            // The icon's selected state is what marks the row as chosen, so it must be reset on
            // every bind of a recycled holder.
            iv_selected_book.setSelected(item.isSelected);//选中/不选中
        } else {
            iv_selected_book.setVisibility(View.GONE);
        }

        // The keyword is wrapped in a font tag with the theme colour, and fromHtml renders it as
        // coloured text.
        holder.setText(R.id.tv_book_name, Html.fromHtml(highlightKeyword(item.getNickName())));
    }

    public int getPositionForSection(char NameChar) {
        if (NameChar == '↑') {
            return 0; // 如果用户选择↑，就跳到列表首项
        } else {
            int size = getData().size();
            for (int i = 0; i < size; i++) {
                char headerChar = getData().get(i).getHeadLetter();
                if (headerChar == NameChar) {
                    // As in BookAdapter, the result is one past the data index. '↑' gives 0 and no
                    // match gives -1.
                    return i + 1;
                }
            }
        }
        return -1;
    }

    /**
     * position不为-1时返回该项,否则返回所有选中项
     */
    public List<FriendVo> getSelectedFriends(int position) {
        List<FriendVo> selectedList = new ArrayList<>();

        // Position 2 returns only item 2, whether or not it is selected. Position -1 returns every
        // item with isSelected true, in list order, or an empty list if none are selected.
        if (position != -1) {
            FriendVo friendVo = getItem(position);
            selectedList.add(friendVo);
        } else {
            for (int i = 0; i < getData().size(); i++) {
                FriendVo friendVo = getItem(i);
                if (friendVo.isSelected) {//选中
                    selectedList.add(friendVo);
                }
            }
        }
        return selectedList;
    }

    public void setHighlight(String keyword, String color) {
        this.keyword = keyword;
        this.highlightColor = color;
    }

    private String highlightKeyword(String name) {
        // The colour passed to setHighlight is replaced here by the theme primary colour on every
        // call.
        highlightColor = ThemeColors.getColorPrimary();
        if (!TextUtils.isEmpty(keyword)) {
            name = name.replace(keyword, String.format("<font color='%1$s'>%2$s</font>", highlightColor, keyword));
        }
        return name;
    }


    public void selectAll(boolean all) {
        // Sets every item's flag to the given value, then redraws the whole list.
        for (int i = 0; i < getData().size(); i++) {
            FriendVo friendVo = getItem(i);
            friendVo.isSelected = all;
        }
        notifyDataSetChanged();
    }

    /**
     * 单人选择,点击item-刷新即可
     *
     * @return true-全选中
     */
    public boolean toggleItemSelected(int position) {
        // With three items of which two are selected, toggling the third returns true. Toggling a
        // selected item returns false.
        getItem(position).isSelected = !getItem(position).isSelected;
        notifyDataSetChanged();
        boolean isAllSelected = true;
        // The loop stops at the first unselected item, because one is enough to rule out "all
        // selected".
        for (int i = 0; i < getData().size(); i++) {
            FriendVo friendVo = getItem(i);
            if (!friendVo.isSelected) {
                isAllSelected = false;
                break;
            }
        }
        return isAllSelected;
    }

    public void setSelectMode(boolean isSelectMode) {
        this.selectMode = isSelectMode;
        // Leaving select mode clears every flag so the next session starts with nothing chosen.
        // Entering select mode keeps the existing flags.
        if (!isSelectMode) {//取消
            for (int i = 0; i < getData().size(); i++) {
                FriendVo friendVo = getItem(i);
                friendVo.isSelected = false;
            }
        }
        notifyDataSetChanged();
    }
}
