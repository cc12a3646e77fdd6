/*
 * Agreement state: an int flag for the current user, a total count, and the agreeing users by id
 * and nickname.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class AgreeScVo extends BaseVo implements Serializable {

    /**
     * Stored as an int flag rather than a boolean.
     */
    public int is_agreed;
    public int agree_count;
    public List<AgreeListDTO> agree_list;

    public static class AgreeListDTO implements Serializable{

        public String user_id;
        public String nick_name;
    }
}
