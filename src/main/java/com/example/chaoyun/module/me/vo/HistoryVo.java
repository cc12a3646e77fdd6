/*
 * Holds a page of DaiHuoVo income records; the totals are boxed Integers and can be null.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class HistoryVo extends BaseVo {

    public Integer total_list;   //总记录数
    public Integer total_page;    //总共有多少页


    public List<DaiHuoVo> list;  //记录


}
