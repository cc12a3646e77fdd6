package com.example.chaoyun.videoplayer.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.vo.DailyTaskVo;

/**
 * 每日任务: one card per open task; the type picks the name, the button reads done once the day's
 * count is reached.
 */
public class VpTaskCanterAdapter extends BaseQuickAdapter<DailyTaskVo, BaseRecyclerHolder> {
    public VpTaskCanterAdapter() {
        super(R.layout.vp_item_task_canter);
    }

    @Override
    public void convert(BaseRecyclerHolder helper, DailyTaskVo item) {
        String[] names = getContext().getResources().getStringArray(R.array.s_vp_task_names);
        helper.setText(R.id.vp_tv_tp_name, item.type >= 0 && item.type < names.length ? names[item.type] : "");
        helper.setText(R.id.vp_tv_tp_reward, "+" + item.reward_qty);
        helper.setText(R.id.vp_tv_tp_progress, item.finished_num + "/" + item.day_reward_num);
        boolean done = item.finished_num >= item.day_reward_num;
        helper.setText(R.id.vp_tv_tp_complete, done ? R.string.s_vp_task_done : R.string.s_vp_task_go);
        helper.getView(R.id.vp_tv_tp_complete).setEnabled(!done);
    }
}
