/*
 * Binds city rows and puts a letter header above a row only when that row's head letter differs
 * from the row before it, so each run of cities sharing a letter gets one header.
 * getPositionByHeadLetter maps a letter from an index bar to a scroll position.
 */
package com.example.chaoyun.module.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.CityListDealWithVo;

public class CityListAdapter extends BaseQuickAdapter<CityListDealWithVo.ListBean, BaseRecyclerHolder> implements LoadMoreModule {
    public CityListAdapter() {
        super(R.layout.item_city);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, CityListDealWithVo.ListBean item) {
        // 通过Tag设置黑色条目字母
        TextView tvBlackEg = holder.getView(R.id.tv_black_eg);
        //获取条目在RecyclerView中的position
        int position = getItemPosition(item);
        String putTag = item.headLetterStr;
        if (position == 0) {
            tvBlackEg.setVisibility(View.VISIBLE);
            tvBlackEg.setText(putTag);
        } else {
            // A row with no head letter never shows a header.
            if (!TextUtils.isEmpty(putTag)) {
                //获取上一个条目的tag，判断两个条目的tag是否一样，一样的话隐藏或重用
                String preTag = getItem(position - 1).headLetterStr;
                // For "B" followed by "B", the second row hides its header. For "B" followed by
                // "C", the "C" row shows one.
                if (!putTag.equals(preTag)) {
                    tvBlackEg.setVisibility(View.VISIBLE);
                    tvBlackEg.setText(putTag);
                }else {
                    tvBlackEg.setVisibility(View.GONE);
                }
            }else {
                tvBlackEg.setVisibility(View.GONE);
            }
        }
        holder.setText(R.id.tv_city_name, item.city_name);
    }
    public int getPositionByHeadLetter(char headLetter) {
        // The arrow symbol means the top of the list.
        if (headLetter == '↑') {
            return 0;
        }
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getHeadLetter() == headLetter) {
                // Returns one past the data index. For example, if the first 'C' city is at index
                // 5, this returns 6. It returns -1 when no city has that letter.
                return i + 1;
            }
        }
        return -1;
    }

}
