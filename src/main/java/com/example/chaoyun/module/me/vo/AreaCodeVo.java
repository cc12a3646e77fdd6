/*
 * A list of country entries, each with Chinese and English names and a phone code. The list
 * arrives through setDataList as a raw list, and elementType names its element class.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class AreaCodeVo extends BaseVo {

    public List<DataBean> data;

    @Override
    public void setDataList(List<?> dataList) {
        // The cast is unchecked, so element types are not checked here.
        this.data = (List<DataBean>) dataList;
    }

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    public static class DataBean {

        public String country_name;
        public String phone_code;
        public String country_name_en;
    }
}
