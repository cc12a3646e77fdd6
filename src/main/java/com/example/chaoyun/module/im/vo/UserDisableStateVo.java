/*
 * Serializable response model wrapping one DataDTO with int disable, manager, fenjing and
 * add-friend states, plus a disable text.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

public class UserDisableStateVo extends BaseVo implements Serializable {

    public DataDTO data;

    /**
     * Serializable as well, since the enclosing object holds it in a field and is serialized with
     * it.
     */
    public static class DataDTO implements Serializable {

        public int disable_state;
        public String disable_txt;
        public int is_manager;
        public int fenjing_state;
        public int add_friend_state;
    }
}
