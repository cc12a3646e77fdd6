package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class CompleteVo extends BaseVo {

    public String condition;
    public String app_page;
}
