/*
 * Holds two strings and a string-to-string map of elements.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.Map;

public class CompleteVo extends BaseVo {

    public String condition;
    public String app_page;
    public Map<String, String> elementMap;
}
