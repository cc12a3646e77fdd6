package com.example.chaoyun.videoplayer.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.vo.RewardVo;

/**
 * 累计任务 (up to two steps): a row per step with its text and reward; an unfinished step shows the
 * go button, a finished one the done button.
 */
public class VpTaskCanterProgressLiveAdapter extends BaseQuickAdapter<RewardVo.LiveSeeRewardListDTO, BaseRecyclerHolder> {
    public VpTaskCanterProgressLiveAdapter() {
        super(R.layout.vp_item_task_progress);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, RewardVo.LiveSeeRewardListDTO item) {
        helper.setText(R.id.vp_tv_tp_show_txt, item.show_txt);
        helper.setText(R.id.vp_tv_tp_reward_v1, "+" + item.reward_qty);
        boolean done = item.is_finished == 1;
        helper.getView(R.id.vp_tv_tp_complete_v1).setVisibility(done ? View.GONE : View.VISIBLE);
        helper.getView(R.id.vp_tv_has_been_completed_v1).setVisibility(done ? View.VISIBLE : View.GONE);
    }
}
