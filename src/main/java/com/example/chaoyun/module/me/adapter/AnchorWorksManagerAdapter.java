/*
 * Binds a creator's managed videos: cover, title, creation time and four counters in compact form,
 * then the audit-status area. convert fills the plain fields first and calls bindAuditStatus last.
 * bindAuditStatus picks the status text and color and decides which of the five action buttons the
 * row shows.
 */
package com.example.chaoyun.module.me.adapter;

import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;
import app.video.download.VideoUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.vo.WorksVideoVo;

public class AnchorWorksManagerAdapter extends BaseQuickAdapter<WorksVideoVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
    public AnchorWorksManagerAdapter() {
        super(R.layout.item_anchor_works_manager);
    }

    /**
     * All five action views are hidden first and then only the ones for the current status are
     * shown again. Rows are recycled, so without this reset, buttons from an earlier binding would
     * stay visible.
     */
    private void bindAuditStatus(String status, BaseRecyclerHolder holder) {
        // 根据审核状态显示不同的文本
        TextView tvStatus = holder.getView(R.id.tv_audit_status);
        TextView reload = holder.getView(R.id.tv_awm_cancel);
        TextView disagree = holder.getView(R.id.tv_awm_look_yy);
        TextView cxsj = holder.getView(R.id.tv_awm_cxsj);
        TextView xjzp = holder.getView(R.id.tv_awm_xjzp);
        TextView delectBtn = holder.getView(R.id.tv_awm_del);
        reload.setVisibility(View.GONE);
        disagree.setVisibility(View.GONE);
        cxsj.setVisibility(View.GONE);
        xjzp.setVisibility(View.GONE);
        delectBtn.setVisibility(View.GONE);
        // The status string is mapped to 0–3. An unknown status stays at -1, so no case matches:
        // every action stays hidden and the status text and color keep whatever the recycled row
        // last showed.
        int num = -1;
        switch (status) {
            case "0"://审核中
                num =0;
                break;
            case "1"://上架中
                num =1;
                break;
            case "2"://审核驳回
                num =2;
                break;
            case "3"://下架
                num =3;
                break;
        }
        switch (num){
            case 0:
                tvStatus.setText(R.string.s_shz);
                tvStatus.setTextColor(UiUtils.getColor(R.color.colorExamine_1));
                // Under review, the only action shown is the cancel/reload view.
                reload.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvStatus.setText(R.string.s_sjz);
                tvStatus.setTextColor(UiUtils.getColor(R.color.textMain));
                xjzp.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvStatus.setText(R.string.s_shbh);
                tvStatus.setTextColor(UiUtils.getColor(R.color.colorRed));
                // Rejected items offer a view-reason action plus delete.
                disagree.setVisibility(View.VISIBLE);
                delectBtn.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvStatus.setText(R.string.s_yxj);
                tvStatus.setTextColor(UiUtils.getColor(R.color.textSmall));
                // Taken-down items offer a re-list action plus delete. Only the rejected and
                // taken-down states show the delete button.
                cxsj.setVisibility(View.VISIBLE);
                delectBtn.setVisibility(View.VISIBLE);
                break;

        }

    }
    @Override
    public void convert(BaseRecyclerHolder holder, WorksVideoVo.ListDTO item) {
        ImageView img = holder.getView(R.id.iv_awm_img);
        ImageLoader.loadUrl(getContext(), img, item.video_img);
        holder.setText(R.id.tv_awm_video_title,item.video_title);
        holder.setText(R.id.tv_awm_time,item.createtime);
        // Each counter goes through VideoUtils.formatCount before display.
        holder.setText(R.id.tv_awm_like_numb, VideoUtils.formatCount(item.dianzan_num));
        holder.setText(R.id.tv_awm_collect,VideoUtils.formatCount(item.collect_num));
        holder.setText(R.id.tv_awm_plun_s,VideoUtils.formatCount(item.commit_num));
        holder.setText(R.id.tv_awm_fenx,VideoUtils.formatCount(item.share_num));
        // 根据审核状态显示不同的文本
        bindAuditStatus(item.status,holder);
    }
}
