/*
 * Shows a selectable contact list grouped by initial letter. convert draws a masked or normal
 * avatar and name, a checkbox, a dimmed overlay for contacts that cannot be selected, and, in
 * TYPE_NORMAL mode, a letter header above the first contact of each letter group.
 * getPositionForLetter maps a side-bar letter to a list position for scrolling. Selection is kept
 * in each FriendVo's isSelected flag; contacts with isNoCanSelected set are skipped by selectAll
 * and getSelectedItems.
 */
package com.example.chaoyun.module.im.adapter;

import app.cache.core.ImageLoader;
import app.util2.IconShapeHelper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.home.vo.TextData;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.qcloud.tim.uikit.modules.vo.FriendVo;

import java.util.ArrayList;
import java.util.List;

public class HintSideBarAdapter extends BaseQuickAdapter<FriendVo, BaseRecyclerHolder> implements LoadMoreModule {

    public static final int   TYPE_NORMAL = 0;
    public static final int   TYPE_HEADER = 1;
    /**
     * TYPE_NORMAL (0, the default) shows letter headers; any other value hides them.
     */
    public              int   letterMode;
    /**
     * Read once when the adapter is created; a config change after that is not seen by this
     * instance.
     */
    public EnhanceConfigVo enhanceConfig =  WrapperApplication.getEnhanceConfig();

    public HintSideBarAdapter() {
        super(R.layout.item_hint_sinde_bar);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, FriendVo data) {

        SelectableRoundedImageView selectedBook = helper.getView(R.id.iv_book_img);
        IconShapeHelper.applyIconShapeWithRadius(selectedBook, 4);

        // A contact is masked only when both the contact's isYinsi and the config's
        // im_yinshen_open equal 1; if either is not 1, the real face and nickname are shown.
        if(data.isYinsi==1 && enhanceConfig.im_yinshen_open==1){
            ImageLoader.loadImage(getContext(),(ImageView) helper.getView(R.id.iv_book_img),"", TextData.getImageHead());
            helper.setText(R.id.tv_book_name,"*");
        }else{
            ImageLoader.loadImage(getContext(),(ImageView) helper.getView(R.id.iv_book_img), data.faceUrl,TextData.getImageHead());
            helper.setText(R.id.tv_book_name,  data.getNickName());
        }


        ImageView iSlected = helper.getView(R.id.iv_selected_book);
        TextView noCanSelected = helper.getView(R.id.tv_selected_book);
        iSlected.setVisibility(View.VISIBLE);
        iSlected.setSelected(data.isSelected);
        // The overlay's background alpha is set to 60 out of 255, so the row shows through it.
        if (data.isNoCanSelected) {
            noCanSelected.setVisibility(View.VISIBLE);
            noCanSelected.getBackground().setAlpha(60);
        } else {
            noCanSelected.setVisibility(View.GONE);
        }


        TextView tvEg = helper.getView(R.id.tv_eg);
        if (letterMode == TYPE_NORMAL) {

            //获取当前数据
            int currentPosition = getItemPosition(data);
            String currentLetterStr = data.headLetterStr;

            // 第一项或首字母与前一项不同时显示字母
            if (currentPosition == 0) {
                tvEg.setVisibility(View.VISIBLE);
                tvEg.setText(currentLetterStr);
            } else {
                // The header needs the list sorted by letter. Items with letters A, A, B show
                // headers at 0 ("A") and 2 ("B"); an empty letter never shows one except at
                // position 0.
                if (TextUtils.isEmpty(currentLetterStr) || currentLetterStr.equals(getItem(currentPosition - 1).headLetterStr)) {
                    tvEg.setVisibility(View.GONE);
                } else {
                    tvEg.setVisibility(View.VISIBLE);
                    tvEg.setText(currentLetterStr);
                }
            }
        } else {
            tvEg.setVisibility(View.GONE);
        }
    }

    public int getPositionForLetter(char letter) {
        // The arrow entry jumps to the top; a letter with no matching contact returns -1, which
        // the caller must handle.
        if (letter == '↑') return 0;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getHeadLetter() == letter) return i;
        }
        return -1;
    }

    public int getLetterMode() {return letterMode;}

    // 获取选中的项目
    public List<FriendVo> getSelectedItems() {
        List<FriendVo> selectedItems = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            // Contacts that cannot be selected are left out even if their isSelected flag is true.
            if (!getData().get(i).isNoCanSelected) {
                if (getData().get(i).isSelected) {
                    selectedItems.add(getItem(i));
                }
            }

        }
        return selectedItems;
    }

    // 全选或全不选
    public void selectAll(boolean isSelected) {
        for (int i = 0; i < getData().size(); i++) {
            // Flags of contacts that cannot be selected are left as they are.
            if (!getItem(i).isNoCanSelected) {
                getItem(i).isSelected = isSelected;
            }
        }
        notifyDataSetChanged();
    }

    //切换选中状态
    public boolean toggleItemSelected(int position) {
        // Unlike selectAll, this does not check isNoCanSelected, and it returns the item's new
        // state, not whether all items are selected.
        FriendVo data = getItem(position);
        data.isSelected = !data.isSelected;
        notifyDataSetChanged();

        return data.isSelected;
    }

    public void setLetterMode(int letterMode) {
        this.letterMode = letterMode;
    }

}
