/*
 * Response model whose list payload is held as MsgListBean entries; BaseVo is given the element
 * class and the list through the two overrides below.
 */
package com.example.chaoyun.module.news.vo;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.module.greendaos.entity.MsgListBean;

import java.util.List;

public class PlatformVo extends BaseVo {


    public List<MsgListBean> data;

    public static class DataBean {
        public String pid;
        public String type;
        public String create_time;
        public String title;
        public String platform_num;
        public List<NewsPushBodyBean> news_push_body;

        public static class NewsPushBodyBean {
            public String news_id;
            public String title;
            public String cover_image;
            public String detail_url;
        }
    }

    /**
     * Reports the element class for this response's list.
     */
    @Override
    public Class<?> elementType() {
        return MsgListBean.class;
    }

    @Override
    public void setDataList(List<?> dataList) {
        data = (List<MsgListBean>) dataList;
    }
}
