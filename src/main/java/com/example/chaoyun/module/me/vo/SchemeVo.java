/*
 * Holds app schemes as DataDTO rows of an app name plus iOS and Android scheme strings; the
 * overrides name DataDTO as the element type and store a given list.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class SchemeVo extends BaseVo {

    public List<DataDTO> data;

    @Override
    public Class<?> elementType() {
        return SchemeVo.DataDTO.class;
    }

    @Override
    public void setDataList(List<?> data) {
        this.data = (List<DataDTO>) data;
    }

    public static class DataDTO {

        public String app_name;
        public String ios_scheme;
        public String android_scheme;
    }
}
