/*
 * Binds share options to rows of the item_share layout, setting each row's image and name, with
 * the image's selected state used only at position 4. setCollected stores the flag that convert
 * reads for that row. When the fifth item's webId is "favorite", it also copies the flag into that
 * item's isCollection and refreshes every row, so convert reapplies the state.
 */
package com.example.chaoyun.module.webview.adapter;

import app.cache.download.UiUtils;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.chaoyun.R;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.module.webview.vo.ShareVo;

public class ShareAdapter extends BaseQuickAdapter<ShareVo, BaseRecyclerHolder> {
    public boolean collected;

    public ShareAdapter() {
        super(R.layout.item_share);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, ShareVo item) {

        ImageView ivShareImg = (ImageView) holder.getView(R.id.iv_share_img);
        ivShareImg.setImageDrawable(UiUtils.getDrawable(item.img));


        holder.setText(R.id.tv_share_name, item.name);

        // Only the row at position 4 reflects the collected state; other rows are reset to
        // unselected here.
        if (getItemPosition(item) == 4) {
            ivShareImg.setSelected(collected);
        } else {
            ivShareImg.setSelected(false);
        }

    }


    /**
     * The flag is stored even when the guard below fails, so a later rebind of position 4 still
     * reflects it.
     */
    public void setCollected(boolean collected) {
        this.collected = collected;
        // The item at index 4 is the favorite entry
        if (getData().size() >= 5 && getData().get(4).webId.equals("favorite")) {
            getItem(4).isCollection = collected;
            notifyDataSetChanged();
        }
    }
}
