/*
 * Holds a list of categories, each a pool_id and pool_name string pair.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class VideoCateVo extends BaseVo {

    public List<ListDTO> list;

    public static class ListDTO{
        public String pool_id;
        public String pool_name;
    }
}
