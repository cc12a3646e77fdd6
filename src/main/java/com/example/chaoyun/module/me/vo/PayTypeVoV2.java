/*
 * Holds payment options as DataDTO rows of pay type, name, icon and a selection flag; the
 * overrides name DataDTO as the element type and store a given list in data.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 充值控制方式
 */
public class PayTypeVoV2 extends BaseVo {
    public List<DataDTO> data;

    @Override
    public Class<?> elementType() {
        return PayTypeVoV2.DataDTO.class;
    }

    @Override
    public void setDataList(List<?> data) {
        this.data = (List<DataDTO>) data;
    }

    public static class DataDTO {

        public String pay_type;
        public String name;
        public String icon;
        public boolean isSelected;
    }
}
