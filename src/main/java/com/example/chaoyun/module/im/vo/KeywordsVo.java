/*
 * Response model that holds a list of keyword strings.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class KeywordsVo extends BaseVo {


    public List<String> keywords;
}
