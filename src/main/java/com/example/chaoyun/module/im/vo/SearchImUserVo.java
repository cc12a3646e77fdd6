/*
 * Response model that returns a single user_id string.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class SearchImUserVo extends BaseVo {

    public String user_id;
}
