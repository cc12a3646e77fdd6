/*
 * Holds a list of categories. elementType names DataBean as the element class and setDataList
 * stores the list it is given in data.
 */
package com.example.chaoyun.module.home.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class CategoryVo extends BaseVo {
    public List<DataBean> data;

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    @Override
    public void setDataList(List<?> list) {
        // Unchecked cast: the list must hold DataBean elements, or a ClassCastException appears
        // only later, when an element is read.
        this.data = (List<DataBean>)list;
    }

    public static class DataBean {
        public int category_id;
        public String cate_name;
        public int index;
        public boolean isExist;
    }
}
