/*
 * Response model that lists user ids as strings under user_id_list.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class DisabledVo extends BaseVo {
    public List<String> user_id_list;
}
