/*
 * Lists wallet entries by qianbao_name in a dialog with single selection: selectItem moves an
 * isSelected flag between items, and convert shows the tinted check mark on the flagged one.
 */
package com.example.chaoyun.module.im.adapter;

import widget.style.ThemeColors;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.me.vo.WalletListVo;

public class SelectedTzAccountDialogAdapter extends BaseQuickAdapter<WalletListVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public SelectedTzAccountDialogAdapter() {
        super(R.layout.item_selected_tz_account);
    }

    /**
     * Index of the currently flagged item, or -1 when none has been picked.
     */
    public int selectedPosition = -1;

    @Override
    public void convert(BaseRecyclerHolder holder, WalletListVo.ListDTO item) {
        ImageView ivSelected = holder.getView(R.id.iv_a_selected);
        ivSelected.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
        // INVISIBLE rather than GONE keeps the space the check mark takes up in the row.
        ivSelected.setVisibility(item.isSelected ? View.VISIBLE : View.INVISIBLE);
        holder.setText(R.id.tv_a_name, item.qianbao_name);
    }

    /**
     * Clears the previous item's flag before setting the new one, so selecting 1 and then 3 leaves
     * only item 3 flagged, and picking the same position again keeps it selected.
     */
    public void selectItem(int position) {
        if (selectedPosition != -1) {
            getItem(selectedPosition).isSelected = false;
        }
        selectedPosition = position;
        WalletListVo.ListDTO listDTO = getItem(position);
        listDTO.isSelected = true;
        notifyDataSetChanged();
    }

}
