/*
 * Holds an up_url and a show_url string for an image upload.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class UploadImageVo extends BaseVo {

    public String up_url;
    public String show_url;
}
