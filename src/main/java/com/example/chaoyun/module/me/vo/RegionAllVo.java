/*
 * Holds regions as DataBean rows of area code and name strings; the overrides name DataBean as the
 * element type and store a given list in data through an unchecked cast.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class RegionAllVo extends BaseVo {



    public List<DataBean> data;

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    @Override
    public void setDataList(List<?> data) {
        this.data = (List<DataBean>) data;
    }

    public static class DataBean {
        /**
         * area_code : 110000
         * area_name : 北京市
         */

        public String area_code;
        public String area_name;
    }
}
