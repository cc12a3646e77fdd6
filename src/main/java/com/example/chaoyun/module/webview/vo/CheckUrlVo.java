package com.example.chaoyun.module.webview.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class CheckUrlVo extends BaseVo {

    public String url; //用户原始访问的 URL
    public long time; //用户批量定时验证 时间间隔
    /**
     * result has three states, so check for -1 before treating any non-zero value as safe.
     */
    public int result; //验证结果; 0 不安全 (取消访问或提示) 1安全( 请允许访问的 ); -1跳转( 301、302)
}
