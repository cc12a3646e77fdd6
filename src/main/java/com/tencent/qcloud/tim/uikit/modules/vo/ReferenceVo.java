/*
 * Serializable quoted-message data: the quoted type, content, encryption type and a JSON detail
 * string.
 */
package com.tencent.qcloud.tim.uikit.modules.vo;

import java.io.Serializable;

/**
 * 引用消息Vo
 */
public class ReferenceVo implements Serializable {
    public String dataType;// 数据类型 本地添加，其他的从远端获取
    public String refMsgType;
    public String refContent;
    public String msgEncryptType;
    public String detailJsonStr;


}
