/*
 * Carries a category list and tells BaseVo how to fill it. elementType returns DataBean.class, and
 * setDataList stores the supplied list in data.
 */
package com.example.chaoyun.videoplayer.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class VideoVo extends BaseVo {

    public List<DataBean> data;

    public static class DataBean {

        public DataBean() {

        }

        /**
         * Lets code build categories locally. isExist stays false and index stays 0 until they are
         * set.
         */
        public DataBean(int category_id, String cate_name) {
            this.category_id = category_id;
            this.cate_name = cate_name;
        }

        public int category_id;
        public String cate_name;
        public boolean isExist;
        public int index;
    }

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    @Override
    public void setDataList(List<?> data) {
        // Unchecked cast: the elements are not checked here, so a list of another type fails only
        // when an element is read as a DataBean.
        this.data = (List<DataBean>) data;
    }
}
