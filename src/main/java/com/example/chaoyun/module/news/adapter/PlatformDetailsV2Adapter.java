/*
 * Shows each PlatformDetailsV2Vo.Content as a key and value row, with the name in tv_pd_key and
 * the contents in tv_pd_name. contents can hold either a String or a list of name-log entries, so
 * convert picks the case by its runtime type. For a list, joinNameLogs flattens the entries into
 * one multi-line string.
 */
package com.example.chaoyun.module.news.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.BaseRecyclerHolder;
import com.example.chaoyun.module.news.vo.PlatformDetailsV2Vo;

import java.util.ArrayList;
import java.util.List;

public class PlatformDetailsV2Adapter extends BaseQuickAdapter<PlatformDetailsV2Vo.Content, BaseRecyclerHolder> {

    public PlatformDetailsV2Adapter() {
        super(R.layout.item_platform_details_v2);
    }

    /**
     * Writes one line per entry as "name reason create_time", with a newline between lines; for
     * example, entries (A, x, t1) and (B, y, t2) give "A x t1\nB y t2". convert only calls it with
     * a non-empty list.
     */
    private String joinNameLogs(List<PlatformDetailsV2Vo.NameLogsBean> nameLogsBeans) {
        StringBuffer sb = null;
        for (int i = 0; i < nameLogsBeans.size(); i++) {
            PlatformDetailsV2Vo.NameLogsBean nameLogsBean = nameLogsBeans.get(i);
            if (sb == null) {
                sb = new StringBuffer();
                sb.append(nameLogsBean.name).append(" ");
                sb.append(nameLogsBean.reason).append(" ");
                sb.append(nameLogsBean.create_time);
            } else {
                sb.append("\n");
                sb.append(nameLogsBean.name).append(" ");
                sb.append(nameLogsBean.reason).append(" ");
                sb.append(nameLogsBean.create_time);
            }

        }
        return sb.toString();
    }

    @Override
    public void convert(BaseRecyclerHolder holder, PlatformDetailsV2Vo.Content item) {
        holder.setText(R.id.tv_pd_key, item.name);
        // An ArrayList is read as name logs, and an empty one shows nothing; any other value is
        // cast to String.
        if (item.contents instanceof ArrayList) {
            if (((ArrayList) item.contents).size() > 0) {
                holder.setText(R.id.tv_pd_name, joinNameLogs((List<PlatformDetailsV2Vo.NameLogsBean>) item.contents));
            } else {
                holder.setText(R.id.tv_pd_name, "");
            }
        } else {
            holder.setText(R.id.tv_pd_name, (String) item.contents);
        }
    }
}
