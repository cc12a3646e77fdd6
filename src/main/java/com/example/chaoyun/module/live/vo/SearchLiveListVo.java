/*
 * Carries a list of user entries. Both classes implement Serializable because serializing the
 * outer object also writes each list element, and a non-serializable element would throw
 * NotSerializableException.
 */
package com.example.chaoyun.module.live.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class SearchLiveListVo extends BaseVo implements Serializable {
    public List<UserListDTO> user_list;

    public static class UserListDTO implements Serializable {

        public String user_id;
        public String nick_name;
        public String header_image;
        public String method;
        public String app_number;

    }
}
