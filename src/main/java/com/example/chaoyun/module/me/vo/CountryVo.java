/*
 * A serializable list of countries, each with an id, a name and a default flag held as a string.
 * The list is set via setDataList, and elementType names DataBean.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class CountryVo extends BaseVo implements Serializable {

    public List<DataBean> data;

    @Override
    public void setDataList(List<?> dataList) {
        // The cast is unchecked; element types are not checked here.
        this.data = (List<DataBean>) dataList;
    }

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    public static class DataBean implements Serializable{

        public String country_id;
        public String name;
        /**
         * Held as a string rather than an int flag.
         */
        public String is_default;
    }
}
