/*
 * Shows favorited pictures and videos as a vertical list of month groups, each with its own
 * four-column grid of items. Flat item lists passed to replaceData or reloadData go through
 * groupByMonth, which puts pinned groups ahead of the rest. Selection lives in each item's
 * isSelected flag. The inner grid sets that flag in edit mode, and getSelectedItems,
 * getSelectedIds and deleteSelected read it back. The listener gets item taps outside edit mode
 * and is told when deletion leaves no groups.
 */
package com.example.chaoyun.module.me.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.ImFavoriteVo;
import com.example.chaoyun.module.me.vo.ImFavoriteVoV2;
import com.example.chaoyun.videoplayer.widget.NoScrollRecycler;
import com.example.chaoyun.widget.MyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PictureVideoAdapter extends BaseQuickAdapter<ImFavoriteVoV2.Month, BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * Edit mode flag, copied into each inner grid adapter when a row is bound, so changing it
     * needs a full refresh, which setEditor performs.
     */
    public boolean editor;
    public PictureActionListener listener;

    public PictureVideoAdapter(PictureActionListener listener) {
        super(R.layout.item_pivture_video);
        this.listener = listener;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, ImFavoriteVoV2.Month data) {
        NoScrollRecycler rcl_pv = (NoScrollRecycler) holder.getView(R.id.rcl_pv);
        // A fresh grid adapter is built on every bind, so it always carries the current editor
        // value and this month's items.
        PictureVideoAdapterV2 pictureVideoAdapter = new PictureVideoAdapterV2(editor);
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(getContext(), 4);
        // The grid does not scroll on its own; only the outer list scrolls.
        layoutManager.setCanScroll(false);
        rcl_pv.setLayoutManager(layoutManager);
        rcl_pv.setAdapter(pictureVideoAdapter);
        pictureVideoAdapter.setNewInstance(data.list);
        pictureVideoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // In edit mode a tap flips the item's selection; otherwise the month group and the
                // tapped item go to the listener.
                if (editor) {
                    pictureVideoAdapter.toggleSelected(position);
                } else {
                    listener.onPictureClick(data, pictureVideoAdapter.getItem(position));
                }
            }
        });
        holder.setText(R.id.tv_time, data.create_date_cn);
        // The pinned marker is hidden for groups whose is_top is 0.
        holder.setGone(R.id.pivture_video_placed_at_top,data.is_top==0);
    }

    /**
     * New items are merged into the groups already shown rather than replacing them, because
     * groupByMonth starts from getData().
     */
    public void replaceData(List<ImFavoriteVo.ListDTO> newData) {
        setNewInstance(groupByMonth(newData));
    }

    public void deleteSelected() {
        List<ImFavoriteVoV2.Month> monthList = getData();
        // Both loops run from the end, so removing an element does not shift the indexes still to
        // be visited.
        for (int i = monthList.size() - 1; i >= 0; i--) {
            ImFavoriteVoV2.Month month = monthList.get(i);
            for (int j = month.list.size() - 1; j >= 0; j--) {
                if (month.list.get(j).isSelected) {
                    month.list.remove(j);
                }
            }
            // A month left with no items is dropped, so no empty group header remains.
            if (month.list.size() == 0) {
                monthList.remove(i);
            }
        }
        // onEmpty fires only when every month group has been removed.
        if (monthList.size() == 0) {
            listener.onEmpty();
        }
        notifyDataSetChanged();
    }

    //获取选中的数据
    public List<ImFavoriteVo.ListDTO> getSelectedItems() {
        // Collects selected items month by month in display order, and returns an empty list when
        // nothing is selected.
        List<ImFavoriteVo.ListDTO> selectedItem = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            for (int j = 0; j < getData().get(i).list.size(); j++) {
                if (getData().get(i).list.get(j).isSelected) {
                    selectedItem.add(getData().get(i).list.get(j));
                }
            }
        }
        return selectedItem;
    }
    //获取选中的数据
    public String getSelectedIds() {
        // Each selected fid is followed by a comma and the last comma is cut off, so fids 3 and 5
        // give "3,5"; with no selection the buffer stays empty and "" is returned.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < getData().size(); i++) {
            for (int j = 0; j < getData().get(i).list.size(); j++) {
                if (getData().get(i).list.get(j).isSelected) {
                    stringBuffer.append(getData().get(i).list.get(j).fid);
                    stringBuffer.append(",");
                }
            }
        }
        String str = stringBuffer.toString();
        if (!TextUtils.isEmpty(str) &&  str.length()>1){
            return str.substring(0, str.length() - 1);
        }
        return "";
    }

    public void reloadData(List<ImFavoriteVo.ListDTO> list) {
        // Clearing first means groupByMonth finds no existing groups, so the result is built from
        // the given list alone.
        getData().clear();
        setNewInstance(groupByMonth(list));
    }

    public void setEditor(boolean editor) {
        this.editor = editor;
        // Leaving edit mode clears every selection, so none carries over into the next edit
        // session.
        if (!editor) {
            for (int i = 0; i < getData().size(); i++) {
                for (int j = 0; j < getData().get(i).list.size(); j++) {
                    getData().get(i).list.get(j).isSelected = false;
                }
            }
        }
        // Rebinding every row recreates the inner grids with the new editor value.
        notifyDataSetChanged();
    }

    /**
     * Splits the current groups by is_top, then places each new item in the pinned or unpinned
     * list. An item joins the first group whose month is == to its create_date_en, or starts a new
     * group that carries that item's date labels and is_top. Existing Month objects are reused and
     * gain items in place. The result lists pinned groups first, then the rest, each in first-seen
     * order. For example, with no existing groups, unpinned A, pinned B and unpinned C matching
     * A's month give B's group, then the group holding A and C.
     */
    private List<ImFavoriteVoV2.Month> groupByMonth(List<ImFavoriteVo.ListDTO> newData) {
        List<ImFavoriteVoV2.Month> topMonthList=new ArrayList<>();
        List<ImFavoriteVoV2.Month> monthList =new ArrayList<>();
        for (int i =0;i< getData().size();i++)
        {
            if( getData().get(i).is_top==0){
             monthList.add(getData().get(i));
            }
            else {
                topMonthList.add(getData().get(i));
            }
        }
        for (int i = 0; i < newData.size(); i++) {
            if (newData.get(i).is_top==0){
                // The first unpinned item always opens a new group; later items go through the
                // search below.
                if (monthList.size() == 0) {
                    ImFavoriteVoV2.Month month = new ImFavoriteVoV2.Month();
                    month.create_date_cn = newData.get(i).create_date_cn;
                    month.month = newData.get(i).create_date_en;
                    month.list.add(newData.get(i));
                    month.is_top=newData.get(i).is_top;
                    monthList.add(month);
                    continue;
                }
                boolean isExist = false;
                for (int j = 0; j < monthList.size(); j++) {
                    if (monthList.get(j).month == newData.get(i).create_date_en) { //若存在该月
                        monthList.get(j).list.add(newData.get(i)); //添加列表
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) { //不存在该月
                    ImFavoriteVoV2.Month month = new ImFavoriteVoV2.Month();
                    month.create_date_cn = newData.get(i).create_date_cn;
                    month.month = newData.get(i).create_date_en;
                    month.list.add(newData.get(i));
                    month.is_top=newData.get(i).is_top;
                    monthList.add(month);
                }
            }
            else {
                // Pinned items follow the same rules in their own list of groups.
                if (topMonthList.size() == 0) {
                    ImFavoriteVoV2.Month month = new ImFavoriteVoV2.Month();
                    month.create_date_cn = newData.get(i).create_date_cn;
                    month.month = newData.get(i).create_date_en;
                    month.list.add(newData.get(i));
                    month.is_top=newData.get(i).is_top;
                    topMonthList.add(month);
                    continue;
                }
                boolean isExist = false;
                for (int j = 0; j < topMonthList.size(); j++) {
                    if (topMonthList.get(j).month == newData.get(i).create_date_en) { //若存在该月
                        topMonthList.get(j).list.add(newData.get(i)); //添加列表
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) { //不存在该月
                    ImFavoriteVoV2.Month month = new ImFavoriteVoV2.Month();
                    month.create_date_cn = newData.get(i).create_date_cn;
                    month.month = newData.get(i).create_date_en;
                    month.list.add(newData.get(i));
                    month.is_top=newData.get(i).is_top;
                    topMonthList.add(month);
                }
            }


        }
        List<ImFavoriteVoV2.Month> allMonthList=new ArrayList<>();
        allMonthList.addAll(topMonthList);
        allMonthList.addAll(monthList);
        return allMonthList;
    }

    public interface PictureActionListener {
        /**
         * Called outside edit mode with the tapped item and the month group holding it.
         */
        void onPictureClick(ImFavoriteVoV2.Month data, ImFavoriteVo.ListDTO listDTO);

        /**
         * Called by deleteSelected once no month groups remain.
         */
        void onEmpty();
    }
}
