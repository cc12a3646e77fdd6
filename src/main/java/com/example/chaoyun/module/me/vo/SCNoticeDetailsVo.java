/*
 * Holds a list of GlobalListVo.ListDTO posts on top of BaseVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class SCNoticeDetailsVo extends BaseVo {

    public List<GlobalListVo.ListDTO> list;
}
