/*
 * Response model wrapping one GroupInfoDTO, which holds a group's id, name, member count, page and
 * face URL, all as strings.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class GroupQrCodeInfoVo extends BaseVo {

    public GroupInfoDTO group_info;

    public static class GroupInfoDTO {

        public String group_id;
        public String group_name;
        public String member_num;
        public String show_page;
        public String face_url;
    }
}
