/*
 * Response model holding a list of user id strings named uids.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class ManagersVo extends BaseVo {

    public List<String> uids;
}
