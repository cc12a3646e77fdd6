/*
 * A list of bank cards delivered through setDataList, with elementType naming DataBean. Each entry
 * also carries a selection flag kept on the client.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class BankCardListVo  extends  BaseVo{

    public List<DataBean> data;

    @Override
    public void setDataList(List<?> dataList) {
        this.data = (List<DataBean>) dataList;
    }

    @Override
    public Class<?> elementType() {
        return DataBean.class;
    }

    public static class DataBean {
        public String bank_name;
        public String bank_card_no;
        /**
         * A second card-number string held next to bank_card_no.
         */
        public String bank_card_no_xx;
        public String icon;
        /**
         * Starts false for every entry and is not part of the other card fields.
         */
        public boolean isSelected = false;

    }
}
