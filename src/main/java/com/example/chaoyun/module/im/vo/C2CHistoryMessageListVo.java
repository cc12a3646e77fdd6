/*
 * Response model whose list payload arrives through setDataList as DataDTO entries, each with a
 * user id and a numeric creation time.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class C2CHistoryMessageListVo extends BaseVo {

    public List<DataDTO> data;

    @Override
    public Class<?> elementType() {
        return DataDTO.class;
    }

    @Override
    public void setDataList(List<?> list) {
        // Unchecked cast: the list must hold DataDTO items, or reading them later throws
        // ClassCastException.
        this.data = (List<DataDTO>) list;
    }

    public static class DataDTO {

        public long create_time;
        public String user_id;

    }
}
