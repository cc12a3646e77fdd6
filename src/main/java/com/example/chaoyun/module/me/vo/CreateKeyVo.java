/*
 * Holds a key string together with an image address and an agreement address.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class CreateKeyVo  extends BaseVo {

    public String private_key;
    public String private_key_img;//私钥图片地址
    public String backup_agreement;//备份协议网址

}
