/*
 * Keeps a picture grid for a refund request: picture items (state true), usually followed by one
 * trailing placeholder item (state not true) that renders as an add-picture slot, with the list
 * capped at maxPicCount items. addPicture inserts before the placeholder and drops the placeholder
 * when the cap is reached, and removeItem puts it back. The getters turn the list into ID strings
 * and path strings or lists. assignPaths writes paths back into the new, selected pictures in list
 * order, which is the same order getNewSelectedPaths returns them in.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.TempPicVo;

import java.util.ArrayList;
import java.util.List;

public class ApplyRefundAdapter extends BaseQuickAdapter<TempPicVo, BaseRecyclerHolder> {

    /**
     * Cap on the number of list items, placeholder included. When the grid is full, every slot
     * holds a picture and no placeholder remains.
     */
    public int maxPicCount;
    public ApplyRefundAdapter(int maxPicCount) {
        super(R.layout.item_apply_refund);
        this.maxPicCount = maxPicCount;
    }
    public void addPicture(TempPicVo vo) {
        // By default the new item goes just before the last item, which is expected to be the
        // placeholder. On an empty list insertAt is -1 and the add throws
        // IndexOutOfBoundsException.
        int insertAt = getData().size() - 1;
        // With maxPicCount 3, [A, B, +] is full, so the placeholder is removed and C is appended,
        // giving [A, B, C].
        if (getData().size() == maxPicCount && !getData().get(maxPicCount-1).state) {
            getData().remove(maxPicCount-1);
            insertAt = getData().size();
        }
        // The new picture goes in before the placeholder, or at the end once it was dropped. So
        // [A, +] becomes [A, B, +], with thisPosition 1.
        vo.thisPosition = insertAt;
        getData().add(insertAt,vo);
        notifyDataSetChanged();
    }
    /**
     * Appends a fresh TempPicVo; convert renders it as the add slot whenever its state is false.
     */
    public void addPlaceholder() {
        getData().add(new TempPicVo());
        notifyDataSetChanged();
    }

    /**
     * Joins the IDs of picture items with commas and drops the trailing comma. IDs 4 and 9 give
     * "4,9", and no pictures give "".
     */
    public String getSelectedIds() {
        StringBuilder sb = new StringBuilder();
        for (TempPicVo item : getData()) {
            if (item.state) {
                sb.append(item.id).append(",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    @Override
    public void convert(BaseRecyclerHolder holder, TempPicVo vo) {
        // A picture loads its path with a rounded border. Any other item clears the image and
        // shows the add-picture background, and only pictures show the delete icon.
        if (vo.state) {
            ImageLoader.loadUrl(getContext(), (ImageView) holder.getView(R.id.iv_image), vo.path);
            holder.setBackgroundRes(R.id.iv_image, R.drawable.shape_round_border);
        } else {
            ImageView image = holder.getView(R.id.iv_image);
            image.setImageResource(R.color.transparent);
            holder.setBackgroundRes(R.id.iv_image, R.drawable.common_add_pictures);
        }
        holder.setVisible(R.id.iv_delete, vo.state);

    }

    /**
     * Every item with a nonzero id is collected, whatever its state.
     */
    public List<String> getIdList() {
        List<String> list = new ArrayList<>();
        for (TempPicVo item : getData()) {
            if (item.id != 0) {
                list.add(String.valueOf(item.id));
            }
        }
        return list;
    }

    public String getPath(int position) {
        return getItem(position).path;
    }
    /**
     * Joins the paths of all items marked isNew with commas, whatever their state. Two new items
     * with paths p and q give "p,q", and none give "".
     */
    public String getNewPaths() {
        StringBuffer stringBuffer = null;
        for (int i = 0; i < getData().size(); i++){
            if (getData().get(i).isNew){
                String temp = getData().get(i).path;
                if (stringBuffer==null){
                    stringBuffer = new StringBuffer();
                    stringBuffer.append(temp);
                }else {
                    stringBuffer.append(",");
                    stringBuffer.append(temp);
                }
            }
        }
        if (stringBuffer==null)
            return "";
        else
            return stringBuffer.toString();
    }
    /**
     * Builds the same string as getNewPaths.
     */
    public String getNewPathsText() {
        StringBuffer stringBuffer = null;
        for (int i = 0; i < getData().size(); i++){
            if (getData().get(i).isNew){
                String temp = getData().get(i).path;
                if (stringBuffer==null){
                    stringBuffer = new StringBuffer();
                    stringBuffer.append(temp);
                }else {
                    stringBuffer.append(",");
                    stringBuffer.append(temp);
                }
            }
        }
        if (stringBuffer==null)
            return "";
        else
            return stringBuffer.toString();
    }
    /**
     * The non-short-circuit & evaluates both flags but keeps the same truth as &&: only new items
     * that are also pictures are listed, in list order.
     */
    public List<String> getNewSelectedPaths(){
        List<String> list = new ArrayList<>();
        for (int i = 0; i < getData().size();i++){
            if (getData().get(i).isNew&getData().get(i).state==true){
                list.add(getData().get(i).path);
            }
        }
        return list;
    }

    /**
     * The k-th new selected picture receives paths[k], and the loop returns as soon as the paths
     * run out, so extra paths are ignored. New pictures at positions 1 and 3 with paths [u, v] get
     * u and v.
     */
    public void assignPaths(List<String> paths){
        int now = 0;
        for (int i = 0; i < getData().size();i++){
            TempPicVo tempPicVo = getData().get(i);
            if (now>=paths.size()){
                return ;
            }
            if (tempPicVo.isNew&tempPicVo.state==true){
                tempPicVo.path = paths.get(now);
                now++;
            }

        }

    }



    /**
     * A size of maxPicCount-1 with a picture in the last slot means the grid was full with no
     * placeholder, so one is re-added. With max 3, removing B from [A, B, C] gives [A, C, +],
     * while removing A from [A, B, +] leaves [B, +].
     */
    public void removeItem(int position) {
        getData().remove(position);
        if (getData().size() == maxPicCount-1 && getItem(maxPicCount-1-1).state) {
            addPlaceholder();
        }
        notifyDataSetChanged();
    }
}
