/*
 * Fills each item_recommended card from a PlatformBaseVo with its picture, name, description,
 * friend-attention count and enterprise name. LoadMoreModule lets the list page in further
 * recommendations.
 */
package com.example.chaoyun.module.found.adapter;

import app.cache.core.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.R;
import com.valrabex.wrapper.base.BaseRecyclerHolder;

/**
 * 推荐
 * */
public class RecommendedAdapter extends BaseQuickAdapter<PlatformBaseVo, BaseRecyclerHolder> implements LoadMoreModule {
    public RecommendedAdapter() {
        super(R.layout.item_recommended);
    }
    @Override
    public void convert(BaseRecyclerHolder holder, PlatformBaseVo vo) {
        ImageLoader.loadUrl(getContext(), (ImageView) holder.getView(R.id.iv_recommended_img),
                vo.picture,R.mipmap.icon_morentubiao);
        holder.setText(R.id.tv_recommended_name,vo.platform_name);
        holder.setText(R.id.tv_recommended_details,vo.description);
        // The s_friends_attention resource serves as the format pattern, and
        // like_the_platform_friends fills its placeholder. The placeholder in that string has to
        // accept this field's type or String.format throws.
        holder.setText(R.id.tv_recommended_focus_on, String.format(getContext().getString(R.string.s_friends_attention),vo.like_the_platform_friends));
        holder.setText(R.id.tv_recommended_company,vo.enterprise_name);
    }
}
