/*
 * Holds identity details as four strings: name, document number, image and document type name.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class AuthInfoVo extends BaseVo {

    public String real_name;
    public String idcard_no;
    public String idcard_img;
    public String idcard_type_name;

}
