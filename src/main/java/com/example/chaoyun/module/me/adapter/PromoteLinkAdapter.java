/*
 * Binds one group's links inside a PromoteAdapter row. Each item shows a selection image only when
 * the adapter is editable, marks that image with the link's isSelected flag, and shows the link
 * title. toggleSelected flips the flag on the stored LinkBean itself, which is how the parent
 * adapter's selection methods see picks made in edit mode.
 */
package com.example.chaoyun.module.me.adapter;

import app.util2.IconShapeHelper;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.webview.vo.ThirdPartyFavoriteListVo;
import com.joooonho.SelectableRoundedImageView;

public class PromoteLinkAdapter extends BaseQuickAdapter<ThirdPartyFavoriteListVo.ListBean.LinkBean,BaseRecyclerHolder> implements LoadMoreModule {
    /**
     * Fixed at construction. The parent adapter builds a new instance on each bind instead of
     * updating this field.
     */
    public boolean editable;

    public PromoteLinkAdapter(boolean editor) {
        super(R.layout.item_promote_link);
        this.editable = editor;
    }

    @Override
    public void convert(BaseRecyclerHolder holder, ThirdPartyFavoriteListVo.ListBean.LinkBean bean) {
        ImageView imageView = holder.getView(R.id.iv_sel_promote_like);
        imageView.setVisibility(editable ? View.VISIBLE : View.GONE);
        imageView.setSelected(bean.isSelected);
        SelectableRoundedImageView ivPromote = holder.getView(R.id.iv_link);
        IconShapeHelper.applyIconShapeWithRadius(ivPromote, 4);
        holder.setText(R.id.tv_plink, bean.title);
    }

    /**
     * Takes the tapped adapter position, flips that link's flag and rebinds every row.
     */
    public void toggleSelected(int position) {
        getData().get(position).isSelected = !getData().get(position).isSelected;
        notifyDataSetChanged();
    }
}
