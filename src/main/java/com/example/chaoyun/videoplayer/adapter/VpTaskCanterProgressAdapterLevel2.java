package com.example.chaoyun.videoplayer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.vo.RewardVo;

/**
 * 累计任务 (more than two steps): one grid cell per step, on a single row; finished steps are marked.
 */
public class VpTaskCanterProgressAdapterLevel2 extends BaseQuickAdapter<RewardVo.SeeRewardListBean, BaseRecyclerHolder> {
    public VpTaskCanterProgressAdapterLevel2() {
        super(R.layout.vp_item_task_progress_level2);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, RewardVo.SeeRewardListBean item) {
        helper.setText(R.id.vp_tv_tp_show_txt, item.show_txt);
        helper.setText(R.id.vp_tv_tp_reward_v1, "+" + item.reward_qty);
        helper.getView(R.id.vp_iv_tp_finished).setSelected(item.is_finished == 1);
    }
}
