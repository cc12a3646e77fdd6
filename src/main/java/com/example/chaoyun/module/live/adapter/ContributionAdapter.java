/*
 * Fills a contribution ranking list with rank number, rank color, avatar, nickname, coin total
 * with unit, and a pair of follow-state labels. The rank text comes from the list position, while
 * the color comes from item.ranking.
 */
package com.example.chaoyun.module.live.adapter;

import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.live.vo.ContributionVo;

public class ContributionAdapter extends BaseQuickAdapter<ContributionVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public ContributionAdapter(){
        super(R.layout.item_contribution);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, ContributionVo.ListDTO item) {
        // The shown number is the adapter position plus one, so the first row shows "1"; it
        // matches item.ranking only when the data is ordered by ranking starting at 1.
        holder.setText(R.id.tv_c_level, (getItemPosition(item)+1)+"");
        TextView tvCLevel = holder.getView(R.id.tv_c_level);
        // Rankings 1, 2 and 3 each get their own fixed color; any other value, including 0, falls
        // back to the theme's textMain color.
        switch (item.ranking) {
            case 1:
                tvCLevel.setTextColor(Color.parseColor("#E54748"));
                break;
            case 2:
                tvCLevel.setTextColor(Color.parseColor("#ED6729"));
                break;
            case 3:
                tvCLevel.setTextColor(Color.parseColor("#E7AB0C"));
                break;
            default:
                tvCLevel.setTextColor(UiUtils.getColor(R.color.textMain));
                break;
        }
        ImageLoader.loadImage(getContext(), item.header_image, holder.getView(R.id.iv_contribution));
        holder.setText(R.id.tv_c_name, item.nick_name);
        // The two values are joined with no separator, so a total_coin of "120" and a util of
        // "coins" show "120coins".
        holder.setText(R.id.tv_c_num, String.format("%1$s%2$s", item.total_coin, item.util));
        // An is_attention of 1 shows the added label and hides the add button, and 0 does the
        // reverse.
        holder.setGone(R.id.tv_c_have_been_added, item.is_attention==0);
        holder.setGone(R.id.tv_c_add_buddy, item.is_attention==1);
        // The logged-in user's own row hides both labels; user_id must be non-null for equals.
        if(item.user_id.equals(WrapperApplication.getImManager().getLoginUser())){
            holder.setGone(R.id.tv_c_have_been_added,true);
            holder.setGone(R.id.tv_c_add_buddy,true);
        }
    }
}
