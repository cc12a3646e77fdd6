/*
 * Binds each group in a dialog list to the same row layout that friend rows use, showing one
 * combined avatar built from the group's member images. For every row, convert asks ChatDbManager
 * for the image ids stored under that group's id. When some exist, ImageGridBuilder draws them as
 * a grid into the row's head view.
 */
package com.example.chaoyun.module.im.adapter;

import app.data.db.ChatDbManager;
import app.avatar.grid.listener.OnItemIndexListener;
import app.avatar.grid.layout.GridLayoutConfig;
import app.avatar.grid.ImageGridBuilder;

import android.graphics.Color;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.greendaos.entity.GroupInfoVo;
import com.joooonho.SelectableRoundedImageView;

public class SendFriendDialogAdapterV3 extends BaseQuickAdapter<GroupInfoVo, BaseRecyclerHolder>
        implements LoadMoreModule {

    public SendFriendDialogAdapterV3() {
        super(R.layout.item_send_friend_dialog);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, GroupInfoVo item) {
        SelectableRoundedImageView ivHead = (SelectableRoundedImageView) helper.getView(R.id.iv_send_firend_head);
        // When this is null, no grid is built and ivHead is cleared for this row.
        String[] strings = ChatDbManager.getImIds(item.groupId);

        // Combines the group members' images into a single grid avatar
        if (strings != null) {
            // Height 180 and spacing 5 go to the builder as given; load() comes last in the chain,
            // after the target view and the index listener are set.
            ImageGridBuilder.with(getContext())
                    .setLayoutConfig(new GridLayoutConfig())
                    .setHeight(180)
                    .setSpacing(5)
                    .setBackgroundColor(Color.parseColor("#E8E8E8"))
                    .setImages(strings)
                    .into(ivHead)
                    .setOnItemIndexListener(new OnItemIndexListener() {
                        @Override
                        public void onItemIndex(int index) {
                            // The index callback only writes a log line and has no other effect on
                            // the row or the list.
                            Log.e("SubItemIndex", "--->" + index);
                        }
                    })
                    .load();
        } else {
            ivHead.setImageDrawable(null);
        }
    }
}
