package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

public class UploadImageVo extends BaseVo {
    /**
     * Null until assigned; check it before iterating the images.
     */
    public List<String> image_list;
}
