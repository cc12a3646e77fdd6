/*
 * Holds favorite news items as DataBean rows with ids, author, title, counts, cover images and
 * platform details; the overrides name DataBean as the element type and store a given list in
 * data.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class FavoriteVo extends BaseVo implements Serializable {

    public List<DataBean> data;

    @Override
    public Class<?> elementType() {
        return FavoriteVo.DataBean.class;
    }

    @Override
    public void setDataList(List<?> data) {
        // The cast is unchecked, so elements are not verified here and a list of another type
        // fails only when an item is read as DataBean.
        this.data = (List<DataBean>) data;
    }

    public static class DataBean implements Serializable {

        public String news_id;
        public String author_id;
        public String author_name;
        public int reply_count;
        public String title;
        public String create_time;
        public String detail_url;
        public int is_top;
        public List<String> cover_image;
        public String platform_num;
        public String platform_name;
        public String platform_image;

        public boolean isSelected;

    }
}
