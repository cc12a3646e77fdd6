/*
 * Binds a user's articles: the title, a reply count shown only when the global config's
 * show_news_reply is 1, a status label mapped from status_name, and selection indicators shown in
 * edit mode. Each item's isSelected flag, together with editMode, decides which indicator shows.
 * toggleSelected flips one item and refreshes the list, and getSelectedItems collects the flagged
 * items. setEditMode only stores the flag, so rows change only when they are bound again.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.download.UiUtils;

import widget.style.ThemeColors;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.me.vo.UserNewsListVo;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends BaseQuickAdapter<UserNewsListVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public boolean editMode;
    /**
     * Configs are read once in the constructor, so later config changes do not reach an existing
     * adapter.
     */
    public ConfigsVo configs;
    public ArticleAdapter() {
        super(R.layout.item_article);
        configs = WrapperApplication.getConfigs();
    }

    @Override
    public void convert(BaseRecyclerHolder holder, UserNewsListVo.ListDTO listDTO) {
        holder.setText(R.id.tv_article_title,listDTO.title);
        holder.setText(R.id.tv_art_comments_numbers,String.format(getContext().getString(R.string.s_comments),listDTO.reply_count));
        holder.setVisible(R.id.tv_art_comments_numbers,configs.show_news_reply == 1);
        TextView view = holder.getView(R.id.tv_art_status);
        // The selection container is hidden whenever the list is not in edit mode.
        holder.setGone(R.id.rl_article, !editMode);
        ImageView ivSelected = holder.getView(R.id.iv_article_selected);
        // Exactly one of the two indicators shows: a selected item shows iv_article_selected and
        // hides the v2 view, and an unselected item does the reverse.
        ivSelected.setVisibility(listDTO.isSelected ? View.VISIBLE : View.GONE);
        holder.setGone(R.id.iv_article_selectedv2,listDTO.isSelected);
        // The selected mark is tinted with the theme's primary color.
        ivSelected.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
        String statusName = listDTO.status_name;
        // An unknown status_name clears the label but leaves the previous color. A null
        // status_name throws, because a switch on a String dereferences it.
        switch (statusName){
            case "shenhezhong"://审核中
                view.setText(getContext().getString(R.string.s_review));
                view.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
                break;
            case "yibohui"://已驳回
                view.setText(getContext().getString(R.string.s_rejected));
                view.setTextColor(UiUtils.getColor(R.color.textSmall));
                break;
            case "yixiajia"://已下架
                view.setText(getContext().getString(R.string.s_shelves));
                view.setTextColor(UiUtils.getColor(R.color.textSmall));
                break;
            case "shangjiazhong":
                view.setText(getContext().getString(R.string.s_s_shelves));
                view.setTextColor(Color.parseColor(ThemeColors.getColorPrimary()));
                break;
            default:
                view.setText("");
                break;
        }
    }

    /**
     * Flips the flag on the model and rebinds every row so both indicators update.
     */
    public void toggleSelected(int position){
        getItem(position).isSelected = !getItem(position).isSelected;
        notifyDataSetChanged();

    }
    /**
     * No notify happens here; the caller must refresh the list for the change to show.
     */
    public void setEditMode(boolean in){
        editMode = in;
    }
    /**
     * Returns the model objects themselves, in list order, so changing them changes the adapter's
     * data.
     */
    public List<UserNewsListVo.ListDTO> getSelectedItems(){
        List<UserNewsListVo.ListDTO> list = new ArrayList<>();
        for (int i = 0; i < getData().size();i++){
            UserNewsListVo.ListDTO listDTO = getItem(i);
            if (listDTO.isSelected){
                list.add(listDTO);
            }
        }
        return list;
    }


}
