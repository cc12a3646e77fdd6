/*
 * Response model whose list payload is passed to setDataList and kept as DataDTO entries, one per
 * user id, each with three integer modes.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class ImFriendAsMyConfigVo extends BaseVo {


    public List<DataDTO> data;

    @Override
    public Class<?> elementType() {
        return DataDTO.class;
    }

    @Override
    public void setDataList(List<?> list) {
        // Unchecked cast; elementType names DataDTO as the class this list must hold.
        this.data = (List<DataDTO>) list;
    }

    public static class DataDTO {

        public String user_id;
        public int is_simi;
        public int xiaohui_mode;
        public int jiami_mode;
    }
}
