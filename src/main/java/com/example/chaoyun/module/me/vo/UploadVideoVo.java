/*
 * Holds up_url and show_url strings, the same shape as UploadImageVo.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class UploadVideoVo extends BaseVo {

    public String up_url;
    public String show_url;
}
