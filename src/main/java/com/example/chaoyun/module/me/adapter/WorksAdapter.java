/*
 * Binds video works to item_works cells showing a cover, a like count and, depending on state, a
 * selection overlay or a status badge. Each bind first resets every overlay, because holders are
 * recycled and would otherwise keep the previous item's badges. Selection is held in each item's
 * isSelected flag in the adapter's data list: toggleSelected flips it and refreshes, and
 * getSelectedItems collects the flagged items.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import widget.style.ThemeColors;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.VideoListVo;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WorksAdapter extends BaseQuickAdapter<VideoListVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {
    public boolean editable;

    public WorksAdapter() {
        super(R.layout.item_works);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, VideoListVo.ListBean item) {


        ImageView ivUserVideoImg = holder.getView(R.id.iv_head);
        ImageLoader.loadUrl(getContext(), ivUserVideoImg, item.cover_image);

        holder.setText(R.id.tv_icon_like, item.agree_count);
        LinearLayout llLike = holder.getView(R.id.ll_like);
        LinearLayout llDisabled = holder.getView(R.id.ll_disabled);
        LinearLayout llError = holder.getView(R.id.ll_error);
        LinearLayout llYixiajia = holder.getView(R.id.ll_yixiajia);
        LinearLayout llWaitingAudit = holder.getView(R.id.ll_waiting_audit);
        LinearLayout llXuanzhe = holder.getView(R.id.ll_xuanzhe);

        // Sets the default state, with the like count shown and every badge hidden, so the
        // branches below only switch views on.
        llLike.setVisibility(View.VISIBLE);

        llDisabled.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
        llYixiajia.setVisibility(View.GONE);
        llWaitingAudit.setVisibility(View.GONE);

        // Each badge view needs a background in item_works, or getBackground() returns null and
        // this throws. Alpha 150 out of 255 makes the backdrops translucent.
        llDisabled.getBackground().setAlpha(150);
        llError.getBackground().setAlpha(150);
        llYixiajia.getBackground().setAlpha(150);
        llWaitingAudit.getBackground().setAlpha(150);

        // A selected item shows only the selection overlay, and its like count stays visible.
        if (item.isSelected) {
            llXuanzhe.setVisibility(View.VISIBLE);
            llXuanzhe.getBackground().setAlpha(100);
        } else {
            llXuanzhe.setVisibility(View.GONE);
            // Any non-empty icon_status hides the like count, including a value matching no case
            // below, which leaves the cell with no badge. For example, "yixiajia" on an unselected
            // item shows llYixiajia alone.
            if(!TextUtils.isEmpty(item.icon_status)) {
                llLike.setVisibility(View.GONE);
                switch (item.icon_status) {
                    case "disabled":
                        llDisabled.setVisibility(View.VISIBLE);
                        break;
                    case "audit_reject":
                        llError.setVisibility(View.VISIBLE);
                        break;
                    case "yixiajia":
                        llYixiajia.setVisibility(View.VISIBLE);
                        break;
                    case "waiting_audit":
                        llWaitingAudit.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

        }

        ((ImageView) holder.getView(R.id.iv_xuan_zhe)).setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));

    }





    /**
     * Returns a new list, so later changes to it do not touch the adapter data.
     */
    public List<VideoListVo.ListBean> getSelectedItems() {
        List<VideoListVo.ListBean> selects = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            VideoListVo.ListBean item = getItem(i);
            if (item.isSelected) {
                selects.add(item);
            }
        }
        return selects;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * index is a position in getData(), and an out-of-range index throws. The whole list is
     * refreshed so the overlay redraws.
     */
    public void toggleSelected(int index) {
        getItem(index).isSelected = !getItem(index).isSelected;
        notifyDataSetChanged();
    }

    /**
     * Defers to the LoadMoreModule default so the base adapter can attach load-more paging.
     */
    @Override
    @NotNull
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> adapter) {
        return LoadMoreModule.super.addLoadMoreModule(adapter);
    }

}
