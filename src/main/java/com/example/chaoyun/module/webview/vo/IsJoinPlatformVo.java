/*
 * Join status result; an unset state stays 0, which is outside the documented codes 1 to 3.
 */
package com.example.chaoyun.module.webview.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class IsJoinPlatformVo extends BaseVo {

    //        1已经加入平台
//        2未加入平台
//        3冻结用户
    public int state;
    public String msg;
}
