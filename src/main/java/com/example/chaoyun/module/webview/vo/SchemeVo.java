/*
 * Holds a list of app scheme entries, each with an app name and its iOS and Android schemes.
 */
package com.example.chaoyun.module.webview.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class SchemeVo extends BaseVo {

    public List<DataDTO> data;

    @Override
    public Class<?> elementType() {
        return DataDTO.class;
    }

    @Override
    public void setDataList(List<?> dataList) {
        data = (List<DataDTO>) dataList;
    }

    public static class DataDTO {
        public String app_name;
        public String ios_scheme;
        public String android_scheme;
    }
}
