/*
 * Binds task entries into rows that show the task image, the name with a progress count, the
 * description, and an action label. The label's text and enabled state follow the task's
 * completion flag. This adapter has no load-more support.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.TaskVo;

public class AnchorTaskEnterAdapter extends BaseQuickAdapter<TaskVo.ListDTO, BaseRecyclerHolder>{
    public AnchorTaskEnterAdapter() {
        super(R.layout.item_task_enter);
    }

    @Override
    public void convert(BaseRecyclerHolder holder, TaskVo.ListDTO bean) {
        ImageLoader.loadUrl(getContext(), holder.getView(R.id.im_task_img), bean.img);
        // The name is followed by done and total counts, so the name "Share" with 2 of 5 done
        // shows as "Share (2/5)".
        holder.setText(R.id.tv_task_name,String.format("%1$s (%2$s/%3$s)",bean.task_name,bean.task_already_num,bean.task_total_num));
        holder.setText(R.id.tv_task_desc,bean.task_desc);
        TextView view = holder.getView(R.id.tv_ate_copy);
        String completed = bean.is_complete;
        // Only "0" counts as unfinished and keeps the button enabled. Any other value, including
        // an empty string, shows the finished label and disables it. A null is_complete throws,
        // because equals is called on it.
        if (completed.equals("0")){
            view.setEnabled(true);
            view.setText("去完成");
        }else {
            view.setEnabled(false);
            view.setText("已完成");
        }

    }
}
