/*
 * Authorization response fields: a code, user and platform identity, app_label, and the
 * show_confirm flag.
 */
package com.example.chaoyun.module.webview.vo;

import com.valrabex.wrapper.core.model.BaseVo;

//授权返回数据
public class AuthCodeVo extends BaseVo {
    public String code;
    public String user_id;
    public String platform_num;
    public String platform_name;
    public String platform_picture;
    public String app_label;
    //是否显示确认登录按钮 1显示 0 不显示
    public int show_confirm;
}
