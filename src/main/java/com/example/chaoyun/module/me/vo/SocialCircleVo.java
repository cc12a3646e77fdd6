/*
 * Holds a list of GlobalListVo.ListDTO posts, the same shape as SCNoticeDetailsVo but
 * Serializable.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

public class SocialCircleVo extends BaseVo implements Serializable {
    public List<GlobalListVo.ListDTO> list;

}
